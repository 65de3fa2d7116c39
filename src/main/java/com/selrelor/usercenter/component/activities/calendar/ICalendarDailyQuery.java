/*
 * Single-method contract for being told which date to show; DailyActivityFragment looks up that
 * date's cached list.
 */
package com.selrelor.usercenter.component.activities.calendar;

import java.util.Calendar;

public interface ICalendarDailyQuery{
    void dispatchDateRefresh(Calendar date);
}
