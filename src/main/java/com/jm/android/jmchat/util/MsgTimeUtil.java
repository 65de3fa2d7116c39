/*
 * Turns message timestamps into Chinese display labels relative to the device's current date and
 * default time zone. formatMsgTime always gives a time of day, prefixed by a day label that grows
 * coarser with age: none for today, then yesterday, a weekday, a month and day, and finally the
 * full date. formatShortTime picks the same buckets but shows only the coarsest part. Both test
 * today, yesterday, within a week and same year in that order, using the helper predicates.
 */
package com.jm.android.jmchat.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.jm.android.jumeisdk.SelrelorLogManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MsgTimeUtil {

    public static String formatMsgTime(long timeStamp){
        String dateSection = null;
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(timeStamp);

        // The 12-hour h:mm pattern drops AM/PM, so the 上午 or 下午 prefix is chosen from the
        // calendar's AM_PM field; for 14:05 this yields 下午2:05.
        boolean isAM = gregorianCalendar.get(Calendar.AM_PM) == Calendar.AM;
        if (isAM){
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","am time");
        }else {
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","pm time");
        }

        if (DateUtils.isToday(timeStamp)){
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","today");
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            dateSection = isAM ? "上午" + todayFormat.format(timeStamp) :"下午" + todayFormat.format(timeStamp);
        }else if (isYesterday(timeStamp)){
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","last day");
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            dateSection = isAM ? "昨天 上午" +todayFormat.format(timeStamp) : "昨天 下午"+ todayFormat.format(timeStamp);
        }else if (isWithinWeek(timeStamp)){
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","this week");
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the range
            // getDayOfWeekString expects.
            String weekDay = DateUtils.getDayOfWeekString(gregorianCalendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            dateSection = isAM ? (weekDay + " 上午" + todayFormat.format(timeStamp)) : (weekDay + " 下午" + todayFormat.format(timeStamp));
        }else if (isSameYear(timeStamp)){
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","this year");
            DateFormat yearFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            dateSection = isAM ? (yearFormat.format(timeStamp) + " 上午" + todayFormat.format(timeStamp)) : (yearFormat.format(timeStamp) + " 下午" + todayFormat.format(timeStamp));
        }else{
            SelrelorLogManager.getInstance().debug("MsgTimeUtil","else year");
            DateFormat yearFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            dateSection = isAM ? (yearFormat.format(timeStamp) + " 上午" + todayFormat.format(timeStamp)) : (yearFormat.format(timeStamp) + " 下午" + todayFormat.format(timeStamp));
        }

        return dateSection;
    }

    public static boolean isYesterday(long timeStamp){
        // A timestamp counts as yesterday if shifting it one day forward lands on today; for
        // example, 23:00 yesterday plus 24 hours is 23:00 today.
        return DateUtils.isToday(timeStamp + DateUtils.DAY_IN_MILLIS);
    }

    public static boolean isWithinWeek(long timeStamp){
        // Tries offsets of 0 to 6 days, so the window covers today and the six previous calendar
        // days; a message exactly 7 days old fails.
        for (int i=0; i < 7; i++){
            if (DateUtils.isToday(timeStamp + DateUtils.DAY_IN_MILLIS * i)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares calendar years in the default time zone, so a message from 31 December does not
     * count as same-year on 1 January.
     */
    public static boolean isSameYear(long timeStamp){
        GregorianCalendar gregorianCalendarMsg = new GregorianCalendar();
        gregorianCalendarMsg.setTimeInMillis(timeStamp);
        int yearMsg = gregorianCalendarMsg.get(Calendar.YEAR);

        GregorianCalendar gregorianCalendarNow = new GregorianCalendar();
        gregorianCalendarNow.setTimeInMillis(System.currentTimeMillis());
        int yearNow = gregorianCalendarNow.get(Calendar.YEAR);

        return yearMsg == yearNow;
    }

    public static String formatShortTime(long timeMillis){
        String dateSection = "";
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(timeMillis);

        if (DateUtils.isToday(timeMillis)){
            boolean isAM = gregorianCalendar.get(Calendar.AM_PM) == Calendar.AM;
            DateFormat todayFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
            String hhMM = todayFormat.format(timeMillis);
            if (hhMM != null && !TextUtils.isEmpty(hhMM)){
                dateSection = isAM ? "上午" + hhMM : "下午" + hhMM;
            }
            return dateSection;
        }else if (isYesterday(timeMillis)){
            // Past today only a single label is returned, with no time of day: 昨天, a weekday name,
            // MM/dd within the year, or yyyy/MM/dd otherwise.
            dateSection = "昨天";
            return dateSection;
        }else if (isWithinWeek(timeMillis)){
            dateSection = DateUtils.getDayOfWeekString(gregorianCalendar.get(Calendar.DAY_OF_WEEK), DateUtils.LENGTH_LONG);
            return dateSection;
        }else if (isSameYear(timeMillis)){
            // Zero-padded here, giving 03/07, unlike formatMsgTime's M月d日 pattern, which gives
            // 3月7日.
            DateFormat yearFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            dateSection = yearFormat.format(timeMillis);
            return dateSection;
        }else {
            DateFormat yearFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            dateSection = yearFormat.format(timeMillis);
            return dateSection;
        }
    }

}
