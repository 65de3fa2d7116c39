package com.jm.android.selrelor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older web page: back from a login link, its callback is answered only on a page of the app's own domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SelreLorCustomWebViewTest {
    @Test
    public void theLoginLinkCallbackIsAnsweredOnlyOnAPageOfTheAppsDomain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelreLorCustomWebView page = new SelreLorCustomWebView(activity, new Handler(Looper.getMainLooper()), "https://h5.selrelor.com/act");
        page.initWebView(activity, "", new LinearLayout(activity), null);
        WebView web = page.getWebView();
        page.wapViewHolder.callback = "onLogin";

        web.loadUrl("https://news.example/article");
        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals("javascript:onLogin(0)", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("https://h5.selrelor.com/act");
        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onLogin(0)", shadowOf(web).getLastLoadedUrl());
    }
}
