package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Second step of the phone binding, opened with the number the first step sent the code to: it
 * says where the code went, waits before another code may be asked for, and takes the bind only
 * once a code is typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindPhoneSecondActivityTest {

    @Test
    public void waitsForTheCode() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneSecondActivity.class)
                .putExtra("phoneNumber", "13800138000");
        ActivityController<BindPhoneSecondActivity> controller = Robolectric.buildActivity(BindPhoneSecondActivity.class, intent).setup();
        BindPhoneSecondActivity screen = controller.get();
        assertEquals("短信验证码已发送到13800138000", ((TextView) screen.findViewById(R.id.bind_tip_text2)).getText().toString());
        assertFalse(screen.findViewById(R.id.reget_verification_code_tv).isEnabled());
        assertFalse(screen.findViewById(R.id.finish_bind_phone).isClickable());

        ((EditText) screen.findViewById(R.id.verification_code_input)).setText("6666");
        assertTrue(screen.findViewById(R.id.finish_bind_phone).isClickable());
        screen.countdownTimer.cancel();
        controller.destroy();
    }
}
