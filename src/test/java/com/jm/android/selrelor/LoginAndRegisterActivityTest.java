package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * The old login page as the community opens it for a signed-out user: the native form shows;
 * "forgot password" opens the reset page, which wants an account and a 4-character code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginAndRegisterActivityTest {

    @Test
    public void forgotPasswordOpensTheResetPageWhichChecksItsFields() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // SelreLorApplication.onCreate sets this; the app shell's Application is not the test's.
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class)
                .putExtra("requestcode", 2035)
                .putExtra("page_type", 1)
                .putExtra("page_param", new HashMap<String, String>());
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rel_native).getVisibility());

        login.findViewById(R.id.tv_findpassword).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();

        screen.findViewById(R.id.resetButton).performClick();
        assertEquals("手机号或邮箱不能为空哦", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.emailValue)).setText("shopper@example.com");
        ((EditText) screen.findViewById(R.id.codeValue)).setText("abc");
        screen.findViewById(R.id.resetButton).performClick();
        assertEquals("验证码不能为空哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRegistrationPasswordGetsItsClearButton() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class)
                .putExtra("requestcode", 2035)
                .putExtra("page_type", 1)
                .putExtra("page_param", new HashMap<String, String>());
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, intent).setup().get();
        View clear = login.findViewById(R.id.edit_delete_phone_pass);
        assertEquals(View.GONE, clear.getVisibility());

        ((EditText) login.findViewById(R.id.phone_password_value)).setText("abc123");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.phone_password_value)).getText().toString());
    }
}
