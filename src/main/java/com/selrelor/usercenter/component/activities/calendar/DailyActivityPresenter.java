/*
 * Answers for the daily activity fragment whether a reminder item id already has an event in the
 * local calendar, using LocalCalendarEventCache.
 */
package com.selrelor.usercenter.component.activities.calendar;

import com.selrelor.usercenter.component.domain.LocalCalendarEventCache;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

public class DailyActivityPresenter extends UserCenterBasePresenter<DailyActivityView> {
    /**
     * 查询本地日历是否存在该事件
     *
     * @param id id
     * @return true包含这个事件， false不包含
     */
    public boolean isInLocalCalendar(String id) {
        return LocalCalendarEventCache.isEventExistInLocalCalendar(id);
    }
}
