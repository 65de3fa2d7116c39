/*
 * Declares the callbacks SaleCalendarPresenter drives: showing reminder lists, merging activity
 * maps and date tips, signalling refreshes and showing per-tab empty views.
 */
package com.selrelor.usercenter.component.activities.calendar;

import com.selrelor.usercenter.component.pojo.CalendarDateTip;
import com.selrelor.usercenter.component.pojo.CalendarReminderItem;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseView;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

interface SaleCalendarView extends UserCenterBaseView {
  void forceReloadData();

  void updateCalendarDateTips(Map<String, CalendarDateTip> tipMap);

  void showReminderList(List<CalendarReminderItem> saleDayInfos);

  /**
   * position selects the sub-fragment; the presenter passes 0 for reminder failures and 1 for
   * activity failures.
   */
  void showEmptyViewInSubFragment(int position, EmptyViewType emptyViewType, INoDataRetryCallback retryCallback);

  void updateSaleActivities(Map<String, List<CalendarReminderItem>> actListMap);

  void indicateActivityReadyOrRefresh(Calendar calendar);

  void notifyCalendarLabelsChanged();
}
