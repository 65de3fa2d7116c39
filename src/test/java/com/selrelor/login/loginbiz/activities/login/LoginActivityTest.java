package com.selrelor.login.loginbiz.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login screen as its route opens it: it starts on the phone (SMS) tab, and the account tab
 * shows the account fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginActivityTest {

    @Test
    public void theLoginRouteOpensOnThePhoneTabAndTheAccountTabSwitches() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/login?showGuideDialog=false").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        assertEquals("jumeimall://page/login?logintype=0", screen.getScreenUrl());
        screen.findViewById(R.id.btn_login_account_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.btn_login_account_select).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lg_user_name).getVisibility());
        assertEquals("jumeimall://page/login?logintype=1", screen.getScreenUrl());
    }
}
