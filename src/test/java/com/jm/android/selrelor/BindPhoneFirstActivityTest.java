package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * First step of binding a phone to a third-party account, opened with that account: it greets the
 * account by name and sends no code to a malformed number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindPhoneFirstActivityTest {

    @Test
    public void greetsAndRefusesAWrongNumber() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneFirstActivity.class)
                .putExtra("extUserId", "e1").putExtra("name", "张三");
        BindPhoneFirstActivity screen = Robolectric.buildActivity(BindPhoneFirstActivity.class, intent).setup().get();
        assertEquals("亲爱的: 张三,", ((TextView) screen.findViewById(R.id.ext_name_tv)).getText().toString());

        ((EditText) screen.findViewById(R.id.bind_phone_input)).setText("12345");
        screen.findViewById(R.id.go_to_bind_second_step).performClick();
        assertEquals("小美提示:输入的手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
