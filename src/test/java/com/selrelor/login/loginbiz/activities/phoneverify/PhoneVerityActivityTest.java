package com.selrelor.login.loginbiz.activities.phoneverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone check the login screen opens when a sign-in must confirm the bound phone: the number is
 * shown fixed with the notice, and the "phone no longer used" link needs a help address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneVerityActivityTest {

    private static PhoneVerityActivity open() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.toPhoneVerifyActivity(null, "请验证绑定的手机", "138****8000");
        return Robolectric.buildActivity(PhoneVerityActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTheFixedNumberAndTheNotice() {
        PhoneVerityActivity screen = open();

        SelreLorCompoundEditText phone = screen.findViewById(R.id.user_name);
        assertEquals("138****8000", phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertEquals("请验证绑定的手机", ((TextView) screen.findViewById(R.id.phone_verity_tv_notice)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.phone_outside).getVisibility());
    }

    /** The image code the server can ask for before sending the SMS: 确定 waits for four characters. */
    @Test
    public void theImageCodeDialogsConfirmWaitsForTheCode() {
        open().showImageCaptchaDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button confirm = dialog.findViewById(R.id.positive);
        assertEquals("确定", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        ((SelreLorCompoundEditText) dialog.findViewById(R.id.bind_phone_dialog_edt_image_captcha)).getEditText().setText("ab12");
        assertTrue(confirm.isEnabled());
    }
}
