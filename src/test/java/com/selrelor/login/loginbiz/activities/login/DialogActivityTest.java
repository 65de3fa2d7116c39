package com.selrelor.login.loginbiz.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.selrelor.login.loginbiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The account notice the login screen raises: it shows the title and text, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogActivityTest {

    @Test
    public void showsTheNoticeAndOkClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        DialogActivity.start("账号异常", "请联系客服", "");
        Intent intent = shadowOf(app).getNextStartedActivity();

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();

        assertEquals("账号异常", ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        assertEquals("请联系客服", ((TextView) dialog.findViewById(R.id.page_text)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isFinishing());
    }
}
