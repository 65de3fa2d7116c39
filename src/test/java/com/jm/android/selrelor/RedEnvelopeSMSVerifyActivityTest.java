package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The red-envelope phone check a deal list opens with the item's hash id: a wrong mobile number
 * asks for no SMS code, the check wants the SMS code first, and closing cancels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedEnvelopeSMSVerifyActivityTest {

    @Before
    public void startApp() {
        // The base module delegate does this when the application starts.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    private static RedEnvelopeSMSVerifyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeSMSVerifyActivity.class)
                .putExtra("hash_id", "ht123");
        return Robolectric.buildActivity(RedEnvelopeSMSVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void wrongNumberAndMissingCodeAreRefusedAndCloseCancels() {
        RedEnvelopeSMSVerifyActivity activity = open();
        EditText phone = activity.findViewById(R.id.phone_num_edittext);
        // the user is typing in the number field
        shadowOf(activity).setCurrentFocus(phone);
        phone.setText("12345");
        activity.findViewById(R.id.obtain_verify_number).performClick();
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        activity.findViewById(R.id.complete_verify_textview).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.close_sms_verify).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedCodeSaysSoAndKeepsTheCheckOpen() {
        RedEnvelopeSMSVerifyActivity activity = open();
        // checkVerifyCode's answer when the server refuses the entered codes: message 2, no data
        activity.uiHandler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
