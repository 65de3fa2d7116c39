/*
 * Runs a sales calendar screen with a horizontal strip of day cells above a two-tab pager. The
 * first tab lists reminders and the second lists daily activities. The presenter fetches data and
 * answers through the SaleCalendarView callbacks. The pager is built only once both the first
 * reminder list and the first activity response have arrived. Until then the reminder list is held
 * in a field and empty-view requests wait in a queue. After that, selecting a day (by tapping a
 * cell, by the Today button, or on a local change broadcast) updates mSelectedPosition and asks
 * the presenter to reload both lists for that date.
 */
package com.selrelor.usercenter.component.activities.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.CalendarDateTip;
import com.selrelor.usercenter.component.pojo.CalendarReminderItem;
import com.selrelor.usercenter.component.widget.DividerItemDecoration;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.tools.ViewTool;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.NavigationItem;

/**
 * 销售日历页.
 * <p>顶部为横向滚动日历，启动时滚动到当日并选中当日。
 * <p>下面为多选项卡页面ViewPager（第一页为提醒列表，第二页为日活动列表）。
 */
@NBSInstrumented
public class SaleCalendarActivity extends UserCenterBaseActivity<SaleCalendarPresenter> implements
    ICalendarDailyQuery, SaleCalendarView {

  /**
   * Both request codes go through one branch in onActivityResult. Only the delete code also shows
   * the reminder-cancelled message.
   */
  public static final int REQUEST_CALENDAR_ACTION_ADD = 926;
  public static final int REQUEST_CALENDAR_ACTION_DELETE = 927;

  /**
   * The adapter holds past days, plus today, plus these future days. With 10 past days that is 10
   * + 1 + 30 = 41 cells, and today sits at index 10.
   */
  private static final int CALENDAR_RANGE_FUTURE_DAYS = 30;

  private static final int CALENDAR_RANGE_PAST_DAYS = 10;

  /**
   * Id of the Today item added to the secondary navigation. onNavigationItemClick matches against
   * it.
   */
  private static final int NAVIGATION_BUTTON_TODAY = 16;

  /**
   * initPages writes true under this key in the SELRELOR settings database every time it runs.
   */
  public static final String KEY_HAS_SHOWN_NEWBIE_TIP_FOR_CALENDAR = "hasTipCalendarNewbie";

  /**
   * scrollCalendarToToday targets today's index minus this value, here 10 - 2 = 8. The strip aims
   * to open with two past days before today.
   */
  private static final int CALENDAR_OFFSET_BEFORE_TODAY = 2;

  public NBSTraceUnit _nbs_trace;

  private TextView tvMonthLabel;

  private RecyclerView recyclerCalendar;

  private ViewPager viewPager;

  private List<UserCenterBaseFragment> mFragments;

  private CalendarAdapter mCalendarAdapter;

  /**
   * Stays -1 until scrollCalendarToToday sets it to today's index. Cell binding reads it for the
   * highlight, and the reload paths turn it back into a Calendar.
   */
  private int mSelectedPosition = -1;

  /**
   * Stays null when the first secondary navigation item has no TextView view.
   * scrollCalendarToToday and performCalendarItemClick check for null before using it.
   */
  private TextView tvNavigationToday;

  /**
   * updateCalendarDateTips merges each batch in with putAll, so a later batch overwrites entries
   * that have the same date key.
   */
  private Map<String, CalendarDateTip> mDateTipMap = new HashMap<>();

  /**
   * Set once at the end of the pager setup. It decides whether incoming data goes straight to the
   * fragments or waits, and it stops initPager from running twice.
   */
  private boolean mPagerInitFinished;

  /**
   * Created and registered only after the pager is set up, and unregistered in onDestroy.
   */
  private LocalCalendarChangeReceiver mLocalReceiver;

  /**
   * Number of day cells that fit across the screen after the month label. The fraction leaves part
   * of a cell showing. For a 1080 px screen: label = (int)(0.083 * 1080) = 89, and each cell =
   * (int)(991 / 5.3) = 186.
   */
  public static final float DEFAULT_SHOW_DAYS_PER_WEEK = 5.3f;

  /**
   * 暂存的ViewPager中我的提醒列表数据(等待ViewPager初始化)
   */
  private List<CalendarReminderItem> mPendingListData;

  /**
   * The first indicateActivityReadyOrRefresh call sets this when it arrives before the pager
   * exists. It is the second condition initPager waits for.
   */
  private boolean mActivityRequestFinished;

  /**
   * 本页面及实现了ICalendarDailyQuery的Fragment
   */
  private List<ICalendarDailyQuery> mDailyQueryObservers = new ArrayList<>();

  /**
   * 暂存的展示空视图的Runnable，在ViewPager没有完成创建的时候(不确定mFragments元素是否已初始化)不要直接访问相应元素
   */
  private SparseArray<Runnable> mPendingEmptyRunnables = new SparseArray<>(2);

  @Override
  protected int setLayoutId() {
    return R.layout.uc_activity_sale_calendar;
  }

  /**
   * Finds the views, adds the Today button, and creates the two fragments. It then sizes the month
   * label and the cells, attaches the adapter, scrolls to today, and installs the scroll listener
   * that later drives activity fetches.
   */
  @Override
  public void initPages() {
    // 标记已显示过日历新手提示
    new SettingManager(this).useDb(JmSettingConfig.DB_NAME.SELRELOR)
        .putBoolean(KEY_HAS_SHOWN_NEWBIE_TIP_FOR_CALENDAR, true);

    viewPager = (ViewPager) findViewById(R.id.calendar_viewpager);
    recyclerCalendar = (RecyclerView) findViewById(R.id.calendar_recycler);

    tvMonthLabel = (TextView) findViewById(R.id.calendar_tv_month);

    // The Today button is read back below as secondary item 0, so it must be the first secondary
    // item.
    addSecondaryItem(NAVIGATION_BUTTON_TODAY, R.string.uc_calendar_navigation_btn_today, 0);
    // 拿到TextView对象以直接操作字体颜色
    NavigationItem navigationTodayItem = getNavigationBar().getSecondaryNavigation().getItem(0);
    if (navigationTodayItem != null) {
      View view = navigationTodayItem.getView();
      if (view != null && view instanceof TextView) {
        tvNavigationToday = (TextView) view;
      }
    }

    recyclerCalendar
        .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recyclerCalendar.setHasFixedSize(true);
    // Order matters: index 0 is the reminder list and index 1 is the daily activity list.
    // initPager, onStart, the update callbacks and the page titles all address the fragments by
    // these indices.
    mFragments = new ArrayList<>();
    // 提醒列表Fragment
    mFragments.add(MyReminderFragment.newInstance());
    // 日活动列表Fragment
    mFragments.add(DailyActivityFragment.newInstance());

    // The activity goes in first, and then every fragment that implements ICalendarDailyQuery.
    mDailyQueryObservers.add(this);
    // 将实现了ICalendarDailyQuery的Fragment提取出来
    for (Fragment fragment : mFragments) {
      if (fragment instanceof ICalendarDailyQuery) {
        mDailyQueryObservers.add((ICalendarDailyQuery) fragment);
      }
    }

    // The label takes 8.3% of the screen width. Each square cell gets an equal share of the rest,
    // and the label's height matches one cell.
    int labelWidth = (int) (0.083 * CommonUtils2.getScreenWidth(this));
    int itemSize = (int) ((CommonUtils2.getScreenWidth(this) - labelWidth) / DEFAULT_SHOW_DAYS_PER_WEEK);
    ViewGroup.LayoutParams layoutParams = tvMonthLabel.getLayoutParams();
    layoutParams.width = labelWidth;
    layoutParams.height = itemSize;
    tvMonthLabel.setLayoutParams(layoutParams);

    // The adapter fixes "today" when it is created, so every cell date comes from this one
    // Calendar instance.
    mCalendarAdapter = new CalendarAdapter(CALENDAR_RANGE_PAST_DAYS,
        CALENDAR_RANGE_FUTURE_DAYS);

    mCalendarAdapter.setItemSize(itemSize);
    recyclerCalendar.setAdapter(mCalendarAdapter);
    recyclerCalendar.addItemDecoration(new DividerItemDecoration(getUserCenterActivity(),
        LinearLayoutManager.HORIZONTAL,
        R.drawable.uc_recyclerview_horizontal_divider));
    Calendar today = mCalendarAdapter.getToday();
    // 更新日期
    updateDateLabel(today);

    // 日历滚动到当日
    scrollCalendarToToday();

    // onScrolled keeps the month label on the first visible cell. When scrolling stops, the
    // listener fetches activities and updates the Today button.
    recyclerCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        Calendar calendar = mCalendarAdapter.getCalendarOnPosition(position);
        // Calendar.MONTH is zero-based, so a January cell gives 0 and the label shows "1".
        tvMonthLabel
            .setText(getString(R.string.uc_calendar_item_month_label,
                String.valueOf(calendar.get(Calendar.MONTH) + 1)));
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Work runs only when the strip comes to rest, so a fling produces one fetch for the date
        // then first visible rather than one per frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
          final Calendar calendar = mCalendarAdapter.getCalendarOnPosition(firstVisibleItem);
          JmLog.createCategoryBuilder("UIDebug")
              .format("position=%d, calendar=%s")
              .args(firstVisibleItem, calendar.toString())
              .log();
          // 请求活动数据
          getPresener().fetchCalendarActivities(calendar, false);

          // 更新回到今日按钮状态
          int todayPosition = mCalendarAdapter.getTodayPosition();
          int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
          // The button state changes here only while today is the selected day. For example, with
          // first = 8, last = 13 and today at 10, today is visible and the button is disabled.
          // Scrolling to first = 15 enables it.
          if (mSelectedPosition == todayPosition) {
            if (firstVisibleItem <= todayPosition
                && lastVisibleItem >= todayPosition) {
              // 今日可见，回到今日按钮禁用
              tvNavigationToday.setEnabled(false);
              tvNavigationToday.setTextColor(
                  ContextCompat
                      .getColor(getUserCenterActivity(), R.color.selrelor_gray_9));
            } else {
              tvNavigationToday.setEnabled(true);
              tvNavigationToday.setTextColor(
                  ContextCompat.getColor(getUserCenterActivity(), R.color.selrelor_red));
            }
          }
        }
      }
    });
  }

  @Override
  public void onNavigationItemClick(me.tangke.navigationbar.f item) {
    super.onNavigationItemClick(item);
    switch (item.getId()) {
      case NAVIGATION_BUTTON_TODAY:
        scrollCalendarToToday();
        // 回到今日，触发一次日期点击事件
        performCalendarItemClick(mCalendarAdapter.getTodayPosition());
        break;
      default:
        break;
    }
  }

  /**
   * Both showReminderList and indicateActivityReadyOrRefresh call this, so whichever response
   * arrives second builds the pager. Later calls return at once.
   */
  public void initPager() {
    if (mPagerInitFinished) {
      return;
    }

    // 提醒列表数据与活动数据都已就绪
    if (mPendingListData != null && mActivityRequestFinished) {
      Fragment fragment = mFragments.get(0);
      // The staged reminder list is handed to the reminder fragment before the adapter is
      // attached.
      if (fragment instanceof MyReminderView) {
        ((MyReminderView) fragment).setPendingList(mPendingListData);
      }
      // 显示页面
      viewPager.setAdapter(new CalendarViewPagerAdapter(getSupportFragmentManager(), mFragments));

      TabLayout tabs = (TabLayout) findView(R.id.calendar_tab_layout);
      tabs.setupWithViewPager(viewPager);

      // 检查是否需要切换当前显示页面
      Calendar calendar = Calendar.getInstance();
      updateDateLabel(calendar);
      String todayQueryKey = SaleCalendarPresenter.convertDateToKey(calendar);
      // Opens on the activity tab only when the staged reminder list is empty and today has
      // activities. Otherwise the reminder tab stays current.
      if (mPendingListData.isEmpty()
          && getPresener().hasDailyAct(todayQueryKey)) {
        viewPager.setCurrentItem(1);
      }

      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
          // Sends one tracking event per tab selection: the tips event for page 0 and the
          // activity-list event for any other page.
          NBSActionInstrumentation.onPageSelectedEnter(position, this);
          AnalyticsTracker.trackSensorsEvent(position == 0 ?
              "activity_calendar_tips_list"
              : "activity_calendar_activity_list",
              null, getUserCenterActivity());
          NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
      });
      // Because the flag is set before the queue is replayed, any later empty-view request runs at
      // once instead of being queued.
      mPagerInitFinished = true;

      // pager初始化完成后, 注册广播
      mLocalReceiver = new LocalCalendarChangeReceiver();
      LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(this);
      localMgr.registerReceiver(mLocalReceiver,
          mLocalReceiver.getIntentFilter());

      // 执行延迟空数据显示逻辑
      if (mPendingEmptyRunnables.size() > 0) {
        for (int i = 0; i < mPendingEmptyRunnables.size(); i++) {
          Runnable runnable = mPendingEmptyRunnables.valueAt(i);
          runnable.run();
        }
      }
    }
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
    super.onStart();
    if (mPagerInitFinished && mCalendarAdapter != null && mFragments != null) {
      getPresener().fetchLocalReminders();
      // 刷新日历标记
      mCalendarAdapter.notifyDataSetChanged();
      // 特殊处理，手动通知我的提醒页面
      Fragment fragment = mFragments.get(0);
      if (fragment instanceof MyReminderView) {
        ((MyReminderView) fragment).notifyLocalListChanged();
      }
    }
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public SaleCalendarPresenter createPresenter() {
    return new SaleCalendarPresenter();
  }

  @Override
  protected void onDestroy() {
    LocalBroadcastManager localMgr = LocalBroadcastManager.getInstance(this);
    localMgr.unregisterReceiver(mLocalReceiver);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CALENDAR_ACTION_ADD:
      case REQUEST_CALENDAR_ACTION_DELETE:
        if (resultCode == RESULT_OK) {
          // 提示已取消提醒
          if (requestCode == REQUEST_CALENDAR_ACTION_DELETE) {
            showMessage(R.string.uc_calendar_act_list_tip_cancelled_alarm);
          }
          // 重新读取本地数据
          getPresener().fetchLocalReminders();
          // 刷新日历日期显示
          notifyCalendarLabelsChanged();
          // 强制刷新当前选定日期, 包括隐藏的页面的列表显示
          Calendar calendar = mCalendarAdapter.getCalendarOnPosition(mSelectedPosition);
          getPresener().fetchCalendarActivities(calendar, true);
        }
        // 强制Fragment处理onActivityResult
        if (mFragments != null) {
          for (Fragment fragment : mFragments) {
            // 只有已添加的Fragment才转发, 接收到调用的Fragment需自行检查参数
            if (fragment.isAdded()) {
              fragment.onActivityResult(requestCode, resultCode, data);
            }
          }
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void notifyCalendarLabelsChanged() {
    if (mCalendarAdapter != null) {
      mCalendarAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
    super.onStop();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void dispatchDateRefresh(Calendar date) {
    // 刷新提醒列表
    getPresener().fetchRemindList(date);
    // 刷新活动列表
    getPresener().fetchCalendarActivities(date, true);
  }

  @Override
  public void updateSaleActivities(Map<String, List<CalendarReminderItem>> actMap) {
    JmLog.warn("Stub! %s", actMap);
    if (actMap == null || mFragments.size() <= 1) {
      return;
    }

    Fragment fragment = mFragments.get(1);
    if (fragment instanceof DailyActivityFragment) {
      ((DailyActivityFragment) fragment).updateSaleActivities(actMap);
    }
  }

  @Override
  public void updateCalendarDateTips(Map<String, CalendarDateTip> tipMap) {
    JmLog.warn("Stub! %s", tipMap);
    if (tipMap == null || mDateTipMap == null) {
      return;
    }

    // 新获取的数据合并到已有数据中
    mDateTipMap.putAll(tipMap);
  }

  @Override
  public void showReminderList(List<CalendarReminderItem> list) {
    if (mPagerInitFinished) {
      Fragment fragment = mFragments.get(0);
      if (fragment instanceof MyReminderView) {
        ((MyReminderView) fragment).showReminderList(list);
      }
    } else {
      // 暂存数据
      mPendingListData = list;
      initPager();
    }
  }

  @Override
  public void indicateActivityReadyOrRefresh(Calendar calendar) {
    if (!mPagerInitFinished) {
      mActivityRequestFinished = true;
      initPager();
    } else {
      Fragment fragment = mFragments.get(1);
      if (fragment instanceof ICalendarDailyQuery) {
        ((ICalendarDailyQuery) fragment).dispatchDateRefresh(calendar);
      }
    }
  }

  /**
   * Sets the selection to today and disables the Today button, but does not rebind the cells. The
   * Today button path then calls performCalendarItemClick, which does rebind them.
   */
  private void scrollCalendarToToday() {
    if (recyclerCalendar != null && mCalendarAdapter != null) {
      // 日历滚动到当日
      recyclerCalendar.scrollToPosition(
          mCalendarAdapter.getTodayPosition() - CALENDAR_OFFSET_BEFORE_TODAY);
      mSelectedPosition = mCalendarAdapter.getTodayPosition();
      if (tvNavigationToday != null) {
        // 禁用回到今日按钮
        tvNavigationToday.setEnabled(false);
        tvNavigationToday.setTextColor(ContextCompat.getColor(this, R.color.selrelor_gray_9));
      }
    }
  }

  /**
   * Needs initPages to have run, since it reads the adapter and mFragments. It selects the cell,
   * sets the Today button state, rebinds all cells, and then either shows the offline views or
   * loads the date.
   */
  private void performCalendarItemClick(final int position) {
    if (mFragments != null) {
      Calendar calendar = mCalendarAdapter.getCalendarOnPosition(position);
      mSelectedPosition = position;
      // 更新回到今日按钮状态
      if (tvNavigationToday != null) {
        if (mSelectedPosition == mCalendarAdapter.getTodayPosition()) {
          tvNavigationToday.setEnabled(false);
          tvNavigationToday.setTextColor(ContextCompat.getColor(this, R.color.selrelor_gray_9));
        } else {
          tvNavigationToday.setEnabled(true);
          tvNavigationToday.setTextColor(ContextCompat.getColor(this, R.color.selrelor_red));
        }
      }
      mCalendarAdapter.notifyDataSetChanged();

      updateDateLabel(calendar);
      // With no network, both fragments show the no-connection view. The retry callback keeps this
      // position, so a retry selects that same day again even if the selection has changed since.
      if (!NetworkUtils2.isNetworkAvailable(getUserCenterActivity())) {
        for (final UserCenterBaseFragment fragment : mFragments) {
          // 无网络时显示空View, 同时附加重试按钮
          fragment.showEmptyView(EmptyViewType.NO_CONNECT,
              new INoDataRetryCallback() {
                @Override
                public void retry() {
                  performCalendarItemClick(position);
                }
              });
        }
      } else {
        // 将选中的日历日期通知相应Fragment刷新自己的列表数据
        dispatchDateRefresh(calendar);
      }
    }
  }

  private void updateDateLabel(Calendar calendar) {
  }

  @Override
  public void forceReloadData() {
    // 重新获取当前选中日期的提醒列表
    Calendar calendar = mCalendarAdapter.getCalendarOnPosition(mSelectedPosition);
    getPresener().fetchRemindList(calendar);
  }

  @Override
  public void showEmptyViewInSubFragment(final int fragmentIndex, final EmptyViewType emptyViewType,
      final INoDataRetryCallback retryCallback) {
    if (!isFinishing() && mFragments != null && !mFragments.isEmpty()) {
      Runnable runnable = new Runnable() {
        @Override
        public void run() {
          UserCenterBaseFragment fragment =
              mFragments.get(fragmentIndex);
          fragment.showEmptyView(emptyViewType, retryCallback);
        }
      };
      if (!mPagerInitFinished) {
        // 放入队列, 延迟执行
        mPendingEmptyRunnables.put(fragmentIndex, runnable);
      } else {
        runnable.run();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  /**
   * View holder for one day cell. The cell's date is worked out from its adapter position every
   * time it is bound.
   */
  private class CalendarItem extends RecyclerView.ViewHolder {

    private TextView tvDayOfMonth;
    private TextView tvDayOfWeek;
    private ImageView imgActPoint;
    private TextView imgReminder;

    public CalendarItem(View itemView) {
      super(itemView);
      tvDayOfMonth = (TextView) ViewTool.getView(itemView, R.id.uc_item_calendar_tv_date);
      tvDayOfWeek = (TextView) ViewTool.getView(itemView, R.id.uc_item_calendar_tv_weekday);
      imgActPoint = (ImageView) ViewTool.getView(itemView, R.id.uc_item_calendar_img_act);
      imgReminder = (TextView) ViewTool.getView(itemView, R.id.uc_item_calendar_tv_reminder);
    }

    /**
     * Gets the date from the position, writes the day number and weekday, and then sets colors,
     * background, markers and the click handler.
     */
    public void displayData(final int position) {
      Calendar calendar = mCalendarAdapter.getCalendarOnPosition(position);
      tvDayOfMonth.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
      String[] weekDays = itemView.getResources()
          .getStringArray(R.array.uc_calendar_item_week_label);
      // Calendar的DAY_OF_WEEK范围为1~7
      int weekNumber = calendar.get(Calendar.DAY_OF_WEEK) - 1;
      if (weekDays.length > weekNumber) {
        tvDayOfWeek.setText(weekDays[weekNumber]);
      }

      int textColor;
      // Both branches set the colors because holders are recycled; without the else, a reused cell
      // would keep today's accent color.
      if (position == mCalendarAdapter.getTodayPosition()) {
        textColor = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_color_accent);
        tvDayOfMonth.setTextColor(textColor);
        tvDayOfWeek.setTextColor(textColor);
      } else {
        textColor = ContextCompat.getColor(itemView.getContext(), R.color.selrelor_gray_3);
        tvDayOfMonth.setTextColor(textColor);
        tvDayOfWeek.setTextColor(textColor);
      }
      if (position == mSelectedPosition) {
        itemView.setBackgroundColor(
            ContextCompat.getColor(itemView.getContext(), R.color.selrelor_gray_ee));
      } else {
        itemView.setBackgroundColor(Color.WHITE);
      }

      // 日期数据指示
      String dateKey = SaleCalendarPresenter.convertDateToKey(calendar);
      imgActPoint.setVisibility(getPresener().hasDailyAct(dateKey) ?
          View.VISIBLE : View.INVISIBLE);

      imgReminder.setVisibility(
          getPresener().hasLocalReminder(dateKey) ? View.VISIBLE : View.INVISIBLE);

      // A new listener is set on every bind so that it captures the position this holder currently
      // shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          performCalendarItemClick(position);
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
  }

  /**
   * A fixed-length strip anchored on the moment the adapter is created. Positions map linearly to
   * days offset from that moment.
   */
  private class CalendarAdapter extends RecyclerView.Adapter<CalendarItem> {

    private Calendar mCalendarToday;
    private int mCount;
    private int mPastDayCount;
    private int mItemSize;

    private CalendarAdapter(int pastCount, int futureCount) {
      // Example: 10 past + 1 + 30 future = 41 items, and today is at position 10.
      mCount = pastCount + 1 + futureCount;
      mPastDayCount = pastCount;
      mCalendarToday = Calendar.getInstance();
    }

    public Calendar getToday() {
      return mCalendarToday;
    }

    public int getTodayPosition() {
      return mPastDayCount;
    }

    /**
     * Clones today and shifts it by whole days in milliseconds. Position 12 gives a delta of 2,
     * which adds 172,800,000 ms. Position 0 moves back ten days. Ending the product with 1000L
     * makes the multiplication long, and dayDelta times 86,400 stays small enough for int within
     * this range.
     */
    public Calendar getCalendarOnPosition(int position) {
      Calendar res = (Calendar) mCalendarToday.clone();
      // 按天数偏移今日的毫秒值
      int dayDelta = position - getTodayPosition();
      res.setTimeInMillis(res.getTimeInMillis() + dayDelta * 24 * 60 * 60 * 1000L);
      return res;
    }

    @Override
    public CalendarItem onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.uc_item_calendar, parent, false);
      View rootView = ViewTool.getView(view, R.id.uc_item_calendar_root);
      if (mItemSize != 0) {
        ViewGroup.LayoutParams rootParams = rootView.getLayoutParams();
        rootParams.width = rootParams.height = mItemSize;
        rootView.setLayoutParams(rootParams);
      }
      return new CalendarItem(view);
    }

    @Override
    public void onBindViewHolder(CalendarItem holder, final int position) {
      holder.displayData(position);
    }

    @Override
    public int getItemCount() {
      return mCount;
    }

    public void setItemSize(int itemSize) {
      mItemSize = itemSize;
    }
  }

  /**
   * Serves the shared fragment list to the pager. Page titles come from string resources for pages
   * 0 and 1.
   */
  private class CalendarViewPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    public CalendarViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      String title = "不可到达的异次元空间";
      switch (position) {
        case 0:
          title = getString(R.string.uc_calendar_tab_reminder);
          break;
        case 1:
          title = getString(R.string.uc_calendar_tab_act_list);
          break;
        default:
          break;
      }
      return title;
    }
  }

  // 接收本地提醒更新的广播
  private class LocalCalendarChangeReceiver extends BroadcastReceiver {

    /**
     * 收到日历变更广播时, 刷新本地提醒数据、日历显示及当前选中日期的数据.
     * 通过{@link LocalBroadcastManager}注册.
     *
     * @param context 接收器所在的上下文
     * @param intent 广播携带的信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only the calendar-changed action is handled, the same single action the filter below
      // registers.
      if (action.equals("com.selrelor.android.action.calendar_changed")) {
        if (recyclerCalendar == null || mCalendarAdapter == null) {
          JmLog.debug("RecyclerView not ready, skip refreshing.");
        } else {
          JmLog.error("onReceive() called with: " + "context = [" + context + "], intent = ["
              + intent + "]");
          // 刷新本地提醒数据
          getPresener().fetchLocalReminders();
          // 重设日期图标
          notifyCalendarLabelsChanged();
          // 触发数据更新请求
          Calendar calendar = mCalendarAdapter.getCalendarOnPosition(mSelectedPosition);
          dispatchDateRefresh(calendar);
        }
      }
    }

    /**
     * Builds the filter used when the receiver is registered with LocalBroadcastManager once the
     * pager is set up.
     */
    public IntentFilter getIntentFilter() {
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.selrelor.android.action.calendar_changed");
      return filter;
    }
  }
}
