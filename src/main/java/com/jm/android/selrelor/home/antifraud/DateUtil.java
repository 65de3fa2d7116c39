/*
 * Date helpers that use the device's default time zone. They test whether two times fall on the
 * same calendar day or a time is before now, and shift a time, or now, by a cycle code: "1", "2"
 * and "3" add 1, 7 and 30 days, and any other code yields null.
 */
package com.jm.android.selrelor.home.antifraud;

import android.text.TextUtils;

import java.util.Calendar;

public class DateUtil {

    /**
     * 是否是同一天
     */
    public static final boolean isSameDay(long dateMillis1, long dateMillis2) {
        // Builds the half-open range from midnight of dateMillis1's day to the next midnight, then
        // tests dateMillis2 against it; e.g. if dateMillis1 is 15:30, then 23:59:59.999 that day
        // is true and the next midnight is false.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long dayStartMillis = cal.getTimeInMillis();
        // Adding a calendar day rather than 86,400,000 ms lets Calendar roll over month and year
        // ends.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        long nextDayStartMillis = cal.getTimeInMillis();

        return dateMillis2 >= dayStartMillis && dateMillis2 < nextDayStartMillis;
    }

    /**
     * Whether targetMillisecond time is before the current time.
     * targetMillisecond < current
     */
    public static boolean isBeforeNow(long targetMillisecond){
        Calendar current = Calendar.getInstance();

        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetMillisecond);
        // after is strict, so a target equal to the current millisecond gives false.
        return current.after(target);
    }

    public static Calendar shiftByCycle(long targetMillisecond, String cycle){
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetMillisecond);
        return addCycleDays(target, cycle);
    }

    public static Calendar shiftNowByCycle(String cycle){
        Calendar target = Calendar.getInstance();
        return addCycleDays(target, cycle);
    }

    /**
     * Add calendar instance some days.
     * @param cycle 1天，2一周，3一个月
     * @return null if cycle is empty or unknown
     */
    private static Calendar addCycleDays(Calendar instance, String cycle) {

        // The empty check also covers null, since switching on a null String throws
        // NullPointerException.
        if (!TextUtils.isEmpty(cycle)) {
            switch (cycle) {
                case "1":
                    instance.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case "2":
                    instance.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                case "3":
                    // Code "3" adds 30 days, not one calendar month: January 31 in a non-leap year
                    // becomes March 2.
                    instance.add(Calendar.DAY_OF_MONTH, 30);
                    break;
                default:
                    instance = null;
                    break;
            }
        } else {
            instance = null;
        }
        return instance;
    }

}
