/*
 * Date checks and day offsets built on java.util.Calendar in the device's default time zone. One
 * method tests whether a timestamp falls on the same calendar day as another, and one tests
 * whether a timestamp is already past. Two entry points move a calendar forward by a coded number
 * of days, and both go through one private switch.
 */
package com.jm.android.selrelor.home.helper;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * 时间工具类
 */
public class HomeDateUtils {
    /**
     * Builds the half-open window [midnight of currentTime's day, next midnight) and tests
     * resetTime against it. For example, a currentTime of 15:00 on some day accepts any resetTime
     * from 00:00:00.000 that day up to, but not including, 00:00 the next day.
     */
    public static final boolean isWithinDay(long currentTime, long resetTime) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(currentTime);

        // 设置成当天零点
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        long beginTime = today.getTimeInMillis();
        // Adding one calendar day rather than 86,400,000 ms keeps the end bound on midnight across
        // daylight-saving shifts.
        today.add(Calendar.DAY_OF_MONTH, 1);
        long endTime = today.getTimeInMillis();

        return (resetTime >= beginTime && resetTime < endTime);
    }

    public static boolean isPast(long resetTime) {
        boolean result;

        Calendar today = Calendar.getInstance();

        final Calendar reset = Calendar.getInstance();
        reset.setTimeInMillis(resetTime);

        result = today.after(reset);
        return result;
    }

    /**
     * offsetCode 为 1 表示加一天, 2 表示加七天, 3 表示加三十天
     */
    public static Calendar getOffsetCalendar(long resetTime, String offsetCode) {
        Calendar targetDay = Calendar.getInstance();
        targetDay.setTimeInMillis(resetTime);
        return applyOffsetCode(targetDay, offsetCode);
    }

    public static Calendar getOffsetCalendarFromNow(String offsetCode) {
        return applyOffsetCode(Calendar.getInstance(), offsetCode);
    }

    // offsetCode:    1 加一天
    //                2 加七天
    //                3 加三十天
    //                其他返回 null
    private static Calendar applyOffsetCode(Calendar calendar, String offsetCode) {
        // A null or empty code and any code other than "1", "2" or "3" all yield null, so callers
        // must check the result. For valid codes, the calendar passed in is changed in place and
        // that same instance is returned.
        if (TextUtils.isEmpty(offsetCode)) {
            return null;
        }

        switch (offsetCode) {
            case "1":
                // Add Day
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case "2":
                // Add Week
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case "3":
                // Add 30 days
                calendar.add(Calendar.DAY_OF_MONTH, 30);
                break;
            default: {
                return null;
            }
        }

        return calendar;
    }

}
