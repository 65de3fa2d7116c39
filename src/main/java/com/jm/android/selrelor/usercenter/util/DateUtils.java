/*
 * Formats millisecond timestamps into display strings with SimpleDateFormat patterns.
 * getMessageBoxDate picks a pattern by comparing the message's calendar year and day-of-year with
 * the current time. Every branch then goes through formatDate(long, String).
 */
package com.jm.android.selrelor.usercenter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 和日期相关的工具类
 */
public class DateUtils {

    /**
     * 格式化日期
     * @param currentTime 要格式化的时间
     * @param formatType 要格式化的格式
     * @return 格式化后的日期
     */
    public static String formatDate(long currentTime, String formatType) {
        // A new SimpleDateFormat is created on each call with the default locale. An invalid
        // pattern makes the constructor throw.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.format(new Date(currentTime));
    }

    /**
     * 格式化日期
     * @param strTime 要格式化的时间
     * @param formatType 要格式化的格式
     * @return 格式化后的日期
     */
    public static String formatDate(String strTime, String formatType) {
        // strTime must be a decimal count of milliseconds. Long.parseLong throws
        // NumberFormatException on null or non-numeric text.
        Long currentTime = Long.parseLong(strTime);
        return formatDate(currentTime, formatType);
    }

    /**
     * 获取消息盒子的展示时间
     * @param currentTime 消息时间的毫秒数
     * @param shortFormat 是否使用短格式，传true的情况下会做如下转换：
     *                      一天内的消息显示时分
     *                      两天内的消息看到的就是“昨天”两个字
     *                      一周内的消息显示“EEEE”
     *                      今年内更早的消息显示“MM/dd”
     *                      往年的消息显示“yyyy/MM/dd”
     * @return 最终显示的时间
     */
    public static String getMessageBoxDate(long currentTime, boolean shortFormat) {
        String dateText = "";
        Calendar thenCalendar = Calendar.getInstance(Locale.getDefault());
        thenCalendar.clear();
        thenCalendar.setTimeInMillis(currentTime);
        Calendar nowCalendar = Calendar.getInstance(Locale.getDefault());
        // 今年内的时间
        boolean isThisYear = nowCalendar.get(Calendar.YEAR) == thenCalendar.get(Calendar.YEAR);
        // Day-of-year is compared only within the same calendar year. A time on 31 Dec, with now
        // on 1 Jan, falls to the else branch and gets a full date.
        if (isThisYear) {
            // 差的天数
            int dateSub = nowCalendar.get(Calendar.DAY_OF_YEAR) - thenCalendar.get(Calendar.DAY_OF_YEAR);
            // Example: now is day 100 and then is day 98, which gives 2, so the weekday pattern is
            // used. A gap of exactly 7 still shows the weekday. A future time this year gives a
            // negative difference, which also lands on the weekday branch.
            if (dateSub > 7) {
                if (shortFormat) {
                    dateText = DateUtils.formatDate(currentTime, "MM/dd");
                } else {
                    dateText = DateUtils.formatDate(currentTime, "MM月dd日 HH:mm");
                }
            } else if (dateSub == 0) {
                dateText = DateUtils.formatDate(currentTime, "HH:mm");
            } else {
                if (dateSub == 1 && shortFormat) {
                    dateText = "昨天";
                } else if (dateSub == 1) {
                    dateText = "昨天 " + DateUtils.formatDate(currentTime, "HH:mm");
                } else {
                    if (shortFormat) {
                        dateText = DateUtils.formatDate(currentTime, "EEEE");
                    } else {
                        dateText = DateUtils.formatDate(currentTime, "EEEE HH:mm");
                    }
                }
            }
        } else {
            if (shortFormat) {
                dateText = DateUtils.formatDate(currentTime, "yyyy/MM/dd");
            } else {
                dateText = DateUtils.formatDate(currentTime, "yyyy年MM月dd日 HH:mm");
            }
        }
        return dateText;
    }

    /**
     * 获取当前日期
     * @return 当前日期
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }
}
