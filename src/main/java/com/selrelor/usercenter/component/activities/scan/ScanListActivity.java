/*
 * Shows the user's browsing history as a paged, editable list with a calendar filter and a
 * shopping-cart badge. ScanListPresenter loads the data and calls back into showScanList,
 * showCalendar, queryDataIsEmptyFromLocal and queryDataIsEmptyFromServer. There are two paging
 * modes: the whole history, paged by the presenter, and a chosen calendar day, paged here in
 * 20-entry slices of mSelectedDayScanItem. Deleting, whether by multi-select, by long press plus a
 * bottom sheet, or by clearing everything, updates the shown list, the database through the
 * presenter, and the local mirror that drives the calendar marks. After each change,
 * switchNavBarIfInEditMode and checkAndShowEmptyView are rerun so the navigation items, bottom
 * bar, calendar, pull-to-refresh and empty view stay in step.
 */
package com.selrelor.usercenter.component.activities.scan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.ui.app.SelreLorAlertDialog;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.bottomslide.BottomSlideActivity;
import com.selrelor.usercenter.component.pojo.ScanItem;
import com.selrelor.usercenter.component.pojo.ScanJsonEntity;
import com.selrelor.usercenter.component.widget.ShoppingTrolleyView;
import com.selrelor.usercenter.component.widget.calendar.CaldroidItem;
import com.selrelor.usercenter.component.widget.calendar.CaldroidItemOnItemClickListener;
import com.selrelor.usercenter.component.widget.calendar.CalendarHelper;
import com.selrelor.usercenter.component.widget.calendar.CalendarViewForScanHistory;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.tangke.navigationbar.f;

/**
 * 浏览记录详情界面
 */

@NBSInstrumented
public class ScanListActivity extends UserCenterBaseActivity<ScanListPresenter> implements ScanListView {


    ScanListAdapter adapter;
    f clear;
    f edit;
    ListView listView;
    f complete;
    CalendarViewForScanHistory scanCalendar;
    View empty;
    View bottomLayout;

    /**
     * Item picked by a long press; it is held until onActivityResult gets request code 100 back
     * from the bottom sheet, and is then deleted and reset to null.
     */
    ScanItem selected;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ShoppingTrolleyView mShopTrolley;
    /**
     * Event names passed to doStatistics, which sends them through AnalyticsTracker with no extra
     * properties.
     */
    public static final String STATISTICS_EVENT_CLEAR = "browsinghistory_empty_click";
    public static final String STATISTICS_EVENT_EDIT = "browsinghistory_edit_click";
    public static final String STATISTICS_EVENT_OPENCALENDAR = "browsinghistory_opencalendar_click";
    public static final String STATISTICS_EVENT_FIND_SIMILART = "browsinghistory_find_similart_click";
    public static final String STATISTICS_EVENT_ADD_CART = "browsinghistory_add_cart_click";

    /**
     * 当前选择日期界面没有更多的浏览记录
     */
    private boolean mSelectedDayNoMoreScanItem;
    /**
     * 当前选中时间的浏览记录列表
     */
    private List<ScanJsonEntity> mSelectedDayScanItem = new ArrayList<>();
    /**
     * 从数据库获取到的所有浏览记录
     */
    private List<ScanJsonEntity> mAllLocalScanItem = new ArrayList<>();
    /**
     * 当前展示到界面上的浏览记录列表
     */
    List<ScanItem> list = new ArrayList<>();
    /**
     * 当前选择的日期浏览记录分页索引
     */
    private int mCurSelectedDayPageIndex = 0;
    /**
     * Released in onDestroy only when it is non-null.
     */
    AddCartManager addCartManager;
    /**
     * Inflated once, lazily, in showFooter; the same view is then added to and removed from the
     * list as paging ends or resumes.
     */
    View footer;
    @Override
    protected int setLayoutId() {
        return R.layout.uc_activity_scan;
    }

    /**
     * Order matters: initListView creates the adapter and views, and switchNavBarIfInEditMode and
     * showScanList read them along with mSwipeRefreshLayout, so all three inits must run before
     * the first query and before the nav-bar refresh.
     */
    @Override
    public void initPages() {

        initHeader();
        initListView();
        initSwipeRefreshLayout();

        findViewById(R.id.scan_del).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onDelClick();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 默认请求一页浏览记录
        getPresener().queryNextScanList(true);
        switchNavBarIfInEditMode();
        getPresener().queryForCalendar();
    }

    /**
     * Selected-day mode is marked only by a non-empty mSelectedDayScanItem; swipe refresh and
     * clear-all empty it, which sends paging back to the whole history.
     */
    private boolean hasSelectedDay() {
        return !mSelectedDayScanItem.isEmpty();
    }

