package com.jm.android.selrelor.home.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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

/** page/newvideo/ action: opens the main screen on its home tab with the caller's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeRouteActionTest {

    public static class MainActivity extends Activity {
    }

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/app-main", new ActivityRouteRule(MainActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    @Test
    public void opensTheHomeTabWithTheExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("video_id", "7");

        new HomeRouteAction().onRouteTrigger(activity, extras);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("type"));
        assertEquals("7", started.getStringExtra("video_id"));
    }

    @Test
    public void dropsTheRouteWithoutExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new HomeRouteAction().onRouteTrigger(activity, null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
