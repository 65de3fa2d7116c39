package com.jm.android.selrelor.tools;

import java.util.Calendar;

/**
 * The wake-up screen's clock readings: today's Calendar day of the week, the current hour (0-23)
 * and minute, and a time unit written with two digits ("7" as "07").
 */
public class AlarmTimeUtils {

    public static int getDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String formatTimeUnit(int unit) {
        return unit < 10 ? "0" + unit : String.valueOf(unit);
    }
}
