package com.selrelor.login.loginbiz.activities.redpacketlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jm.android.app.usercenter.login.RouterRuleCreator;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.lzh.nonview.router.b_2;
import com.selrelor.login.loginbiz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The red-packet login the web page's toRedPacketLogin opens through its route: the offer stays
 * hidden until its config arrives, and closing cancels the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RedPacketLoginActivityTest {

    @Test
    public void theRouteOpensItHiddenUntilTheConfigAndCloseCancels() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        b_2.f().a(new RouterRuleCreator());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.create("jumeimall://page/newlogin/red_packet").start(host);
        Intent intent = shadowOf(host).getNextStartedActivity();

        RedPacketLoginActivity screen = Robolectric.buildActivity(RedPacketLoginActivity.class, intent).setup().get();

        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_wechat).getVisibility());
        screen.findViewById(R.id.iv_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
