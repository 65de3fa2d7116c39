package com.selrelor.login.loginbiz.activities.setusername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Setting a user name after a third-party login, with the extras the scheme engine's
 * ext_set_username jump copies: the page heading shows, and a name must be typed to submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SetUserNameActivityTest {

    @Test
    public void showsTheHeadingAndSubmitsOnlyWithAName() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetUserNameActivity.class)
                .putExtra("need_from", "ext_login")
                .putExtra("nickName", (String) null)
                .putExtra("title_desc", "请设置用户名");

        SetUserNameActivity screen = Robolectric.buildActivity(SetUserNameActivity.class, intent).setup().get();

        assertEquals("请设置用户名", ((TextView) screen.findViewById(R.id.set_username_tv_title_description)).getText().toString());
        assertFalse(screen.findViewById(R.id.set_username_btn_submit).isEnabled());
        ((SelreLorCompoundEditText) screen.findViewById(R.id.set_username_edt_name)).getEditText().setText("小美");
        assertTrue(screen.findViewById(R.id.set_username_btn_submit).isEnabled());
    }

    @Test
    public void showsTheGivenNicknameForEditing() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Intent intent = SetUserNameActivity.createIntent(RuntimeEnvironment.getApplication(), -100,
                "ext_login", "小美", "请设置用户名");

        SetUserNameActivity screen = Robolectric.buildActivity(SetUserNameActivity.class, intent).setup().get();

        assertEquals("小美", ((SelreLorCompoundEditText) screen.findViewById(R.id.set_username_edt_name)).getText().toString());
    }
}
