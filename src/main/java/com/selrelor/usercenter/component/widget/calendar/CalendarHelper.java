package com.selrelor.usercenter.component.widget.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import hirondelle.date4j.DateTime;

/**
 * Date helpers of the browse-history calendar. Months are 1-based, as in date4j, and week days
 * count 1 = Sunday to 7 = Saturday.
 */
public final class CalendarHelper {

    private CalendarHelper() {
    }

    /**
     * The days of every week that touches the given month, from the week of its first day to the
     * week of its last, weeks starting on startDayOfWeek. With sixWeeks the list is padded with the
     * following days to 42 entries.
     */
    public static List<DateTime> getFullWeeks(int month, int year, int startDayOfWeek, boolean sixWeeks) {
        DateTime first = DateTime.forDateOnly(year, month, 1);
        DateTime last = first.getEndOfMonth();
        int lead = (first.getWeekDay() - startDayOfWeek + 7) % 7;
        DateTime day = first.minusDays(lead);
        int endOfWeek = (startDayOfWeek + 5) % 7 + 1;
        int trail = (endOfWeek - last.getWeekDay() + 7) % 7;
        DateTime end = last.plusDays(trail);
        List<DateTime> days = new ArrayList<>();
        while (day.lteq(end)) {
            days.add(day);
            day = day.plusDays(1);
        }
        while (sixWeeks && days.size() < 42) {
            days.add(day);
            day = day.plusDays(1);
        }
        return days;
    }

    /** True when date falls on the day of dateTime, in the local time zone. */
    public static boolean isTheSameDay(Date date, DateTime dateTime) {
        if (date == null || dateTime == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == dateTime.getYear()
                && calendar.get(Calendar.MONTH) + 1 == dateTime.getMonth()
                && calendar.get(Calendar.DAY_OF_MONTH) == dateTime.getDay();
    }

    /** Local midnight at the start of dateTime's day. */
    public static Date convertDateTimeToDate(DateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(dateTime.getYear(), dateTime.getMonth() - 1, dateTime.getDay());
        return calendar.getTime();
    }
}
