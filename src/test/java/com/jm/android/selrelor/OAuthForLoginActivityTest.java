package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
 * The old web OAuth login for Sina: the old Sina OAuth 1 library is not rebuilt, so no request
 * token comes and the page says so and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OAuthForLoginActivityTest {

    @Test
    public void closesWhenThePlatformGivesNoToken() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SelreLorApplication.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OAuthForLoginActivity.class).putExtra("bind", "sina");
        OAuthForLoginActivity screen = Robolectric.buildActivity(OAuthForLoginActivity.class, intent).setup().get();
        assertEquals("新浪微博登录示例商城", ((TextView) screen.findViewById(R.id.titleView)).getText().toString());
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals("认证失败", ShadowToast.getTextOfLatestToast());
    }
}
