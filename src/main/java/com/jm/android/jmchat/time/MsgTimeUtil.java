/*
 * Formats message timestamps, in milliseconds, into Chinese-style display strings. It checks
 * coarser time windows only after finer ones fail: today, yesterday, the past week, this year,
 * then anything older. getDisplayTime gives a full label with a morning or afternoon marker and a
 * clock time. getShortTime gives a compact label for lists. isYesterday, isWithinWeek and
 * isSameYear are the window tests both formatters share.
 */
package com.jm.android.jmchat.time;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.jm.android.jumeisdk.LogManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MsgTimeUtil {

    /**
     * Example: a time of 14:05 today formats "h:mm" as "2:05". AM_PM is PM, so the result is
     * "下午2:05". The same time yesterday gives "昨天 下午2:05".
     */
    public static String getDisplayTime(long longTime) {
        String timeDisplay = "";

        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(longTime);

        // "h:mm" is a 12-hour clock with no AM/PM field, so the marker is worked out once here and
        // prepended in every branch.
        boolean isAm = gregorianCalendar.get(Calendar.AM_PM) == Calendar.AM;

        if (isAm) {
            LogManager.getInstance().logDebug("MsgTimeUtil", "am time");
        } else {
            LogManager.getInstance().logDebug("MsgTimeUtil", "pm time");
        }

        // The order matters: isWithinWeek is also true for today and yesterday. Checking those
        // first leaves the week branch for times two to six days back.
        if (DateUtils.isToday(longTime)) {
            LogManager.getInstance().logDebug("MsgTimeUtil", "today");
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            if (isAm) {
                timeDisplay = "上午" + timeString;
            } else {
                timeDisplay = "下午" + timeString;
            }
        } else if (isYesterday(longTime)) {
            LogManager.getInstance().logDebug("MsgTimeUtil", "last day");
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            if (isAm) {
                timeDisplay = "昨天" + " " + "上午" + timeString;
            } else {
                timeDisplay = "昨天" + " " + "下午" + timeString;
            }
        } else if (isWithinWeek(longTime)) {
            LogManager.getInstance().logDebug("MsgTimeUtil", "this week");
            // DAY_OF_WEEK uses the same 1-based Sunday-first numbering that getDayOfWeekString
            // expects, giving the locale's full weekday name.
            int dayOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            String dayOfWeekString = DateUtils.getDayOfWeekString(dayOfWeek,
                    DateUtils.LENGTH_LONG);
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            if (isAm) {
                timeDisplay = dayOfWeekString + " " + "上午" + timeString;
            } else {
                timeDisplay = dayOfWeekString + " " + "下午" + timeString;
            }
        } else if (isSameYear(longTime)) {
            LogManager.getInstance().logDebug("MsgTimeUtil", "this year");
            // Within the current year, the year is omitted from the date part.
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("M月d日",
                    Locale.getDefault());
            SimpleDateFormat simpleTimeFormat1 = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            String timeString1 = simpleTimeFormat1.format(longTime);
            if (isAm) {
                timeDisplay = timeString + " " + "上午" + timeString1;
            } else {
                timeDisplay = timeString + " " + "下午" + timeString1;
            }
        } else {
            LogManager.getInstance().logDebug("MsgTimeUtil", "else year");
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy年M月d日",
                    Locale.getDefault());
            SimpleDateFormat simpleTimeFormat1 = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            String timeString1 = simpleTimeFormat1.format(longTime);
            if (isAm) {
                timeDisplay = timeString + " " + "上午" + timeString1;
            } else {
                timeDisplay = timeString + " " + "下午" + timeString1;
            }
        }
        return timeDisplay;
    }

    /**
     * True when adding one day lands on today. For example, yesterday at 23:00 plus 24 hours is
     * today at 23:00.
     */
    public static boolean isYesterday(long timeMills) {
        return DateUtils.isToday(timeMills + 24 * 60 * 60 * 1000);
    }

    /**
     * Shifts the time forward by 0 to 6 days and asks whether any shift lands on today. This
     * covers today and the previous six calendar days. A time 3 days ago at 10:00 matches at j =
     * 3, while future times other than today never match.
     */
    public static boolean isWithinWeek(long timeMills) {
        boolean isWithinWeek = false;
        for (int j = 0; j < 7; j++) {
            if (DateUtils.isToday(timeMills + j * 24 * 60 * 60 * 1000)) {
                isWithinWeek = true;
                break;
            }
        }
        return isWithinWeek;
    }

    /**
     * Both years are read in the default time zone, so a time near midnight on New Year's Eve is
     * judged by local time.
     */
    public static boolean isSameYear(long timeMills) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(timeMills);
        int yearOfTargetTime = gregorianCalendar.get(Calendar.YEAR);

        gregorianCalendar.setTimeInMillis(System.currentTimeMillis());
        int yearNow = gregorianCalendar.get(Calendar.YEAR);

        return yearOfTargetTime == yearNow;
    }

    /**
     * Only today's entries show a clock time. Yesterday shows just "昨天", the past week shows the
     * weekday name, and older times show "MM/dd", or "yyyy/MM/dd" for other years.
     */
    public static String getShortTime(long longTime) {
        String timeDisplay = "";
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(longTime);
        if (DateUtils.isToday(longTime)) {
            int anInt = gregorianCalendar.get(Calendar.AM_PM);
            boolean isAm = anInt == Calendar.AM;
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm",
                    Locale.getDefault());
            String timeString = simpleTimeFormat.format(longTime);
            // If the formatted time is empty, the result stays the empty string instead of showing
            // a bare marker.
            if (timeString != null && !TextUtils.isEmpty(timeString)) {
                if (isAm) {
                    timeDisplay = "上午" + timeString;
                } else {
                    timeDisplay = "下午" + timeString;
                }
            }
        } else if (isYesterday(longTime)) {
            String yestodayString = "昨天";
            timeDisplay = yestodayString;
        } else if (isWithinWeek(longTime)) {
            int dayOfWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            String dayOfWeekString = DateUtils.getDayOfWeekString(dayOfWeek,
                    DateUtils.LENGTH_LONG);
            timeDisplay = dayOfWeekString;
        } else if (isSameYear(longTime)) {
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("MM/dd",
                    Locale.getDefault());
            timeDisplay = simpleTimeFormat.format(longTime);
        } else {
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.getDefault());
            timeDisplay = simpleTimeFormat.format(longTime);
        }
        return timeDisplay;
    }


}
