/*
 * Runs a store-list screen: a vertical list of cards with a category navigation bar, a brand wall,
 * pull-to-refresh, load-more paging, a city or location title and inline video playback. Loading
 * is a chain. initData calls the presenter's common API, and updateCommon builds the header cards
 * and asks for the navigation tabs. updateNavTop then picks a category and calls requestPage, and
 * updateNavPage and refreshShoppeData fill in the page cards and the store rows. The fields page,
 * mCategoryItem, selectBrandItemList and brandItemList are shared by these callbacks, the scroll
 * listeners and the result handlers. The navigation bar view has no fixed place in the layout and
 * is moved between a fixed top container and a slot inside the list as the list scrolls.
 */
package com.selrelor.list.shoppe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.location.LocationInfo;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statusbar.StatusBarHelper;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.shoppe.adapter.ShoppeAdapter;
import com.selrelor.list.shoppe.interfaces.IShoppeActivity;
import com.selrelor.list.shoppe.interfaces.IShoppeView;
import com.selrelor.list.shoppe.model.BrandItem;
import com.selrelor.list.shoppe.model.CountersCommon;
import com.selrelor.list.shoppe.model.DataEntity;
import com.selrelor.list.shoppe.model.NavPage;
import com.selrelor.list.shoppe.model.NavTop;
import com.selrelor.list.shoppe.model.ShoppeBackground;
import com.selrelor.list.shoppe.model.ShoppeItem;
import com.selrelor.list.shoppe.player.VideoPlayEvent;
import com.selrelor.list.shoppe.player.VideoPlayHelper;
import com.selrelor.list.shoppe.presenter.ShoppePresenter;
import com.selrelor.list.shoppe.view.NavigationBar;
import com.selrelor.list.shoppe.view.ShoppeFloorView;
import com.selrelor.list.tools.UIUtils;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.list.view.PullToRefreshHeaderView;
import com.selrelor.list.view.SuperSwipeRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view for ShoppePresenter and as the host that ShoppeAdapter calls back into, through
 * the IShoppeActivity and IShoppeView methods below.
 */
@NBSInstrumented
public class ShoppeActivity extends ListBaseActivity implements View.OnClickListener, IShoppeActivity, IShoppeView {

    /**
     * The same key carries the full brand list to ShoppeBrandListActivity and carries the edited
     * list back in onActivityResult.
     */
    public static final String INTENT_BRAND_LIST = "intent_brand_list";
    /**
     * Carries getSelectMaxNum() to the brand list screen, so its limit matches the default of 5
     * used here.
     */
    public static final String INTENT_MAX_SELECTED_NUM = "intent_max_selected_num";
    public NBSTraceUnit _nbs_trace;

    private RelativeLayout rl_back;
    private ImageView v_back;
    private TextView tv_title;
    private LoadMoreRecyclerView rv_shoppe_list;
    private NavigationBar v_navigation_bar;
    /**
     * fLayoutNavTop is the fixed container above the list. fLayoutItemNavTop is the slot inside a
     * list item; it stays null until the adapter passes it to setItemNavTopContainer.
     */
    private FrameLayout fl_title_layout, fLayoutNavTop, fLayoutItemNavTop;
    private PullToRefreshHeaderView pullToRefreshHeaderView;
    private View imgScrollTop;
    private ShoppeFloorView floorView;
    private ImageView iv_location_image, iv_down_icon;

    private LinearLayoutManager layoutManager;
    private ShoppeAdapter shoppeAdapter;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private ShoppePresenter shoppePresenter;
    private ViewStub stubFloor;

    /**
     * Tells the city picker result apart from the brand list result in onActivityResult.
     */
    private final int REQUEST_CODE_SELECT_CITY = 100, REQUEST_CODE_SELECT_BRAND = 101;

