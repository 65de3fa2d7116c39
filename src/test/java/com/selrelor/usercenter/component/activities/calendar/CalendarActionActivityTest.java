package com.selrelor.usercenter.component.activities.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.jm.android.selrelor.baselib.router.Router;
import com.lzh.nonview.router.module.ActionRouteRule;
import com.lzh.nonview.router.module.ActivityRouteRule;
import com.lzh.nonview.router.module.RouteCreator;
import com.selrelor.usercenter.component.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * page/calendar_add_event without calendar permission: the wish and cart scenarios ask once, the
 * MQTT scenario never shows a screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarActionActivityTest {

    static {
        com.lzh.nonview.router.b_2.f().a(new RouteCreator() {
            @Override
            public Map<String, ActivityRouteRule> createActivityRouteRules() {
                Map<String, ActivityRouteRule> rules = new HashMap<>();
                rules.put("jumeimall://page/calendar_add_event", new ActivityRouteRule(CalendarActionActivity.class));
                return rules;
            }

            @Override
            public Map<String, ActionRouteRule> createActionRouteRules() {
                return new HashMap<>();
            }
        });
    }

    private static CalendarActionActivity open(int scenario) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("itemId", "9");
        extras.putString("title", "大促");
        extras.putInt("scenario", scenario);
        Router.create("jumeimall://page/calendar_add_event").withExtras(extras).start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CalendarActionActivity.class, started).setup().get();
    }

    @Test
    public void asksForThePermissionOncePerScenario() {
        CalendarActionActivity first = open(CalendarActionActivity.SCENARIO_WISH);
        assertFalse(first.isFinishing());
        assertNotNull(first.findViewById(R.id.uc_calendar_ask_perm_btn_positive));

        assertTrue(open(CalendarActionActivity.SCENARIO_WISH).isFinishing());
        assertFalse(open(CalendarActionActivity.SCENARIO_SHOPCAR).isFinishing());
    }

    @Test
    public void goingToTheSettingsWaitsForTheirResultInThisTask() {
        CalendarActionActivity activity = open(CalendarActionActivity.SCENARIO_CALENDAR); // asks every time
        activity.findViewById(R.id.uc_calendar_ask_perm_btn_positive).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theMqttScenarioNeverShowsTheDialog() {
        CalendarActionActivity activity = open(CalendarActionActivity.SCENARIO_MQTT);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
