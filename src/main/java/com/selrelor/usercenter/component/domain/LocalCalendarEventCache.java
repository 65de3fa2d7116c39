/*
 * Keeps a static snapshot of calendar events read through CalendarHelper.getCalendarList.
 * fetchLocalEvents refreshes it under the class lock and returns it. isEventExistInLocalCalendar
 * searches whatever list was last stored, without locking or refreshing, so it returns false until
 * a fetch has succeeded.
 */
package com.selrelor.usercenter.component.domain;

import android.content.Context;

import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.pojo.CalendarEvent;
import com.selrelor.usercenter.component.tool.CalendarHelper;

import java.util.Collections;
import java.util.List;

public class LocalCalendarEventCache {

    /**
     * Starts empty so size() and iteration work before any fetch.
     */
    private static List<CalendarEvent> sLocalEvents = Collections.emptyList();

    public static List<CalendarEvent> fetchLocalEvents(Context context) {
        synchronized (LocalCalendarEventCache.class) {
            int sizeBefore = sLocalEvents.size();
            try {
                sLocalEvents = CalendarHelper.getCalendarList(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JmLog.debug("Fetched local events, sizeBefore=%d, now=%d", sizeBefore, sLocalEvents.size());
        }
        return sLocalEvents;
    }

    public static boolean isEventExistInLocalCalendar(String itemId) {
        // Linear scan; the first equal itemId ends it with true.
        for (CalendarEvent queryItem : sLocalEvents) {
            if (queryItem.getItemId().equals(itemId)) {
                return true;
            }
        }
        return false;
    }
}
