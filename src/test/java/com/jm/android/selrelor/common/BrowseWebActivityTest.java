package com.jm.android.selrelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start screen's agreement link: the page shows the title and loads the url it is given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrowseWebActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseWebActivity.class)
                .putExtra("url", "http://i.shop.example/AccountMobile/Protocol")
                .putExtra("title", "优品用户协议");

        BrowseWebActivity activity = Robolectric.buildActivity(BrowseWebActivity.class, intent).setup().get();

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("优品用户协议", ((TextView) root.getChildAt(0)).getText().toString());
        WebView webView = (WebView) root.getChildAt(1);
        assertEquals("http://i.shop.example/AccountMobile/Protocol", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void closesWithoutAUrl() {
        BrowseWebActivity activity = Robolectric.buildActivity(BrowseWebActivity.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
