/*
 * Preference for picking the repeat days of an alarm from a multi-choice dialog of weekday names,
 * starting at Monday. mRepeat holds the committed days and mNewRepeat holds the choices being
 * edited, which RepeatChoiceListener receives. A positive close copies the edits into mRepeat,
 * refreshes the summary and notifies the change listener.
 */
package com.jm.android.selrelor.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class RepeatPreference extends ListPreference {

    private Alarm.DaysOfWeek mRepeat = new Alarm.DaysOfWeek(0);
    Alarm.DaysOfWeek mNewRepeat = new Alarm.DaysOfWeek(0);

    public RepeatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] sundayFirstDOW = dfs.getWeekdays();
        // getWeekdays is indexed by Calendar constants, so the names are picked by constant to put
        // Monday first.
        String[] entries = {
            sundayFirstDOW[Calendar.MONDAY],
            sundayFirstDOW[Calendar.TUESDAY],
            sundayFirstDOW[Calendar.WEDNESDAY],
            sundayFirstDOW[Calendar.THURSDAY],
            sundayFirstDOW[Calendar.FRIDAY],
            sundayFirstDOW[Calendar.SATURDAY],
            sundayFirstDOW[Calendar.SUNDAY]
        };
        setEntries(entries);
        setEntryValues(entries);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            mRepeat.set(mNewRepeat);
            setSummary(mRepeat.toString(getContext(), true));
            // The return of callChangeListener is not checked, so mRepeat is already updated
            // whatever the listener answers.
            callChangeListener(mRepeat);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        CharSequence[] entries = getEntries();
        getEntryValues();
        // The checked states come from mRepeat, so each dialog opens showing the committed days.
        builder.setMultiChoiceItems(entries,
                mRepeat.getBooleanArray(),
                new RepeatChoiceListener(this));
    }

    public void setRepeat(Alarm.DaysOfWeek rd) {
        mRepeat.set(rd);
        // Both copies start equal, so a dialog confirmed without changes commits the same days.
        mNewRepeat.set(rd);
        setSummary(rd.getSummary(getContext(), true));
    }

    public Alarm.DaysOfWeek getRepeat() {
        return mRepeat;
    }
}
