package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The nickname page, opened with the current nickname: it is filled in, and a nickname that
 * starts with a digit or holds other characters than letters, digits, '_' and Chinese is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResetNickNameActivityTest {

    @Test
    public void prefillsAndRefusesBadNicknames() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetNickNameActivity.class)
                .putExtra("nickname", "小美_0001");
        ResetNickNameActivity screen = Robolectric.buildActivity(ResetNickNameActivity.class, intent).setup().get();
        EditText input = screen.findViewById(R.id.reset_nickname_name_set);
        assertEquals("小美_0001", input.getText().toString());

        input.setText("9abc");
        screen.findViewById(R.id.reset_nickname_save_btn).performClick();
        assertEquals("不能用数字作为第一个字符.", ShadowToast.getTextOfLatestToast());

        input.setText("ab#cd");
        screen.findViewById(R.id.reset_nickname_save_btn).performClick();
        assertEquals("昵称不能包含特殊字符.", ShadowToast.getTextOfLatestToast());
    }
}
