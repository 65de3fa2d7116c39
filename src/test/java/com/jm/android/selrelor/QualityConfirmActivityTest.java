package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The quality confirmation page loads the confirm_url it is opened with in its web view, and the
 * back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QualityConfirmActivityTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void loadsTheConfirmUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityConfirmActivity.class)
                .putExtra("confirm_url", "https://h5.example/quality?id=7");
        QualityConfirmActivity activity = Robolectric.buildActivity(QualityConfirmActivity.class, intent).setup().get();

        WebView webView = findWebView(activity.findViewById(R.id.jmwapviewlinearlay));
        assertEquals("https://h5.example/quality?id=7", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.left_bt).performClick();
        assertTrue(activity.isFinishing());
    }
}
