package com.jm.android.selrelor.bdopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.common.c.c;
import com.selrelor.login.BDAuthUtil;
import com.selrelor.login.EXTLoginTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ByteDance sign-in's return page, opened as the platform app opens it after a Douyin login
 * that the login page started: it waits for the SDK's answer, and a cancelled sign-in returns to
 * the login page and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BdEntryActivityTest {

    @Test
    public void cancelledDouyinSignInReturnsToTheLoginPage() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        EXTLoginTool.initLoginTool(login, (EXTLoginTool.AuthCallback) null);
        BDAuthUtil.INSTANCE.getDouyinOpenApi(login);
        try {
            BdEntryActivity page = Robolectric.buildActivity(BdEntryActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), BdEntryActivity.class)).setup().get();
            assertFalse(page.isFinishing());

            c.b cancelled = new c.b();
            cancelled.a = -2;
            page.a(cancelled);
            assertEquals(login.getClass().getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            assertTrue(page.isFinishing());
        } finally {
            BDAuthUtil.INSTANCE.getToutiaoOpenApi(login);
        }
    }
}
