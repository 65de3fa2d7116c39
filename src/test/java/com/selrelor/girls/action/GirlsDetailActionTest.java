package com.selrelor.girls.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

/**
 * page/comment/detail action: opens the girls comment detail behind the login check, with the
 * caller's extras and the source set to "normal".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GirlsDetailActionTest {

    public static class DetailActivity extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/beautiful_girl/detail", new ActivityRouteRule(DetailActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private Activity loggedInActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingManager setting = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        setting.putString("account", "u1");
        setting.putString("tk", "t1");
        return activity;
    }

    @Test
    public void opensTheDetailWithTheExtrasAndNormalSource() {
        Activity activity = loggedInActivity();
        Bundle extras = new Bundle();
        extras.putString("comment_id", "42");
        extras.putString("source", "push");

        new GirlsDetailAction().onRouteTrigger(activity, extras);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("comment_id"));
        assertEquals("normal", started.getStringExtra("source"));
        assertEquals("1", Uri.parse(started.getStringExtra("source_scheme")).getQueryParameter("needlogin"));
    }

    @Test
    public void opensTheDetailWithNoExtras() {
        Activity activity = loggedInActivity();

        new GirlsDetailAction().onRouteTrigger(activity, null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("normal", started.getStringExtra("source"));
    }
}
