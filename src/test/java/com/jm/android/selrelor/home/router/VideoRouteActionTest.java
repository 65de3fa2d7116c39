package com.jm.android.selrelor.home.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Opens the new home on the tab the category names; the video tab asks for login first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoRouteActionTest {

    public static class NewHomeActivity extends Activity {
    }

    public static class LoginActivity extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/newhome", new ActivityRouteRule(NewHomeActivity.class));
                rules.put("jumeimall://page/login", new ActivityRouteRule(LoginActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private Intent trigger(Activity activity, String category) {
        Bundle extras = new Bundle();
        extras.putString("category", category);
        new VideoRouteAction().onRouteTrigger(activity, extras);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void categoryPicksTheTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Intent follow = trigger(activity, "0");
        Intent recommend = trigger(activity, "2");
        Intent other = trigger(activity, "9");

        assertEquals(NewHomeActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("follow", follow.getStringExtra("type"));
        assertEquals("recommend", recommend.getStringExtra("type"));
        assertEquals("home_main", other.getStringExtra("type"));
    }

    @Test
    public void videoTabNeedsLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the settings store outlives a test in this sandbox: an earlier test may have left a user in
        SettingManager setting = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        setting.putString("tk", "");

        Intent loggedOut = trigger(activity, "1");

        setting.putString("account", "u1");
        setting.putString("tk", "t1");
        Intent loggedIn = trigger(activity, "1");

        assertEquals(LoginActivity.class.getName(), loggedOut.getComponent().getClassName());
        assertEquals(NewHomeActivity.class.getName(), loggedIn.getComponent().getClassName());
        assertEquals("video", loggedIn.getStringExtra("type"));
    }
}