    /**
     * With nothing selected it only shows a hint; otherwise it asks for confirmation, putting the
     * count in the message. On confirm it deletes, clears the selection, then refreshes the nav
     * bar and the empty view, because the list may now be empty.
     */
    private void onDelClick() {
        final int selectedCount = adapter.getSelectedCount();
        if (selectedCount == 0) {
            showMessage("请至少选择一个商品");
        } else {
            SelreLorAlertDialog dialog = new SelreLorAlertDialog.Builder(this).setMessage(
                    String.format("确定删除%s条浏览记录吗？", selectedCount))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            delSelectItems();
                            adapter.clearSelected();
                            switchNavBarIfInEditMode();
                            // 判断是否删除完本地浏览记录
                            checkAndShowEmptyView();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * The up item is handed to the base class, and the same item is then still compared with the
     * other navigation fields. Entering edit mode stores the cart badge's visibility in
     * originVisiable and hides the badge; "complete" restores it. The nav bar is refreshed for
     * every item.
     */
    @Override
    public void onNavigationItemClick(f item) {
        int itemId = item.b();
        if (itemId == R.id.upNavigationItem) {
            super.onNavigationItemClick(item);
        }
        if (item == clear) {
            doStatistics(STATISTICS_EVENT_CLEAR);
            showClearDialog();
        } else if (item == edit) {
            doStatistics(STATISTICS_EVENT_EDIT);
            adapter.setInEditMode(true);
            originVisiable = mShopTrolley.getVisibility();
            mShopTrolley.setVisibility(View.GONE);
        } else if (item == complete) {
            adapter.setInEditMode(false);
            mShopTrolley.setVisibility(originVisiable);
        }
        switchNavBarIfInEditMode();
    }



    @Override
    public ScanListPresenter createPresenter() {
        return new ScanListPresenter();
    }

    /**
     * A short batch (under 5 items) does not update the screen while more data exists; it asks for
     * the next page in the current mode and returns. Each later call appends to this.list until a
     * batch of 5 or more arrives or the data runs out. Example: batches of 3 and then 8 give a
     * single adapter update showing 11 items.
     */
    @Override
    public void showScanList(List<ScanItem> list, boolean clearCacha) {
        if (clearCacha) {
            this.list.clear();
        }
        this.list.addAll(list);
        if (list.size() < 5 && !mSelectedDayNoMoreScanItem && getPresener().hasMoreData()) {
            if(hasSelectedDay()) {
                querySelectedDayScanList(false);
            } else {
                getPresener().queryNextScanList(false);
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setList(this.list);
            // Only a fresh load scrolls to the top. The post lets the adapter change take effect
            // before the selection is set.
            if (clearCacha) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                });
            }
            // The footer marks the end of data in either mode and is taken away while more pages
            // remain.
            if (mSelectedDayNoMoreScanItem || !getPresener().hasMoreData()) {
                showFooter();
            } else {
                hideFooter();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            checkAndShowEmptyView();
            switchNavBarIfInEditMode();
        }
    }


    /**
     * Three cases: an empty adapter forces edit mode off and hides the bottom bar; edit mode shows
     * the bottom bar; otherwise the bottom bar is hidden. The calendar and its stub view are
     * hidden while editing or once every local entry has been deleted. Pull-to-refresh is turned
     * off while editing.
     */
    @Override
    public void switchNavBarIfInEditMode() {
        if (adapter.getCount() == 0) {
            complete.a(false);
            edit.a(false);
            adapter.setInEditMode(false);
            showBottomLayout(false);
        } else if (adapter.inEditMode) {
            complete.a(true);
            edit.a(false);
            showBottomLayout(true);
        } else {
            complete.a(false);
            edit.a(true);
            showBottomLayout(false);
            adapter.setInEditMode(false);
        }
        // 判断详情界面是否为编辑模式
        View stubView = findViewById(R.id.stub_view);
        if (adapter.inEditMode) {
            scanCalendar.setVisibility(View.GONE);
            stubView.setVisibility(View.GONE);
        } else {
            if(allNull()) {
                scanCalendar.setVisibility(View.GONE);
                stubView.setVisibility(View.GONE);
            } else {
                scanCalendar.setVisibility(View.VISIBLE);
                stubView.setVisibility(View.VISIBLE);
            }
        }
        // 编辑模式下禁止下拉刷新
        mSwipeRefreshLayout.setEnabled(adapter.inEditMode ? false : true);
        // While editing, the title becomes the edit caption; otherwise the activity's own title
        // value is put back.
        getNavigationBar().a(adapter.inEditMode ? "编辑浏览商品" : getTitle());
    }

    /**
     * Deleted entries are set to null rather than removed, so this returns true when the mirror is
     * empty or holds only nulls.
     */
    private boolean allNull() {
        for (ScanJsonEntity item : mAllLocalScanItem) {
            if(item != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showBottomLayout(boolean bool) {
        bottomLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * On confirm it empties the shown list, the local mirror and the selected-day list, and the
     * presenter deletes every record. updateCalendarUI then finds no update times and hides the
     * calendar.
     */
    @Override
    public void showClearDialog() {
        SelreLorAlertDialog dialog = new SelreLorAlertDialog.Builder(this).setMessage("确定清空浏览记录吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        list.clear();
                        adapter.setList(list);
                        mAllLocalScanItem.clear();
                        mSelectedDayScanItem.clear();
                        getPresener().delAll();
                        updateCalendarUI(false);
                        switchNavBarIfInEditMode();
                        checkAndShowEmptyView();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create();

        dialog.show();
    }

    /**
     * The rows are removed from the shown list, from the database through the presenter, and from
     * the local mirror. The calendar only scrolls to today when nothing remains.
     */
    @Override
    public void delSelectItems() {
        // 删除浏览记录
        List<ScanItem> selected = adapter.getSelectedItems();
        list.removeAll(selected);
        getPresener().delScanListFormDB(selected);
        delScanListFromLocal(selected);
        adapter.setList(list);
        checkAndShowEmptyView();
        updateCalendarUI(adapter.getCount() == 0);
    }

    /**
     * Each selected item is matched to mirror entries by product id with TextUtils.equals, and
     * every match is replaced by null so the list size stays the same. A null or empty selection
     * does nothing.
     */
    private void delScanListFromLocal(List<ScanItem> selected) {
        if (selected != null && !selected.isEmpty()) {
            for (ScanItem item : selected) {
                if (item != null) {
                    for (int i = 0; i < mAllLocalScanItem.size(); i++) {
                        ScanJsonEntity scanItem = mAllLocalScanItem.get(i);
                        if (scanItem != null) {
                            if (TextUtils.equals(scanItem.getProduct_id(), item.product_id)) {
                                mAllLocalScanItem.set(i,null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGetScanListFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        checkAndShowEmptyView();
    }

    @Override
    public void subFavProduct(ScanItem scanItem) {
        getPresener().subFavProduct(scanItem);
    }

    /**
     * Sets the reminder flag on the item object the adapter already holds, then redraws the list.
     * Either argument may be null.
     */
    @Override
    public void subFavProductSuccess(ScanItem scanItem) {
        if (scanItem != null) {
            scanItem.hasRemind = true;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The adapter reports the current cart count. The badge appears only when the count is above
     * zero and the list is not in edit mode.
     */
    ScanListAdapter.CallBack callBack = new ScanListAdapter.CallBack() {

        @Override
        public void onAddShopCar(int current) {
            mShopTrolley.setVisibility(current > 0 && !adapter.inEditMode ? View.VISIBLE : View.GONE);
            mShopTrolley.setShopCount(current);
        }
    };
    private int originVisiable = View.GONE;

    /**
     * Request code 100 matches the one passed to BottomSlideActivity.start on long press. A
     * successful result deletes the held item in the same three places as multi-delete. The nav
     * bar and the empty view are refreshed for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            list.remove(selected);
            getPresener().delScanArrFromDB(selected);
            ArrayList<ScanItem> list = new ArrayList<>();
            list.add(selected);
            delScanListFromLocal(list);
            selected = null;
            adapter.setList(this.list);
            adapter.clearSelected();
            updateCalendarUI(adapter.getCount() == 0);
        }
        switchNavBarIfInEditMode();
        checkAndShowEmptyView();
    }

    /**
     * Fills the mirror with the presenter's full history and marks the calendar. Tapping a day
     * collects entries from getJsonEntitiesByTime, resets the page index and the no-more flag,
     * clears the presenter cache, then loads the first slice with clearCache true so the shown
     * list is replaced.
     */
    @Override
    public void showCalendar(List<ScanJsonEntity> list) {
        mAllLocalScanItem.clear();
        mAllLocalScanItem.addAll(list); // 不能赋值，必须添加到同一个列表
        updateCalendarUI(true);
        scanCalendar.setOnItemClickListener(new CaldroidItemOnItemClickListener() {
            @Override
            public void onItemClicked(CaldroidItem item, int position) {
                List<ScanJsonEntity> entities = getJsonEntitiesByTime(mAllLocalScanItem, item);
                mSelectedDayScanItem.clear();
                mSelectedDayScanItem.addAll(entities);
                mCurSelectedDayPageIndex = 0;
                mSelectedDayNoMoreScanItem = false;
                getPresener().clearCache();
                querySelectedDayScanList(true);
            }
        });

        // Records the calendar-open event when the detail panel opens, and makes a call on the
        // edit item both when the panel opens and when it closes.
        scanCalendar.setHandleDetailListener(new CalendarViewForScanHistory.HandleDetailListener() {
            @Override
            public void onShow() {
                doStatistics(STATISTICS_EVENT_OPENCALENDAR);
                edit.a(false);
            }

            @Override
            public void onDismiss() {
                edit.a(true);
            }
        });
    }

    /**
     * Only non-null mirror entries give update times. With no times left, the calendar is hidden
     * instead of being given an empty list.
     */
    private void updateCalendarUI(boolean needScrollToToday) {
        List<String> times = new ArrayList<>();
        for (ScanJsonEntity item : mAllLocalScanItem) {
            if (item != null) {
                times.add(item.getUpdate_time());
            }
        }
        if (times.isEmpty()) {
            scanCalendar.setVisibility(View.GONE);
        } else {
            scanCalendar.setVisibility(View.VISIBLE);
            scanCalendar.setScanRecordUpdateTimes(times, needScrollToToday);
        }
    }

    // 按每页 20 条查询选中日期的浏览记录
    private void querySelectedDayScanList(boolean clearCache) {
        // Once the last slice has been served, or no day is chosen, it finishes loading from local
        // data instead of querying again.
        if (mSelectedDayNoMoreScanItem || mSelectedDayScanItem.isEmpty()) {
            queryDataIsEmptyFromLocal();
        } else {
            // Example with 45 entries: page 0 gives 0 to 20 and the flag stays false; page 1 gives
            // 20 to 40; page 2 gives 40 to 45 with 5 of 20 or fewer left, so the flag becomes true
            // and the next call goes to queryDataIsEmptyFromLocal.
            int fromIndex = mCurSelectedDayPageIndex * 20;
            int toIndex;
            if (mSelectedDayScanItem.size() - fromIndex > 20) {
                toIndex = fromIndex + 20;
            } else {
                toIndex = mSelectedDayScanItem.size();
            }
            mSelectedDayNoMoreScanItem = mSelectedDayScanItem.size() - fromIndex <= 20;
            List<ScanJsonEntity> toList = null;
            try {
                toList = mSelectedDayScanItem.subList(fromIndex, toIndex);
            } catch(Exception e) {
                e.printStackTrace();
            }
            // Passing false as the last argument tells the presenter this is a selected-day query.
            // When it reports empty details, queryDataIsEmptyFromServer is called back with false
            // as queryAll and pages on from here.
            getPresener().getScanListDetailInfo(toList, clearCache, false);
            mCurSelectedDayPageIndex++;
        }
    }

    /**
     * update_time is read as seconds. It becomes a Date in milliseconds, is cut to local midnight,
     * and is compared in seconds with the chosen calendar date. Entries whose day start is no
     * later than that date are kept, so earlier days pass too. Empty times are skipped, and
     * non-numeric ones are skipped after printing the parse error.
     */
    private List<ScanJsonEntity> getJsonEntitiesByTime(List<ScanJsonEntity> list, CaldroidItem item) {
        List<ScanJsonEntity> entities = new ArrayList<>();
        for (ScanJsonEntity anAllLocalScanItem : list) {
            if (anAllLocalScanItem != null) {
                String updateTime = anAllLocalScanItem.getUpdate_time();
                try {
                    if (!TextUtils.isEmpty(updateTime)) {
                        long ms = Long.valueOf(updateTime);
                        Date date = new Date(ms * 1000);
                        date.setHours(0);
                        date.setMinutes(0);
                        date.setSeconds(0);

                        // The milliseconds field is never cleared, but integer division by 1000
                        // drops it; values built from whole seconds have none anyway.
                        long r = date.getTime() / 1000;
                        Date selectedDate = CalendarHelper.convertDateTimeToDate(item.dateTime);
                        long selectedTimeInMillis = selectedDate.getTime() / 1000;
                        if (r <= selectedTimeInMillis) {
                            entities.add(anAllLocalScanItem);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return entities;
    }

    @Override
    public void showProgressDialog() {
        if(!mSwipeRefreshLayout.isRefreshing()) {
            super.showProgressDialog();
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        // The cart count is read again only when the badge was visible, since it may have changed
        // in another screen.
        if (mShopTrolley != null && mShopTrolley.getVisibility() == View.VISIBLE) {
            updateShopTrolleyVisibility();
        }

        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Uses the same visibility rule as the adapter callback: shown only for a positive count
     * outside edit mode.
     */
    private void updateShopTrolleyVisibility() {
        if (mShopTrolley != null) {
            if (adapter != null) {
                int current = CommonUtils2.getShopCartNum((Context) this);
                mShopTrolley.setVisibility(current > 0 && !adapter.inEditMode ? View.VISIBLE : View.GONE);
                mShopTrolley.setShopCount(current);
            }
        }
    }

    /**
     * Ids 101 and 102 are passed to addSecondaryItem, and switchNavBarIfInEditMode later decides
     * which of the two items applies.
     */
    private void initHeader() {
        edit = addSecondaryItem(101, "编辑", 0);
        complete = addSecondaryItem(102, "完成", 0);
    }

    @Override
    public void showFooter() {

        // The footer is created even when it is not added, so hideFooter can remove it by
        // reference later.
        if (footer == null){
            footer = LayoutInflater.from(this).inflate(R.layout.uc_footer_scan_list, listView, false);
        }

        // 浏览记录为空，或者已添加，直接返回
        if (adapter.getCount()==0 || listView.getFooterViewsCount()>=1){
            return;
        }
        // Added as not selectable, so the list does not dispatch item clicks for the footer row.
        listView.addFooterView(footer, null, false);
    }

    private void hideFooter() {
        if (listView == null || footer == null) {
            return;
        }
        listView.removeFooterView(footer);
    }
    

    @Override
    public void checkAndShowEmptyView() {
        if (adapter.getCount() == 0) {
            showEmptyView(EmptyViewType.NO_DATA, null);
        } else {
            dismissEmptyView();
        }
        findViewById(R.id.scan_content_container).setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void queryDataIsEmptyFromLocal() {
        checkAndShowEmptyView();
        showFooter();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void queryDataIsEmptyFromServer(boolean clearCacha, boolean queryAll) {
        if (queryAll) {
            getPresener().queryNextScanList(clearCacha);
        } else {
            querySelectedDayScanList(clearCacha);
        }
    }

    private void initSwipeRefreshLayout() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.scan_refresh);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSelectedDayNoMoreScanItem = false;
                mSelectedDayScanItem.clear();
                ScanListPresenter presener = getPresener();
                presener.clearCache();
                presener.queryNextScanList(true);
                presener.queryForCalendar();
            }
        });
    }

    private void initListView() {
        empty = findView(R.id.scan_empty);
        listView = (ListView) findView(R.id.scan_list);
        scanCalendar = (CalendarViewForScanHistory) findView(R.id.scan_calendar);
        bottomLayout = findView(R.id.bottom_layout);
        mShopTrolley = (ShoppingTrolleyView) findViewById(R.id.shop_trolley);
        // The adapter begins with a null list; rows arrive through setList from showScanList.
        adapter = new ScanListAdapter(ScanListActivity.this, null, findView(R.id.placeHoler), callBack);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                // In edit mode a tap toggles the row's selection. Otherwise the click statistic is
                // posted to the main handler and the router opens the item's link.
                if (adapter.inEditMode) {
                    adapter.setSelectedItemsPos(position);
                } else {
                    ScanItem sp_DataPackage = adapter.getItem(position);
                    AppContextHolder.getMainHandler().post(new StatisticsRunnable(sp_DataPackage, "click_material", ScanListActivity.this,position));
                    Router.create(sp_DataPackage.jumeimall_link).start(ScanListActivity.this);

                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press is ignored while editing, and for positions past the adapter's rows,
                // such as the footer.
                if (adapter.inEditMode) {
                    return false;
                }

                if (position >= adapter.getCount()) {
                    return false;
                }
                selected = adapter.getItem(position);
                BottomSlideActivity.start(ScanListActivity.this, 100, "删除");
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                // When scrolling stops with the last row visible, the next page is loaded in
                // whichever mode is active. The view's count includes the footer once it has been
                // added.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        if(hasSelectedDay()) {
                            querySelectedDayScanList(false);
                        } else {
                            getPresener().queryNextScanList(false);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    private void doStatistics(String event) {
        AnalyticsTracker.trackSensorsEvent(event, null, this);
    }

    /**
     * Resets the add-cart manager and drops its listener before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (addCartManager != null) {
            addCartManager.reset();
            addCartManager.bindAddCartListener(null);
        }
        super.onDestroy();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * This hook and the lifecycle overrides below only wrap the base calls with
     * performance-tracing start and end calls, placed around super so the base work is timed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
