package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The third-party login page: a suspended platform opens its notice page instead of signing in;
 * an account the login pipe reports as logged in closes the page with 1001, one that must first be
 * bound to an account opens the register-and-bind page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThirdpartyBindActivityTest {

    @After
    public void resume() {
        RuntimeEnvironment.getApplication().getSharedPreferences("qq", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static ThirdpartyBindActivity open() {
        return Robolectric.buildActivity(ThirdpartyBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThirdpartyBindActivity.class)).setup().get();
    }

    @Test
    public void suspendedPlatformOpensItsNotice() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.getApplication().getSharedPreferences("qq", Context.MODE_PRIVATE).edit()
                .putString("status", "suspend").putString("suspend_url", "https://m.example/qq-notice").commit();
        ThirdpartyBindActivity screen = open();
        screen.findViewById(R.id.ext_login_item_layout_qq).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImgURLActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example/qq-notice", started.getStringExtra(ImgURLActivity.urlExtraKey));
    }

    @Test
    public void loginAnswersCloseOrAskForBinding() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        ThirdpartyBindActivity screen = open();
        Handler handler = ReflectionHelpers.getField(screen, "handler");
        handler.sendEmptyMessage(2043);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterBindActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("needBind"));

        ThirdpartyBindActivity again = open();
        handler = ReflectionHelpers.getField(again, "handler");
        handler.sendEmptyMessage(2022);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
