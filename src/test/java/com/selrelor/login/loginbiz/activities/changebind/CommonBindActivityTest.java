package com.selrelor.login.loginbiz.activities.changebind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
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
 * Binding a phone to an account that has none, as the unified bind action opens it: the notice it
 * hands on shows, and the code can be sent only for a full number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonBindActivityTest {

    @Test
    public void showsTheNoticeAndSendsACodeOnlyForAFullNumber() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("desc", "为了账户安全，请绑定手机");
        extras.putString("help", "http://i.shop.example/help");
        extras.putBoolean("isFromBuyFlow", false);
        Router.create("jumeimall://page/login/bind_phone_common").withRequestCode(1024).withExtras(extras).start(host);

        CommonBindActivity screen = Robolectric.buildActivity(CommonBindActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("为了账户安全，请绑定手机",
                ((TextView) screen.findViewById(R.id.common_bind_tv_description)).getText().toString());
        SelreLorCompoundEditText phone = screen.findViewById(R.id.common_bind_edt_phone_number);
        phone.getEditText().setText("1380013800");
        assertFalse(screen.findViewById(R.id.common_bind_btn_send_captcha).isEnabled());
        phone.getEditText().setText("13800138000");
        assertTrue(screen.findViewById(R.id.common_bind_btn_send_captcha).isEnabled());
    }
}