    /**
     * One-based page index of the store list. requestPage and resetRequestShoppeList reset it to
     * 1, and load-more raises it. refreshShoppeData replaces the list when it is 1 and appends
     * otherwise.
     */
    private int page = 1;
    private String mCategoryId, title, selectCity;
    private String moreBrandImg, brandColorSelect, defaultCity, defaultPageFlag;
    public String selectFontColor;
    public double selectFontSize;
    /**
     * Starts as an empty LocationInfo so isHaveData can be read before any location is known.
     * setPageTitle replaces it with the last known location, and a city picker result replaces it
     * too.
     */
    private LocationInfo locationInfo = new LocationInfo();
    public boolean isOpenFollow;
    /**
     * isNeedUpdateNavPage is set by updateNavPage and cleared by the next matching
     * refreshShoppeData. isRequestCommonFalse marks a null common response, so the next
     * pull-to-refresh retries the common API instead of reloading a page.
     */
    private boolean isNeedUpdateNavPage, isRequestCommonFalse;
    private ShoppeBackground shoppeBackground;
    private int selectMaxNum;
    /**
     * brandItemList is the same list object the brand wall card holds, so it is cleared and
     * refilled in place rather than reassigned. selectBrandItemList holds only the brands that are
     * selected now.
     */
    public ArrayList<BrandItem> selectBrandItemList = new ArrayList<>();
    public ArrayList<BrandItem> brandItemList = new ArrayList<>();
    /**
     * Set from the last refreshShoppeData for the current category and read back through
     * getMaxNum.
     */
    private int itemMaxShoppeNum;
    private VideoPlayHelper videoPlayHelper;
    /**
     * True while the navigation bar sits in the fixed container. refreshShoppeData reads it to
     * jump back to the navigation card after a page-1 reload.
     */
    private boolean isXidingIng = false;

