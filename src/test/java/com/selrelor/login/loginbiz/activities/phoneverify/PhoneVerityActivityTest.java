package com.selrelor.login.loginbiz.activities.phoneverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;
import com.selrelor.login.loginbiz.activities.login.LoginActivity;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone check the login screen opens when a sign-in must confirm the bound phone: the number is
 * shown fixed with the notice, and the "phone no longer used" link needs a help address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneVerityActivityTest {

    @Test
    public void showsTheFixedNumberAndTheNotice() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.toPhoneVerifyActivity(null, "请验证绑定的手机", "138****8000");

        PhoneVerityActivity screen = Robolectric.buildActivity(PhoneVerityActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        SelreLorCompoundEditText phone = screen.findViewById(R.id.user_name);
        assertEquals("138****8000", phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertEquals("请验证绑定的手机", ((TextView) screen.findViewById(R.id.phone_verity_tv_notice)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.phone_outside).getVisibility());
    }
}
