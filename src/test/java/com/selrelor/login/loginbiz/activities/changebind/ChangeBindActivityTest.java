package com.selrelor.login.loginbiz.activities.changebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Changing the bound phone, as the unified bind action opens it for an account with a phone: step
 * one shows the bound number read-only and the help notice it hands on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChangeBindActivityTest {

    @Test
    public void firstStepShowsTheBoundNumberAndTheHelpNotice() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("arg_m_current_bound_phone", "138****8000");
        extras.putString("arg_m_help_notice", "手机号已停用？");
        extras.putString("arg_m_help_url", "http://i.shop.example/help");
        Router.create("jumeimall://page/login/change_bind").withRequestCode(1024).withExtras(extras).start(host);

        ChangeBindActivity screen = Robolectric.buildActivity(ChangeBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        SelreLorCompoundEditText phone = screen.findViewById(R.id.change_bind_verify_edt_phone_number);
        assertEquals("138****8000", phone.getText().toString());
        assertFalse(phone.isEnabled());
        TextView help = screen.findViewById(R.id.change_bind_verify_tv_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("手机号已停用？", help.getText().toString());
    }
}