    /**
     * Null until updateNavTop picks a category or the user taps a tab. refreshShoppeData compares
     * it by identity, so it drops responses for a category that is no longer selected.
     */
    public NavTop.Material mCategoryItem;
    private NavTop navTop;
    private NavPage currentNavPage;

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_shoppe;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.setFitsSystemWindows(this, false);
        StatusBarHelper.setTransparent(this);
        // When setLightMode reports failure, a fixed status bar color is set instead.
        if(!StatusBarHelper.setLightMode(this, true)){
            StatusBarHelper.setStatusBarColor(this, 0x55000000);
        }
        rl_back = (RelativeLayout) UIUtils.find(this, R.id.rl_back);
        v_back = (ImageView) UIUtils.find(this, R.id.v_back);
        fl_title_layout = (FrameLayout) UIUtils.find(this, R.id.fl_title_layout);
        tv_title = (TextView) UIUtils.find(this, R.id.tv_title);
        rv_shoppe_list = (LoadMoreRecyclerView) UIUtils.find(this, R.id.rv_shoppe_list);
        // Inflated with no parent because changeParent later moves it between the fixed container
        // and the in-list slot.
        v_navigation_bar = (NavigationBar) LayoutInflater.from(this).inflate(R.layout.ls_activity_shoppe_navigation_bar, null);
        fLayoutNavTop = (FrameLayout) UIUtils.find(this, R.id.flayout_navigation_bar);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) UIUtils.find(this, R.id.refresh_layout);
        iv_location_image = (ImageView) UIUtils.find(this, R.id.iv_location_image);
        iv_down_icon = (ImageView) UIUtils.find(this, R.id.iv_down_icon);
        stubFloor = (ViewStub) UIUtils.find(this, R.id.stub_floor);
        imgScrollTop = UIUtils.find(this, R.id.img_scrolltop);
        imgScrollTop.setOnClickListener(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras. The page flag is kept in
        // defaultPageFlag for the next updateNavTop and is also sent to the bar at once.
        setIntent(intent);
        String pageflag = intent.getStringExtra("pageflag");
        defaultPageFlag = pageflag;
        v_navigation_bar.skipPageFlag(pageflag);
    }

    @Override
    protected void initData() {
        // This flag lets updateNavTop preselect the matching category instead of the first one.
        defaultPageFlag = getIntent().getStringExtra("pageflag");
        shoppePresenter = new ShoppePresenter(this);
        pullToRefreshHeaderView = new PullToRefreshHeaderView(this);
        pullToRefreshHeaderView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        swipeRefreshLayout.setHeaderView(pullToRefreshHeaderView);
        swipeRefreshLayout.setAutoCheck(false);
        // Pull-to-refresh starts in the not-at-top state. scrollToTop, onPageScrolled and
        // onPageScrollStateIdle keep isTop up to date after that.
        swipeRefreshLayout.isTop(false);

        layoutManager = new LinearLayoutManager(this);
        rv_shoppe_list.setLayoutManager(layoutManager);
        shoppeAdapter = new ShoppeAdapter(this);
        rv_shoppe_list.setAdapter(shoppeAdapter);
        // Starts the load chain: common API, then updateCommon, then requestNavTop, then
        // updateNavTop, then requestPage.
        shoppePresenter.requestCommonApi();

        // The helper's lifecycle is driven from onStart, onStop, onDestroy, onBackPressed and
        // onConfigurationChanged.
        videoPlayHelper = new VideoPlayHelper(this, true);
        videoPlayHelper.onCreate();
    }

    @Override
    protected void onStart() {
        // The instrumentation calls here and in the other lifecycle methods wrap the super call.
        // Each begin call comes before super and each end call after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        videoPlayHelper.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        videoPlayHelper.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayHelper.onDestroy();
        videoPlayHelper = null;
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        v_navigation_bar.setNavigationItemClickListener(new NavigationBar.NavigationItemClickListener() {
            @Override
            public void onItemClick(NavTop.Material categoryItem) {
                mCategoryItem = categoryItem;
                //清空品牌
                if (getSelectBrandItemList() != null && getSelectBrandItemList().size() > 0) {
                    Iterator<BrandItem> iterator = getSelectBrandItemList().iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelect = false;
                    }
                    getSelectBrandItemList().clear();
                    shoppeAdapter.refreshAdapter();
                }
                requestPage();
            }
        });
        rv_shoppe_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page goes up before the request, so refreshShoppeData sees a page above 1 and
                // appends the rows.
                page++;
                shoppePresenter.loadShoppeList(page, mCategoryItem);
            }
        });
        rv_shoppe_list.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int dx, int dy) {
                try {
                    // A position of -1 means the navigation card is not in the list yet. For
                    // example, with the card at 3, a first visible item of 3 or more docks the bar
                    // in fLayoutNavTop. At 2 the bar returns to the in-list slot, but only once
                    // that slot is known.
                    if (shoppeAdapter.getNavTopPosition() != -1) {
                        if (firstVisibleItem >= shoppeAdapter.getNavTopPosition()) {
                            v_navigation_bar.changeParent(fLayoutNavTop);
                            isXidingIng = true;
                        } else {
                            if (fLayoutItemNavTop != null) {
                                v_navigation_bar.changeParent(fLayoutItemNavTop);
                                isXidingIng = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // After a failed common request, a pull retries the whole chain and clears the
                // flag. Otherwise it shows the refreshing header and reloads the current category.
                if (isRequestCommonFalse) {
                    shoppePresenter.requestCommonApi();
                    isRequestCommonFalse = false;
                } else {
                    pullToRefreshHeaderView.onStateRefreshing();
                    requestPage();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Switches the header between its ready and normal states as the pull distance
                // crosses the refresh threshold.
                if (enable) {
                    pullToRefreshHeaderView.onStateReady();
                } else {
                    pullToRefreshHeaderView.onStateNormal();
                }
            }
        });
    }

    /**
     * Stops any playing video and shows the progress dialog unless the pull spinner is already
     * showing. It then resets paging. With a category it requests that category's navigation page
     * and moves the floor view to it. Without one it restarts the chain from the common API.
     */
    private void requestPage() {
        stopVideo();
        if (!swipeRefreshLayout.isRefreshing()) {
            showProgressDialog();
        }
        page = 1;
        shoppeAdapter.setHasMore(true);
        if (mCategoryItem != null) {
            shoppePresenter.requestNavPage(mCategoryItem.getPageFlag(), mCategoryItem);
            if (floorView != null) {
                floorView.updateFloor(mCategoryItem.getPageFlag());
            }
        } else {
            shoppePresenter.requestCommonApi();
        }
    }

    /**
     * Reloads only the store list from page 1 and keeps the current navigation page.
     * onSelectBrandItemChanged uses it after a brand change.
     */
    private void resetRequestShoppeList() {
        page = 1;
        shoppeAdapter.setHasMore(true);
        shoppePresenter.loadShoppeList(page, mCategoryItem);
    }

    @Override
    public void setPageTitle(String title) {
        this.title = title;
        // The last known location replaces the stored one only when there is one.
        LocationInfo lastLocation = LocationManager2.getLastLocation(this);
        if(lastLocation != null){
            locationInfo = lastLocation;
        }
        if (TextUtils.isEmpty(title)) {
            if (locationInfo.isHaveData) {
                String showLocation = locationInfo.street + locationInfo.aoiName;
                showLocation(showLocation);
            }
            findViewById(R.id.tv_title).setOnClickListener(this);
        } else {
            iv_location_image.setVisibility(View.GONE);
            iv_down_icon.setVisibility(View.GONE);
            tv_title.setText(title);
        }
    }

    private void showLocation(String showLocation) {
        // Only the location icon is shown here; the down icon keeps its current visibility.
        iv_location_image.setVisibility(View.VISIBLE);
        tv_title.setText(showLocation);
    }

    /**
     * Set after the user picks a city, so updateCommon no longer overwrites the title with the
     * default city.
     */
    private boolean isSelectCity = false;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_title) {
            // The picker's answer comes back in onActivityResult under REQUEST_CODE_SELECT_CITY.
            Router.create("jumeimall://page/select_city").withRequestCode(REQUEST_CODE_SELECT_CITY).start(this);
        } else if (v.getId() == R.id.img_scrolltop) {
            scrollToTop();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                if (data != null) {
                    locationInfo = (LocationInfo) data.getSerializableExtra("locationInfo");
                    if (locationInfo == null) {
                        locationInfo = new LocationInfo();
                    }
                    selectCity = data.getStringExtra("selectCity");
                    // The label is chosen in order: an explicit city name, then a location with
                    // data, then defaultCity. A city name also resets locationInfo, so
                    // getLatitudeAndLongitude returns "" and getCity returns that name.
                    String showCity = defaultCity;
                    if (!TextUtils.isEmpty(selectCity)) {
                        showCity = selectCity;
                        locationInfo = new LocationInfo();
                    } else if (locationInfo.isHaveData) {
                        showCity = locationInfo.street + locationInfo.aoiName;
                    }
                    showLocation(showCity);
                    isSelectCity = true;
                    // A new city restarts the chain from the common API, which rebuilds the header
                    // cards and tabs.
                    shoppePresenter.requestCommonApi();
                    isRequestCommonFalse = false;
                }
            } else if (requestCode == REQUEST_CODE_SELECT_BRAND) {
                if (data != null) {
                    ArrayList<Parcelable> parcelable = data.getParcelableArrayListExtra(INTENT_BRAND_LIST);
                    // A missing or empty list leaves the current selection and brand wall
                    // unchanged.
                    if (parcelable != null && parcelable.size() > 0) {
                        ArrayList<BrandItem> selectBrandItemList = getSelectBrandItemList();
                        selectBrandItemList.clear();
                        // Only returned items with isSelect set are kept. They go into
                        // selectBrandItemList in order and into a map keyed by brand_id for the
                        // pass below.
                        HashMap<String, BrandItem> selectList = new HashMap<>();
                        for (int i = 0; i < parcelable.size(); i++) {
                            Object o = parcelable.get(i);
                            if (o instanceof BrandItem) {
                                BrandItem brandItem = (BrandItem) o;
                                if (brandItem.isSelect) {
                                    selectList.put(brandItem.brand_id, brandItem);
                                    selectBrandItemList.add(brandItem);
                                }
                            }
                        }
                        // brandItemList is updated in place so the brand wall card sees the
                        // change. For example, with a wall of A, B and C and returned A and C
                        // selected, A and C are replaced by the returned objects and B is set to
                        // unselected.
                        int size = brandItemList.size();
                        for (int i = 0; i < size; i++) {
                            BrandItem brandItem = brandItemList.get(i);
                            if (selectList.containsKey(brandItem.brand_id)) {
                                brandItemList.set(i, selectList.get(brandItem.brand_id));
                            } else {
                                brandItem.isSelect = false;
                            }
                        }
                        onSelectBrandItemChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onSelectBrandItemChanged() {
        ArrayList<BrandItem> selectBrandItemList = getSelectBrandItemList();
        if (selectBrandItemList.size() == 0) {
            v_navigation_bar.resetSelected();
        } else {
            v_navigation_bar.clearSelected();
            resetRequestShoppeList();
            if (!swipeRefreshLayout.isRefreshing()) {
                showProgressDialog();
            }
        }
    }

    @Override
    public void refreshShoppeData(List<DataEntity> shoppeObjectArr, List<ShoppeItem.Shoppe> shoppes, boolean hasNextPage, NavTop.Material categoryItem, int itemMaxNum) {
        cancelProgressDialog();
        // A response for a category other than mCategoryItem is dropped, though the progress
        // dialog is still dismissed.
        if (mCategoryItem == categoryItem) {
            itemMaxShoppeNum = itemMaxNum;
            shoppeAdapter.setLiveIdList(shoppes);
            shoppeAdapter.setHasMore(hasNextPage);
            // A navigation page stored by updateNavPage is applied here. The old page is cleared,
            // and the page's cards are added ahead of the store rows that follow.
            if (isNeedUpdateNavPage) {
                shoppeAdapter.clearPage();
                if (currentNavPage != null && currentNavPage.cardLists != null && currentNavPage.cardLists.size() > 0) {
                    shoppeAdapter.removeFooterViewAdapter();
                    shoppeAdapter.addData(currentNavPage.cardLists);
                }
                isNeedUpdateNavPage = false;
            }
            //刷新
            if (page == 1) {
                shoppeAdapter.updateShoppeListData(shoppeObjectArr);
                // While the bar is docked, the list jumps back to the navigation card so the
                // reloaded rows start under the bar.
                if(isXidingIng){
                    rv_shoppe_list.scrollToPosition(shoppeAdapter.getNavTopPosition());
                }
                if (getSelectBrandItemList().size() > 0) {
                    rv_shoppe_list.scrollTo(0, 0);
                }
            } else {
                shoppeAdapter.addData(shoppeObjectArr);
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Ends the load-more state. A false value stops further load-more calls.
            rv_shoppe_list.notifyMoreFinish(hasNextPage);
        }
    }

    private void scrollToTop() {
        rv_shoppe_list.scrollToPosition(0);
        swipeRefreshLayout.isTop(true);
    }

    @Override
    public void showEmptyCategoryPrompt() {
        // Stops any pull spinner, turns off load-more and lets the adapter show its empty-category
        // prompt.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        rv_shoppe_list.notifyMoreFinish(false);
        shoppeAdapter.showNoCategoryPromptView();
    }

    @Override
    public String getLatitudeAndLongitude() {
        // Returns "latitude,longitude" when a location is known, and "" otherwise.
        return locationInfo.isHaveData ? locationInfo.latitude + "," + locationInfo.longitude : "";
    }

    @Override
    public String getCity() {
        // Returns the picked city, else the located city, else the default city from the common
        // response, which may still be null.
        return !TextUtils.isEmpty(selectCity) ? selectCity : locationInfo.isHaveData ? locationInfo.city : defaultCity;
    }

    @Override
    public NavTop.Material getSelectCategoryItem() {
        return mCategoryItem;
    }

    @Override
    public ArrayList<BrandItem> getSelectBrandItemList() {
        return selectBrandItemList;
    }

    @Override
    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public String getCategoryId() {
        return mCategoryId;
    }

    @Override
    public void updateNavTop(NavTop arrayList) {
        navTop = arrayList;
        v_navigation_bar.initData(arrayList);
        fLayoutNavTop.setVisibility(v_navigation_bar.getVisibility());

        //添加一个分类数据，方便接下来的处理
        ArrayList<DataEntity> data = new ArrayList<>();
        // This card holds the NavTop and is appended after the header cards that updateCommon set
        // with setData.
        NavPage.CardList cardList = new NavPage.CardList();
        cardList.navTop = arrayList;
        cardList.type = "set_navigation_bar";
        data.add(cardList);
        shoppeAdapter.addData(data);
        if (!TextUtils.isEmpty(defaultPageFlag)) {
            // The bar is told the page flag 200 ms later, separately from choosing mCategoryItem
            // below.
            v_navigation_bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v_navigation_bar.skipPageFlag(defaultPageFlag);
                }
            }, 200);
        }
        if (arrayList != null && arrayList.materials != null && arrayList.materials.size() > 0) {
            if (!TextUtils.isEmpty(defaultPageFlag)) {
                // Matches defaultPageFlag without regard to case. If nothing matches and no
                // category is set yet, the first tab is used. A category that is already set is
                // kept.
                for (int i = 0; i < arrayList.materials.size(); i++) {
                    NavTop.Material material = arrayList.materials.get(i);
                    if (defaultPageFlag.equalsIgnoreCase(material.getPageFlag())) {
                        mCategoryItem = material;
                        break;
                    }
                }
            }
            if (mCategoryItem == null) {
                mCategoryItem = arrayList.materials.get(0);
            }
            requestPage();
        } else {
            // With no tabs, loading stops, and the empty prompt is shown only if the adapter holds
            // no cards at all.
            cancelProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            if (shoppeAdapter.getDataList().size() == 0) {
                showEmptyCategoryPrompt();
            }
        }
    }

    @Override
    public void updateCommon(CountersCommon countersCommon) {
        // The list is emptied before anything else, so a null response leaves only the empty
        // prompt, and a retry through pull-to-refresh is armed.
        shoppeAdapter.getDataList().clear();
        shoppeAdapter.notifyDataSetChanged();
        if (countersCommon == null) {
            isRequestCommonFalse = true;
            showEmptyCategoryPrompt();
        } else {
            // Following is on only when the server value is exactly 1.
            isOpenFollow = countersCommon.isOpenFollow == 1;
            shoppePresenter.requestNavTop();
            // The default city is shown only when there is no location, no page title and no city
            // picked by the user.
            if (!locationInfo.isHaveData && TextUtils.isEmpty(title) && !isSelectCity) {
                defaultCity = countersCommon.defaultCity;
                showLocation(countersCommon.defaultCity);
            }

            if (countersCommon.floorInfos != null && countersCommon.floorInfos.size() > 0) {
                // The floor stub is inflated only once, on the first response with floors. Later
                // responses reuse the same view.
                if (floorView == null) {
                    floorView = (ShoppeFloorView) stubFloor.inflate();
                }
                floorView.setData(countersCommon);
            }

            //添加推荐店铺

            ArrayList<DataEntity> data = new ArrayList<>();
            // The header cards are fixed and in order: recommended stores, the brand wall, then
            // the section title for the store rows. setData replaces the adapter's list with them.
            NavPage.CardList set_tj_shoppe = new NavPage.CardList();
            set_tj_shoppe.type = "set_tj_shoppe";
            set_tj_shoppe.materials = countersCommon.shoppeRecommends;
            data.add(set_tj_shoppe);

            //添加品牌
            NavPage.CardList brand_atream = new NavPage.CardList();
            brand_atream.type = "call_brand_wall";
            if(countersCommon.brandStyle != null){
                brand_atream.title = countersCommon.brandStyle.brandTitle;
            }
            // Cleared and refilled rather than replaced, so the object passed to the brand list
            // screen and the wall card stay the same list.
            if(brandItemList.size() > 0){
                brandItemList.clear();
            }
            brandItemList.addAll(countersCommon.brandInfos);
            brand_atream.brandItems = brandItemList;
            data.add(brand_atream);


            NavPage.CardList tab_lines = new NavPage.CardList();
            tab_lines.type = "set_choiceness";
            tab_lines.title = countersCommon.shoppeTitle;
            data.add(tab_lines);
            shoppeAdapter.setData(data);
            fl_title_layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            // Style values left unset here fall back to defaults in the getters below: 0 becomes
            // 12 and 5, and an empty color gets a fixed fallback.
            if (countersCommon.brandStyle != null) {
                brandColorSelect = countersCommon.brandStyle.brandSelectColor;
                if (countersCommon.brandStyle.selectStyle != null) {
                    selectFontSize = countersCommon.brandStyle.selectStyle.selectFontSize;
                    selectFontColor = countersCommon.brandStyle.selectStyle.selectFontColor;
                }
                selectMaxNum = countersCommon.brandStyle.selectMaxNum;
                moreBrandImg = countersCommon.brandStyle.moreBrandImg;
            }
        }
    }

    @Override
    public void updateNavPage(NavPage navPage, NavTop.Material categoryItem) {
        // Only stores the page and sets the flag. Its cards enter the list at the next
        // refreshShoppeData for the same category.
        currentNavPage = navPage;
        isNeedUpdateNavPage = true;
        cancelProgressDialog();
    }

    @Override
    public String getBrandColorSelect() {
        return brandColorSelect;
    }

    @Override
    public String getSelectBrandFontColor() {
        // Falls back to a fixed color when the server gives none.
        return TextUtils.isEmpty(selectFontColor) ? "#FFFE4070" : selectFontColor;
    }

    @Override
    public double getSelectBrandFontSize() {
        // Zero means no size was given, so 12 is used.
        return selectFontSize == 0 ? 12 : selectFontSize;
    }

    @Override
    public String getMoreBrandImg() {
        return moreBrandImg;
    }

    @Override
    public int getSelectMaxNum() {
        // Zero means no limit was given, so at most 5 brands can be picked. The same value goes to
        // the brand list screen.
        return selectMaxNum == 0 ? 5 : selectMaxNum;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPageScrolled() {
        // Any page scroll marks the list as not at top, which blocks pull-to-refresh until the
        // idle check below.
        swipeRefreshLayout.isTop(false);
    }

    @Override
    public void onPageScrollStateIdle() {
        try {
            // The list counts as at top only when its first attached child sits at y 0.
            View itemView = rv_shoppe_list.getLayoutManager().getChildAt(0);
            if (itemView != null) {
                if (itemView.getY() == 0) {
                    swipeRefreshLayout.isTop(true);
                } else {
                    swipeRefreshLayout.isTop(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enterMoreBrandView() {
        // Sends the whole brand wall list. The edited list returns under
        // REQUEST_CODE_SELECT_BRAND.
        Intent intent = new Intent(this, ShoppeBrandListActivity.class);
        intent.putParcelableArrayListExtra(INTENT_BRAND_LIST, brandItemList);
        intent.putExtra(INTENT_MAX_SELECTED_NUM, getSelectMaxNum());
        startActivityForResult(intent, REQUEST_CODE_SELECT_BRAND);
        overridePendingTransition(-1, -1);
    }

    @Override
    public int getMaxNum() {
        return itemMaxShoppeNum;
    }

    @Override
    public void playVideo(String videoUrl, ViewGroup videoContainer) {
        // Playback is asked for by posting an event on the default EventBus. It names the inline
        // container and the activity's fullscreen container.
        VideoPlayEvent playEvent = new VideoPlayEvent();
        playEvent.normalScreenContainer = videoContainer;
        playEvent.fullscreenView = (ViewGroup) findViewById(R.id.fl_fullscreen_view);
        playEvent.playUrl = videoUrl;
        playEvent.isPlay = true;
        EventBus.getDefault().post(playEvent);
    }

    private void stopVideo() {
        // Posts a stop event with isPlay false. requestPage sends it before every reload.
        VideoPlayEvent playEvent = new VideoPlayEvent();
        playEvent.isPlay = false;
        EventBus.getDefault().post(playEvent);
    }

    @Override
    public void setItemNavTopContainer(FrameLayout itemNavTopContainer) {
        // The bar moves into the slot only while the list is above the navigation card. Otherwise
        // it stays docked in the fixed container.
        fLayoutItemNavTop = itemNavTopContainer;
        if (fLayoutItemNavTop != null) {
            if (layoutManager.findFirstVisibleItemPosition() < shoppeAdapter.getNavTopPosition()) {
                v_navigation_bar.changeParent(fLayoutItemNavTop);
                isXidingIng = false;
            }
        }
    }

    @Override
    public void toFollow(String shoppe_id, int adapterPosition, boolean isToFollow) {
        // The presenter reports back through setFollow with the same adapter position.
        shoppePresenter.toFollow(shoppe_id, adapterPosition, isToFollow);
    }

    @Override
    public void setFollow(int position, boolean isFollow) {
        List<DataEntity> dataList = shoppeAdapter.getDataList();
        // Out-of-range positions and items that are not ShoppeItem are ignored. The payload lets
        // the adapter rebind just the follow state.
        if(dataList != null && position >= 0 && position < dataList.size()){
            DataEntity dataEntity = dataList.get(position);
            if(dataEntity instanceof ShoppeItem){
                ShoppeItem shoppeItem = (ShoppeItem) dataEntity;
                shoppeItem.isFollow = isFollow;
                shoppeAdapter.notifyItemChanged(position, isFollow);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video helper gets the back press first. The activity closes only if the helper does
        // not take it.
        if (!videoPlayHelper.onBackPressed())
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPlayHelper.onConfigurationChanged(newConfig);
        // On devices matched by the vendor check in CommonUtils2, the whole adapter is rebound
        // after a configuration change.
        if (CommonUtils2.isHuaweiDevice() && shoppeAdapter != null) {
            shoppeAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }@Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
