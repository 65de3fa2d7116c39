package com.jm.android.selrelor.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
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

        ((TextView) activity.findViewById(R.id.label)).setText("早起");
        activity.findViewById(R.id.save_alarm).performClick();
        Alarm saved = null;
        Cursor alarms = AlarmModel.getAlarmsCursor(app.getContentResolver());
        while (alarms.moveToNext()) {
            Alarm row = new Alarm(alarms);
            if ("早起".equals(row.label)) {
                saved = row;
            }
        }
        alarms.close();
        assertNotNull(saved);
        assertEquals(7, saved.hour);
        assertEquals(30, saved.minutes);
        assertEquals("周一", saved.daysOfWeek.toString(app, true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GodWakeYouUpActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancelledRepeatDaysAreNotSavedOnTheNextOk() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmSettingsActivity activity = Robolectric.buildActivity(AlarmSettingsActivity.class,
                new Intent(app, AlarmSettingsActivity.class)).setup().get();

        activity.findViewById(R.id.repeat_panel).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        ListView days = repeat.findViewById(R.id.list_repeat);
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        repeat.findViewById(R.id.repeat_btn_cancel).performClick();

        activity.findViewById(R.id.repeat_panel).performClick();
        days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
        repeat.findViewById(R.id.repeat_btn_ok).performClick();
        assertEquals("周二", ((TextView) activity.findViewById(R.id.repeat_text)).getText().toString());
    }
}
