package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.pipe.MainPipeImpl;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * First step of binding a phone to a third-party account, opened with that account: it greets the
 * account by name, sends no code to a malformed number, and sends one to a good number with the
 * handler its answer is read from (without it the answer was dropped and the second step never
 * came).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindPhoneFirstActivityTest {

    /** Opens the screen with the account, after the start-up steps it needs. */
    private static BindPhoneFirstActivity open() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        PipeManager.register(MainPipe.class, new MainPipeImpl());
        PushManager2.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneFirstActivity.class)
                .putExtra("extUserId", "e1").putExtra("name", "张三");
        BindPhoneFirstActivity screen = Robolectric.buildActivity(BindPhoneFirstActivity.class, intent).setup().get();
        return screen;
    }

    @Test
    public void greetsRefusesAWrongNumberAndSendsTheCode() {
        BindPhoneFirstActivity screen = open();
        assertEquals("亲爱的: 张三,", ((TextView) screen.findViewById(R.id.ext_name_tv)).getText().toString());

        EditText phone = screen.findViewById(R.id.bind_phone_input);
        phone.setText("12345");
        screen.findViewById(R.id.go_to_bind_second_step).performClick();
        assertEquals("小美提示:输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(screen, "sendCodeHandler"));

        phone.setText("13800138000");
        screen.findViewById(R.id.go_to_bind_second_step).performClick();
        assertNotNull(ReflectionHelpers.getField(screen, "sendCodeHandler"));
    }

    /** With the image-code setting on, a good number first asks for the picture's code, with a 确定 to send it. */
    @Test
    public void asksForTheImageCodeWithItsConfirmButtonWhenTheSettingIsOn() {
        BindPhoneFirstActivity screen = open();
        SelreLorPreference.getInstance(screen).setSmsShowImgCode(true);
        try {
            ((EditText) screen.findViewById(R.id.bind_phone_input)).setText("13800138000");
            screen.findViewById(R.id.go_to_bind_second_step).performClick();
            TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn);
            assertEquals("确定", confirm.getText().toString());
        } finally {
            SelreLorPreference.getInstance(screen).setSmsShowImgCode(false);
        }
    }
}
