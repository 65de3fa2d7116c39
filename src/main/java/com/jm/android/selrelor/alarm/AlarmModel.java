package com.jm.android.selrelor.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.jm.android.selrelor.baselib.tools.AppContextHolder;

import java.util.Calendar;

/**
 * The alarm clocks of the wake-up feature: kept in an "alarms" table of their own database,
 * with the next one (or a snoozed one) handed to AlarmManager so that AlarmReceiver gets the
 * "com.selrelor.alarm.ALARM_ALERT" broadcast with the alarm as raw parcel bytes.
 */
public class AlarmModel {

    static final String COL_ID = "_id";
    static final String COL_HOUR = "hour";
    static final String COL_MINUTES = "minutes";
    static final String COL_DAYS = "daysofweek";
    static final String COL_TIME = "alarmtime";
    static final String COL_ENABLED = "enabled";
    static final String COL_VIBRATE = "vibrate";
    static final String COL_LABEL = "message";
    static final String COL_ALERT = "alert";

    private static final String TABLE = "alarms";
    private static final String ACTION_ALERT = "com.selrelor.alarm.ALARM_ALERT";
    private static final String EXTRA_RAW = "intent.extra.alarm_raw";
    private static final String PREFS = "AlarmClock";
    private static final String PREF_SNOOZE_ID = "snooze_id";
    private static final String PREF_SNOOZE_TIME = "snooze_time";

    private static DbHelper dbHelper;

