package com.jm.android.selrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.alarm.GodRankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The alarm-clock guide, opened from the start page: choosing a god keeps that origin, skipping goes on to the time-sale page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmClockGuideActivityTest {

    private AlarmClockGuideActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmClockGuideActivity.class)
                .putExtra("from_start_page", true);
        return Robolectric.buildActivity(AlarmClockGuideActivity.class, intent).setup().get();
    }

    @Test
    public void choosingAGodOpensTheRankingAndClosesTheGuide() {
        AlarmClockGuideActivity activity = open();
        activity.findViewById(R.id.alarm_guid_goto_god).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GodRankingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_start_page", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skippingGoesOnToTheTimeSalePage() {
        AlarmClockGuideActivity activity = open();
        activity.findViewById(R.id.alarm_guid_jump).performClick();
        assertEquals(SpecialTimeSaleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
