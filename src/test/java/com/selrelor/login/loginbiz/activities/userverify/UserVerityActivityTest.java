package com.selrelor.login.loginbiz.activities.userverify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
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
 * The identity check the login screen opens when a sign-in needs it: the daily limit and what is
 * left show in that order, and the phone block shows when the server asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserVerityActivityTest {

    @Test
    public void showsTheDailyLimitAndTheRemainder() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.toUserVerifyActivity(3, 2, 1);

        UserVerityActivity screen = Robolectric.buildActivity(UserVerityActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        assertEquals("每天最多验证3次，今天还剩余2次",
                ((TextView) screen.findViewById(R.id.tips)).getText().toString().trim());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.valid_verity_layout).getVisibility());
    }
}
