package com.selrelor.login.loginbiz.activities.retrievepassword;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
 * "Forgot password" on the login screen opens password retrieval on its account
 * step; the set-password step the verify flow asks for opens the reset page directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrievePasswordActivityTest {

    @Test
    public void forgotPasswordOpensTheAccountStep() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // what "forgot password" on the account tab calls
        login.toRetrievePasswordActivity();
        Intent intent = shadowOf(login).getNextStartedActivity();

        RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.findViewById(R.id.retrieve).isShown());
        assertFalse(screen.findViewById(R.id.reset_password_btn).isShown());
    }

    @Test
    public void theSetPasswordStepOpensTheResetPage() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class)
                .putExtra(RetrievePasswordActivity.EXTRA_STEP, 4098)
                .putExtra(RetrievePasswordActivity.EXTRA_SETPWD_MOBILE, "13800138000");

        RetrievePasswordActivity screen = Robolectric.buildActivity(RetrievePasswordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.findViewById(R.id.reset_password_btn).isShown());
        assertFalse(screen.findViewById(R.id.retrieve).isShown());
    }
}
