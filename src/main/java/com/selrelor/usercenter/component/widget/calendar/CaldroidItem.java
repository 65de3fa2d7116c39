/*
 * Holds one day's state and the colors both adapters use to draw it. getTextColor chooses a color
 * in priority order: selected, then gray for out-of-month days, then today, weekend and normal.
 * equals compares only dateTime, so a position lookup finds an item by its date whatever its flags
 * are.
 */
package com.selrelor.usercenter.component.widget.calendar;

import android.graphics.Color;

import hirondelle.date4j.DateTime;

import java.util.Calendar;

public class CaldroidItem {
    public static final int TEXT_COLOR_SELECTED = Color.WHITE;
    public static final int TEXT_COLOR_TODAY = Color.parseColor("#FE4070");
    public static final int TEXT_COLOR_NORMAL = Color.parseColor("#666666");
    public static final int TEXT_COLOR_WEEKEND = Color.parseColor("#999999");

    public static final int BACKGROUND_COLOR_SELECTED = TEXT_COLOR_TODAY;
    public static final int BACKGROUND_COLOR_FOR_HEADER = Color.parseColor("#f8f8f8");

    public DateTime dateTime;
    public boolean isSelected;
    public boolean isInMonth;  // 是否本月
    public boolean hasRecord;  // 是否有记录

    public CaldroidItem(DateTime dateTime, boolean isSelected, boolean isInMonth, boolean hasRecord) {
        this.dateTime = dateTime;
        this.isSelected = isSelected;
        this.isInMonth = isInMonth;
        this.hasRecord = hasRecord;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CaldroidItem) {
            CaldroidItem other = (CaldroidItem) o;
            return this.dateTime.equals(other.dateTime);
        }
        return false;
    }

    public int getTextColor() {
        // For example, a selected day in another month is white, and an unselected in-month
        // Saturday that is not today is #999999.
        return isSelected ? TEXT_COLOR_SELECTED : isInMonth ? (isToday() ? TEXT_COLOR_TODAY : (isWeekend() ? TEXT_COLOR_WEEKEND : TEXT_COLOR_NORMAL)) : Color.GRAY;
    }

    /**
     * 是否是周末
     */
    public boolean isWeekend() {
        // getWeekDay runs from 1 for Sunday to 7 for Saturday, so index 0 is Sunday and index 6 is
        // Saturday.
        int index = dateTime.getWeekDay() - 1;
        return index == 6 || index == 0;
    }

    public boolean isToday() {
        // Compares against the device's current date. Calendar.MONTH counts from 0, so 1 is added
        // to match the month values of 1 to 12.
        Calendar c = Calendar.getInstance();
        return dateTime.getDay() == c.get(Calendar.DAY_OF_MONTH)
                && dateTime.getMonth() == c.get(Calendar.MONTH) + 1
                && dateTime.getYear() == c.get(Calendar.YEAR);
    }

}
