/*
 * Contract for a reminder screen: one callback to refresh after local calendar changes, one to
 * show a list of reminder items, and one to receive the pending items.
 */
package com.selrelor.usercenter.component.activities.calendar;

import com.selrelor.usercenter.component.pojo.CalendarReminderItem;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;

import java.util.List;

public interface MyReminderView extends UserCenterBaseView {
    /**
     * 通知刷新已预约详情页
     */
    void notifyLocalListChanged();

    /**
     * 显示详情
     *
     * @param showList
     */
    void showReminderList(List<CalendarReminderItem> showList);

    /**
     * 待办
     *
     * @param pendingList
     */
    void setPendingList(List<CalendarReminderItem> pendingList);
}