    private static synchronized SQLiteDatabase db(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context.getApplicationContext());
        }
        return dbHelper.getWritableDatabase();
    }

    private static SQLiteDatabase db() {
        return db(AppContextHolder.getApplicationContext());
    }

    /** All alarms, earliest time of day first. */
    public static Cursor getAlarmsCursor(ContentResolver resolver) {
        return db().query(TABLE, null, null, null, null, null, COL_HOUR + ", " + COL_MINUTES);
    }

    /** The alarm with this id, or null when there is none. */
    public static Alarm getAlarm(ContentResolver resolver, int alarmId) {
        Cursor cursor = db().query(TABLE, null, COL_ID + "=?", new String[]{String.valueOf(alarmId)},
                null, null, null);
        try {
            return cursor.moveToFirst() ? new Alarm(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static boolean isHaveAlarm(ContentResolver resolver) {
        Cursor cursor = db().query(TABLE, new String[]{COL_ID}, null, null, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /** The enabled alarm that rings first, or null when none is on. */
    public static Alarm getNextAlarm(ContentResolver resolver) {
        Cursor cursor = db().query(TABLE, null, COL_ENABLED + "=1", null, null, null, null);
        Alarm next = null;
        long now = System.currentTimeMillis();
        try {
            while (cursor.moveToNext()) {
                Alarm a = new Alarm(cursor);
                // A stored time already past (a repeating alarm that rang) is worked out again.
                if (a.time < now) {
                    a.time = calculateAlarm(a.hour, a.minutes, a.daysOfWeek).getTimeInMillis();
                }
                if (next == null || a.time < next.time) {
                    next = a;
                }
            }
        } finally {
            cursor.close();
        }
        return next;
    }

    /** Stores a new alarm, sets its id and returns the time it rings next. */
    public static long addAlarm(Context context, Alarm alarm) {
        ContentValues values = createContentValues(alarm);
        alarm.id = (int) db(context).insert(TABLE, null, values);
        scheduleNextAlarm(context);
        return alarm.time;
    }

    /** Saves the changes of an existing alarm and returns the time it rings next. */
    public static long setAlarm(Context context, Alarm alarm) {
        ContentValues values = createContentValues(alarm);
        db(context).update(TABLE, values, COL_ID + "=?", new String[]{String.valueOf(alarm.id)});
        scheduleNextAlarm(context);
        return alarm.time;
    }

    public static void deleteAlarm(Context context, int alarmId) {
        if (alarmId == -1) {
            return;
        }
        clearSnooze(context, alarmId);
        db(context).delete(TABLE, COL_ID + "=?", new String[]{String.valueOf(alarmId)});
        scheduleNextAlarm(context);
    }

    public static void enableAlarm(Context context, int alarmId, boolean enabled) {
        Alarm alarm = getAlarm(null, alarmId);
        if (alarm == null) {
            return;
        }
        ContentValues values = new ContentValues(2);
        values.put(COL_ENABLED, enabled ? 1 : 0);
        long time = 0;
        if (enabled) {
            time = calculateAlarm(alarm.hour, alarm.minutes, alarm.daysOfWeek).getTimeInMillis();
        } else {
            clearSnooze(context, alarmId);
        }
        values.put(COL_TIME, time);
        db(context).update(TABLE, values, COL_ID + "=?", new String[]{String.valueOf(alarmId)});
        scheduleNextAlarm(context);
    }

    /** The next moment at hour:minute that falls on one of the days (any day for a one-time alarm). */
    public static Calendar calculateAlarm(int hour, int minute, Alarm.DaysOfWeek daysOfWeek) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int nowHour = c.get(Calendar.HOUR_OF_DAY);
        int nowMinute = c.get(Calendar.MINUTE);
        if (hour < nowHour || (hour == nowHour && minute <= nowMinute)) {
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int addDays = daysOfWeek.getNextAlarm(c);
        if (addDays > 0) {
            c.add(Calendar.DAY_OF_WEEK, addDays);
        }
        return c;
    }

    /** Snoozes the alarm until time; an id of -1 drops the snooze. */
    public static void saveSnoozeAlert(Context context, int id, long time) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (id == -1) {
            prefs.edit().remove(PREF_SNOOZE_ID).remove(PREF_SNOOZE_TIME).apply();
        } else {
            prefs.edit().putInt(PREF_SNOOZE_ID, id).putLong(PREF_SNOOZE_TIME, time).apply();
        }
        scheduleNextAlarm(context);
    }

    /** Drops the snooze when it is this alarm's. */
    public static void clearSnooze(Context context, int alarmId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(PREF_SNOOZE_ID, -1) == alarmId) {
            prefs.edit().remove(PREF_SNOOZE_ID).remove(PREF_SNOOZE_TIME).apply();
        }
    }

    /**
     * Hands the alarm that rings first (a snoozed one when it comes sooner) to AlarmManager, or
     * cancels the pending broadcast when no alarm is on.
     */
    public static void scheduleNextAlarm(Context context) {
        Alarm next = getNextAlarm(null);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int snoozeId = prefs.getInt(PREF_SNOOZE_ID, -1);
        if (snoozeId != -1) {
            long snoozeTime = prefs.getLong(PREF_SNOOZE_TIME, 0);
            Alarm snoozed = getAlarm(null, snoozeId);
            if (snoozed != null && snoozeTime > System.currentTimeMillis()
                    && (next == null || snoozeTime < next.time)) {
                snoozed.time = snoozeTime;
                next = snoozed;
            }
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_ALERT);
        if (next == null) {
            am.cancel(PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return;
        }
        Parcel out = Parcel.obtain();
        next.writeToParcel(out, 0);
        out.setDataPosition(0);
        intent.putExtra(EXTRA_RAW, out.marshall());
        out.recycle();
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        am.set(AlarmManager.RTC_WAKEUP, next.time, sender);
    }

    private static ContentValues createContentValues(Alarm alarm) {
        ContentValues values = new ContentValues(8);
        long time = 0;
        if (alarm.enabled) {
            time = calculateAlarm(alarm.hour, alarm.minutes, alarm.daysOfWeek).getTimeInMillis();
        }
        alarm.time = time;
        values.put(COL_ENABLED, alarm.enabled ? 1 : 0);
        values.put(COL_HOUR, alarm.hour);
        values.put(COL_MINUTES, alarm.minutes);
        values.put(COL_TIME, time);
        values.put(COL_DAYS, alarm.daysOfWeek.getCoded());
        values.put(COL_VIBRATE, alarm.vibrate ? 1 : 0);
        values.put(COL_LABEL, alarm.label);
        values.put(COL_ALERT, alarm.silent ? "silent" : (alarm.alert == null ? "" : alarm.alert.toString()));
        return values;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "alarms.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY, " + COL_HOUR
                    + " INTEGER, " + COL_MINUTES + " INTEGER, " + COL_DAYS + " INTEGER, " + COL_TIME
                    + " INTEGER, " + COL_ENABLED + " INTEGER, " + COL_VIBRATE + " INTEGER, " + COL_LABEL
                    + " TEXT, " + COL_ALERT + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
