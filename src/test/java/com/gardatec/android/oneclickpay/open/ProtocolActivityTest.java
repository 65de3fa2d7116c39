package com.gardatec.android.oneclickpay.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.gardatec.android.oneclickpay.open.image.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The payment agreement page: loads the agreement with a loading dialog, follows links itself with
 * their HTML entities decoded, and closes from its back button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolActivityTest {

    @Test
    public void showsTheAgreementAndClosesFromItsBackButton() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();

        assertEquals(ProtocolActivity.PROTOCOL_URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.progressDialog.isShowing());

        activity.findViewById(ResourceUtil.getViewId(activity, "tenpay_protocol_back_btn")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksLoadDecodedAndTheFirstFinishedPageEndsTheDialog() {
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://pay.example/terms?a=1&amp;b=2"));
        assertEquals("https://pay.example/terms?a=1&b=2", shadowOf(activity.webView).getLastLoadedUrl());

        client.onPageFinished(activity.webView, "https://pay.example/terms?a=1&b=2");
        assertNull(activity.progressDialog);
    }
}
