/*
 * Performs the same local calendar lookup by item id through LocalCalendarEventCache, for the
 * reminder screen.
 */
package com.selrelor.usercenter.component.activities.calendar;

import com.selrelor.usercenter.component.domain.LocalCalendarEventCache;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class MyReminderPresenter extends UserCenterBasePresenter<MyReminderView> {
    public boolean isInLocalCalendar(String id) {
        return LocalCalendarEventCache.isEventExistInLocalCalendar(id);
    }
}
