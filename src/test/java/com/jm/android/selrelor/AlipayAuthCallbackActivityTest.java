package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selrelor.login.EXTLoginTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alipay returns to the app with an authCode: the page hands {"code": authCode} to the login
 * started from the web and closes; without a code it just closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlipayAuthCallbackActivityTest {

    private static AlipayAuthCallbackActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                .setClass(RuntimeEnvironment.getApplication(), AlipayAuthCallbackActivity.class);
        return Robolectric.buildActivity(AlipayAuthCallbackActivity.class, intent).setup().get();
    }

    @Test
    public void handsTheCodeToTheWebLoginAndCloses() {
        final String[] got = new String[2];
        EXTLoginTool.AuthCallback callback = new EXTLoginTool.AuthCallback() {
            @Override
            public void onAuth(String type, String extInfo) {
                got[0] = type;
                got[1] = extInfo;
            }

            @Override
            public void onFailed() {
            }
        };
        Activity webPage = Robolectric.buildActivity(Activity.class).setup().get();
        EXTLoginTool.initLoginTool(webPage, callback);

        AlipayAuthCallbackActivity activity = open("alipayauth://callback?authCode=abc");
        assertEquals("alipay", got[0]);
        assertEquals("{\"code\":\"abc\"}", got[1]);
        assertTrue(activity.isFinishing());

        assertTrue(open("alipayauth://callback?state=1").isFinishing());
    }
}
