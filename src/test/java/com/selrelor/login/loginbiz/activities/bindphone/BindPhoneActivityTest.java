package com.selrelor.login.loginbiz.activities.bindphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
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
 * Binding a phone after a third-party login, as the login screen opens it (bind type 2): the user's
 * name heads the page, and the code can be sent only for a full 11-digit number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindPhoneActivityTest {

    @Test
    public void showsTheUserAndSendsACodeOnlyForAFullNumber() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Fresco.initialize(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.toBindPhoneActivity("小美", "", "", "请绑定手机", null, null, 2, 15012);
        Intent intent = shadowOf(login).getNextStartedActivity();

        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

        assertEquals(screen.getString(R.string.lg_bind_phone_user_name, "小美"),
                ((TextView) screen.findViewById(R.id.bind_phone_tv_username)).getText().toString());
        assertEquals("请绑定手机", ((TextView) screen.findViewById(R.id.bind_phone_tv_description)).getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bind_phone_civ_avatar).getVisibility());
        View send = screen.findViewById(R.id.bind_phone_btn_send_captcha);
        SelreLorCompoundEditText phone = screen.findViewById(R.id.bind_phone_edt_phone_number);
        phone.getEditText().setText("1380013800");
        assertFalse(send.isEnabled());
        phone.getEditText().setText("13800138000");
        assertTrue(send.isEnabled());
    }
}
