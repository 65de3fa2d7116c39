/*
 * Loads the data behind a sale calendar screen and pushes it to the attached view: the activity
 * list with date tips, the reminder list for a chosen day, and counts of the user's own device
 * calendar events per day. onCreate starts all three loads for today. Server activities and local
 * event counts are kept in maps keyed by yyyyMMdd strings, so the view can call hasDailyAct and
 * hasLocalReminder while drawing day labels. Each request checks that the view is still attached
 * both before the call and when the result arrives, and first-load failures show an empty view
 * whose retry repeats the same call.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.content.Intent;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.PermissionHelper;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.CalendarActListRsp;
import com.selrelor.usercenter.component.api.UCApis;
import com.selrelor.usercenter.component.domain.LocalCalendarEventCache;
import com.selrelor.usercenter.component.pojo.CalendarEvent;
import com.selrelor.usercenter.component.pojo.CalendarReminderItem;
import com.selrelor.usercenter.component.pojo.CalendarReminderRsp;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SaleCalendarPresenter extends UserCenterBasePresenter<SaleCalendarView> {

  /**
   * Shared by every instance; it produces the yyyyMMdd keys for both maps, so keys from
   * convertDateToKey match the lookups in hasDailyAct and hasLocalReminder.
   */
  private static Format sDateKeyFormatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
  /**
   * Accumulates server activity lists across requests; putAll merges each response, so new day
   * keys are added and a repeated day key is overwritten by the newest response.
   */
  private Map<String, List<CalendarReminderItem>> mDailyActListMap = new HashMap<>();
  /**
   * Number of local calendar events per day key, rebuilt from zero each time calendar permission
   * is granted.
   */
  private Map<String, Integer> mLocalReminderCountMap = new HashMap<>();
  /**
   * Each flag stays true until the first successful load of its kind; while it is true, a failure
   * shows the no-connection empty view with retry.
   */
  private boolean isFirstRequestActivity = true;
  private boolean isFirstRequestReminder = true;
  /**
   * Set only on the reminder error path, so the empty reminder list is pushed at most once after
   * failures.
   */
  private boolean isReminderInited = false;

  @Override public void onCreate(Intent mIntent) {
    super.onCreate(mIntent);
    Calendar today = Calendar.getInstance();

    fetchCalendarActivities(today, true);
    fetchRemindList(today);
    fetchLocalReminders();
  }

  public void fetchRemindList(final Calendar calendar) {
    if (!isViewAttached()) {
      return;
    } else {
      INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
        @Override public void retry() {
          fetchRemindList(calendar);
        }
      };
      // The server request takes the day as yyyy-MM-dd, which differs from the yyyyMMdd map keys.
      String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTimeInMillis());
      getView().showProgressDialog();
      UCApis.getCalendarDailyDetail(dateString,
              new CommonRspHandler.SimpleCallback<CalendarReminderRsp>() {
                @Override public void onResponse(CalendarReminderRsp rsp) {
                  if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    // A null item list is replaced by an empty list, so the view always receives a
                    // list.
                    getView().showReminderList(rsp.items != null ? rsp.items : Collections.<CalendarReminderItem>emptyList());
                    isFirstRequestReminder = false;
                  }
                }

                @Override public void onError(NetError error) {
                  if (isViewAttached()) {
                    getView().dismissProgressDialog();
                    if (isFirstRequestReminder) {
                      // Index 0 targets the reminder sub-fragment; activity failures below use
                      // index 1.
                      getView().showEmptyViewInSubFragment(0, EmptyViewType.NO_CONNECT, retryCallback);
                    }
                    if (!isReminderInited) {
                      getView().showReminderList(Collections.<CalendarReminderItem>emptyList());
                      isReminderInited = true;
                    }
                  }
                }
              });
    }

  }

  public void fetchCalendarActivities(final Calendar calendar, final boolean needRefreshUI) {
    if (!isViewAttached()) {
      return;
    }

    INoDataRetryCallback retryCallback = new INoDataRetryCallback() {
      @Override public void retry() {
        fetchCalendarActivities(calendar, needRefreshUI);
      }
    };

    String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(
            calendar.getTimeInMillis());
    if (needRefreshUI) {
      getView().showProgressDialog();
    }
    UCApis.getCalendarActivityList(dateString, new ApiRequest.ApiWithParamListener() {
      @Override public void onSuccess(BaseJsonData response) {
        if (isViewAttached()) {
          getView().dismissEmptyView();
          getView().dismissProgressDialog();
          // The empty view and dialog are dismissed before this check, so a response of an
          // unexpected type still clears them and changes nothing else.
          if (response == null || !(response instanceof CalendarActListRsp)) {
            return;
          }
          CalendarActListRsp rsp = (CalendarActListRsp) response;

          mDailyActListMap.putAll(rsp.actListMap);
          // Labels are refreshed after the merge, so hasDailyAct already sees the new days.
          getView().notifyCalendarLabelsChanged();
          getView().updateSaleActivities(rsp.actListMap);

          getView().updateCalendarDateTips(rsp.tipMap);

          if (needRefreshUI) {
            getView().indicateActivityReadyOrRefresh(calendar);
          }
          isFirstRequestActivity = false;
        }
      }

      @Override
      public void onFail(BaseJsonData response) {
        // Server-side failures reuse the network error path, carrying the response code and
        // message.
        onError(new NetError(response.getCode(), response.getMessage()));
      }

      @Override public void onError(NetError error) {
        if (!isViewAttached()) {
          return;
        }
        getView().dismissProgressDialog();
        // Signalled on failure as well as on success whenever a UI refresh was requested.
        if (needRefreshUI) {
          getView().indicateActivityReadyOrRefresh(calendar);
        }
        if (isFirstRequestActivity) {
          getView().showEmptyViewInSubFragment(1, EmptyViewType.NO_CONNECT, retryCallback);
        }
      }
    });
  }

  public boolean hasDailyAct(String dateKey) {
    List<CalendarReminderItem> items = mDailyActListMap.get(dateKey);
    return items != null && !items.isEmpty();
  }

  /**
   * Fetch user's personal reminders which is scheduled in current calendar.
   */
  public void fetchLocalReminders() {
    if (!isViewAttached()) {
      return;
    }

    AndPermission.with(getContext())
            .runtime()
            .permission(Permission.Group.CALENDAR)
            .onGranted(new Action<List<String>>() {
              @Override public void onAction(List<String> permissions) {
                // Cleared before recounting so repeated grants don't double the counts; if no
                // events come back the map stays empty.
                mLocalReminderCountMap.clear();
                handleLocalReminders();
              }
            })
            .onDenied(new Action<List<String>>() {
              @Override public void onAction(List<String> permissions) {
                // Only a permanently denied permission opens the permission dialog; an ordinary
                // denial is just logged.
                if (AndPermission.hasAlwaysDeniedPermission(getContext(), permissions)) {
                  PermissionHelper.INSTANCE.showPermissionDeniedDialog(getContext(), permissions);
                } else {
                  Log.e("###", "日历权限被拒绝");
                }
              }
            })
            .start();
  }

  /**
   * Counts the local calendar events per date key.
   */
  private void handleLocalReminders() {
    List<CalendarEvent> eventList = LocalCalendarEventCache.fetchLocalEvents(getView().getContext());
    if (eventList.isEmpty()) {
      return;
    }

    Calendar cal;
    for (CalendarEvent event : eventList) {
      // A fresh Calendar per event, set to the event start in the default time zone; for example,
      // two events starting on the same local day share one key and give a count of 2.
      cal = Calendar.getInstance();
      cal.setTimeInMillis(event.getDtStart());
      String dateKey = convertDateToKey(cal);
      Integer countInt = mLocalReminderCountMap.get(dateKey);
      if (countInt == null) {
        countInt = 0;
      }
      mLocalReminderCountMap.put(dateKey, countInt + 1);
    }
  }

  public boolean hasLocalReminder(String dateKey) {
    Integer count = mLocalReminderCountMap.get(dateKey);
    return count != null && count > 0;
  }

  /**
   * Formats in the default time zone, so the key reflects the device's local day.
   */
  public static String convertDateToKey(Calendar calendar) {
    return sDateKeyFormatter.format(calendar.getTimeInMillis());
  }

}
