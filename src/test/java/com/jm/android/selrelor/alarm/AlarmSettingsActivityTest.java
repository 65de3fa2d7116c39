package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A new alarm, opened from the alarm list's add button: 07:30 by default, the repeat days chosen in the dialog are saved with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDesTool.class)
public class AlarmSettingsActivityTest {

    @Test
    public void newAlarmSavesTheChosenRepeatDays() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmSettingsActivity activity = Robolectric.buildActivity(AlarmSettingsActivity.class,
                new Intent(app, AlarmSettingsActivity.class)).setup().get();
        // A new alarm has nothing to delete.
        assertEquals(View.GONE, activity.findViewById(R.id.meizi).getVisibility());
        assertEquals(7, ((WheelView) activity.findViewById(R.id.hour)).getCurrentItem());
        assertEquals(30, ((WheelView) activity.findViewById(R.id.min)).getCurrentItem());

        activity.findViewById(R.id.repeat_panel).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        ListView days = repeat.findViewById(R.id.list_repeat);
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        repeat.findViewById(R.id.repeat_btn_ok).performClick();
        assertEquals("周一", ((TextView) activity.findViewById(R.id.repeat_text)).getText().toString());

        activity.findViewById(R.id.save_alarm).performClick();
        Alarm saved = AlarmModel.getAlarm(null, 1);
        assertNotNull(saved);
        assertEquals(7, saved.hour);
        assertEquals(30, saved.minutes);
        assertEquals("周一", saved.daysOfWeek.toString(app, true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GodWakeYouUpActivity.class.getName(), next.getComponent().getClassName());
    }
}
