package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * One alarm clock entry as AlarmModel stores it: its time of day, the weekdays it repeats on, the
 * next time it rings, and its ring settings. It travels in intents as the "intent.extra.alarm"
 * parcel.
 */
public final class Alarm implements Parcelable {

    public int id = -1;
    public boolean enabled;
    public int hour;
    public int minutes;
    public DaysOfWeek daysOfWeek = new DaysOfWeek(0);
    /** The next time the alarm rings, in milliseconds; 0 while it is off. */
    public long time;
    public boolean vibrate;
    public String label = "";
    public Uri alert;
    public boolean silent;

    public Alarm() {
    }

    /** Reads the row the cursor stands on, with the columns of AlarmModel's alarms table. */
    public Alarm(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_ID));
        enabled = c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_ENABLED)) == 1;
        hour = c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_HOUR));
        minutes = c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_MINUTES));
        daysOfWeek = new DaysOfWeek(c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_DAYS)));
        time = c.getLong(c.getColumnIndexOrThrow(AlarmModel.COL_TIME));
        vibrate = c.getInt(c.getColumnIndexOrThrow(AlarmModel.COL_VIBRATE)) == 1;
        label = c.getString(c.getColumnIndexOrThrow(AlarmModel.COL_LABEL));
        String alertString = c.getString(c.getColumnIndexOrThrow(AlarmModel.COL_ALERT));
        // "silent" marks an alarm that rings with no sound; an empty alert uses the default tone.
        if ("silent".equals(alertString)) {
            silent = true;
        } else if (!TextUtils.isEmpty(alertString)) {
            alert = Uri.parse(alertString);
        }
    }

    private Alarm(Parcel p) {
        id = p.readInt();
        enabled = p.readInt() == 1;
        hour = p.readInt();
        minutes = p.readInt();
        daysOfWeek = new DaysOfWeek(p.readInt());
        time = p.readLong();
        vibrate = p.readInt() == 1;
        label = p.readString();
        alert = p.readParcelable(Uri.class.getClassLoader());
        silent = p.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(id);
        p.writeInt(enabled ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minutes);
        p.writeInt(daysOfWeek.getCoded());
        p.writeLong(time);
        p.writeInt(vibrate ? 1 : 0);
        p.writeString(label);
        p.writeParcelable(alert, flags);
        p.writeInt(silent ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        public Alarm createFromParcel(Parcel p) {
            return new Alarm(p);
        }

        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    /** The label to show, the alarm screen's title when none was entered. */
    public String getLabel(Context context) {
        return TextUtils.isEmpty(label) ? "贴心男神闹钟" : label;
    }

    /**
     * The weekdays of a repeating alarm as bits: bit 0 is Monday and bit 6 Sunday, so 127 is every
     * day and 0 a one-time alarm.
     */
    public static final class DaysOfWeek {

        private static final String[] DAY_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

        private int mDays;

        public DaysOfWeek(int days) {
            mDays = days;
        }

        public void set(int day, boolean set) {
            if (set) {
                mDays |= (1 << day);
            } else {
                mDays &= ~(1 << day);
            }
        }

        public void set(DaysOfWeek dow) {
            mDays = dow.mDays;
        }

        public int getCoded() {
            return mDays;
        }

        public boolean isSet(int day) {
            return ((mDays & (1 << day)) > 0);
        }

        public boolean isRepeatSet() {
            return mDays != 0;
        }

        /** 1 for each day the alarm rings on and 0 for the others, Monday first. */
        public int[] getDayFlags() {
            int[] flags = new int[7];
            for (int i = 0; i < 7; i++) {
                flags[i] = isSet(i) ? 1 : 0;
            }
            return flags;
        }

        /** One flag per day, Monday first. */
        public boolean[] getBooleanArray() {
            boolean[] ret = new boolean[7];
            for (int i = 0; i < 7; i++) {
                ret[i] = isSet(i);
            }
            return ret;
        }

        /**
         * Days from the calendar's day to the next repeat day (0 when it is that day itself), or -1
         * for a one-time alarm.
         */
        public int getNextAlarm(Calendar c) {
            if (mDays == 0) {
                return -1;
            }
            // Calendar counts Sunday as 1; the bits start at Monday.
            int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            int dayCount = 0;
            for (; dayCount < 7; dayCount++) {
                int day = (today + dayCount) % 7;
                if (isSet(day)) {
                    break;
                }
            }
            return dayCount;
        }

        /** "每天" for every day, the day names for some, and for none "从不" when showNever is set. */
        public String toString(Context context, boolean showNever) {
            if (mDays == 0) {
                return showNever ? "从不" : "";
            }
            if (mDays == 0x7f) {
                return "每天";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                if (isSet(i)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(DAY_NAMES[i]);
                }
            }
            return sb.toString();
        }
    }
}
