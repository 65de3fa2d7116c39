package com.selrelor.login.loginbiz.activities.authlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The preferred-login chooser as its route opens it: the default headings show, the agreement is
 * ticked, and "other ways" opens the password/SMS login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthLoginActivityTest {

    @Test
    public void showsTheChooserAndOtherWaysOpenTheLoginScreen() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/newlogin/new_auth_login").start(host);

        AuthLoginActivity screen = Robolectric.buildActivity(AuthLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals("选择注册/登录方式", ((TextView) screen.findViewById(R.id.select_login_type)).getText().toString());
        assertTrue(screen.findViewById(R.id.license_select).isSelected());
        screen.findViewById(R.id.login_with_others).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
