/*
 * Shows the user's orders as swipeable tabs, one OrderFragment per order category, with a search
 * mode in the navigation bar and an optional phone-search entry. initPages binds the views and
 * builds the tabs from a tab list cached as JSON in AccountPrefs, or from five built-in tabs. It
 * then picks the starting tab from the INTENT_WHICH_TAB extra through mapTabIndex. Whether search
 * mode is on is known only from coverLayer's visibility, which switchSearchBar sets and
 * onBackPressed and onResume read. Two static flags hold the customer-service mode of the latest
 * instance.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.jm.android.selrelor.CloseActivityForCustomReceiver;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.presenter.usercenter.order.PopUpPresenter;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.SelreLorLog;
import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.adapter.OrderFragmentAdapter;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.jm.android.selrelor.usercenter.fragment.order.OrderFragment;
import com.jm.android.selrelor.usercenter.util.LoginChecker;
import com.jm.android.selrelor.view.usercenter.order.OrderListView;
import com.jm.android.jumeisdk.AccountPrefs;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.ui.widget.SelreLorTabLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;

public class OrderListActivity extends UserCenterBaseActivity implements OrderListView {

    private static final String TAG = OrderListActivity.class.getSimpleName();

    /**
     * Settings key for the first-visit tip. showTips reads it with a default of true and stores
     * false once the popup has been posted.
     */
    public static final String KEY_IS_FIRST_IN_ORDER_LIST = "key_is_first_in_order_list";

    @BindView(R.id.top_tab)
    SelreLorTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /** 自定义客服模式标记 */
    public static final String INTENT_IS_CS_MODE = "INTENT_IS_CS_MODE";
    /** 自定义H5客服模式标记 */
    public static final String INTENT_IS_H5_CS_MODE = "INTENT_IS_H5_CS_MODE";

    private OrderFragmentAdapter fragmentAdapter;
    
    /**
     * Because these are static, getCustomCsMode, getCustomH5Mode and isCustom return the values
     * from whichever instance last ran initPages with an intent. Nothing in this class resets
     * them.
     */
    private static boolean customCsMode;
    private static boolean customH5Mode;

    private boolean customServiceSendModeFlag = false;
    private boolean isH5CustomService = false;

    public static boolean getCustomCsMode() {
        return customCsMode;
    }

    public static boolean getCustomH5Mode() {
        return customH5Mode;
    }

    public static boolean isCustom() {
        return getCustomCsMode() || getCustomH5Mode();
    }
    
    private AccountPrefs mPreference;
    /**
     * Request code used when onCreate opens the login screen. onActivityResult finishes this
     * activity when that request comes back with result code 9999.
     */
    private static final int REQ_LOGIN = 16;

    /**
     * Ids given to the navigation items in initNavigationBar and matched again in
     * onNavigationItemClick. SEARCH_ICON_ID has the same value, 16, as REQ_LOGIN, but the two are
     * used in separate places.
     */
    private static final int BACK_ID = 1;
    private static final int SEARCH_ICON_ID = 16;
    private static final int SEARCH_TEXT_ID = 256;
    
    f back;
    f search;
    f searchText;
    SelreLorCompoundEditText searchLayout;
    
    @BindView(R.id.cover_layer)
    FrameLayout coverLayer;
    
    /**
     * Pass true to enter search mode and false to leave it. The search icon and search text items
     * get opposite flags, and coverLayer is visible only in search mode, which other methods check
     * to see whether search mode is on.
     */
    private void switchSearchBar(boolean isSearchCase){
        search.a(!isSearchCase);
        searchText.a(isSearchCase);
        coverLayer.setVisibility(isSearchCase ? View.VISIBLE : View.GONE);
        getNavigationBar().c(isSearchCase ? 2 : 4);
    }

    @BindView(R.id.phone_search_order)
    RelativeLayout mPhoneSearchOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no login, the login screen opens for REQ_LOGIN and this instance finishes.
        if (!LoginChecker.isLogin(this)) {
            LoginActivity.toLoginActivity(this, REQ_LOGIN);
            finish();
        }
    }

    private void initNavigationBar() {
        back = addPrimaryItem(BACK_ID, null, R.drawable.selrelor_up);
        search = addSecondaryItem(SEARCH_ICON_ID, null, R.drawable.btn_order_nav_search);
        searchText = addSecondaryItem(SEARCH_TEXT_ID, getString(R.string.text_search), Color.WHITE);
        getNavigationBar().b(R.layout.selrelor_search_edit_text);
        // Looked up only after the navigation bar call that takes R.layout.selrelor_search_edit_text.
        searchLayout = (SelreLorCompoundEditText)findViewById(R.id.search_edit_layout);
        switchSearchBar(false);
    }
    
    /**
     * The entry is shown only when isEntry is true and neither static customer-service flag is
     * set; otherwise it is hidden. The click listener keeps the url and notice from this call, and
     * a later call installs a new listener with new values.
     */
    public void updatePhoneSearchEntrance(boolean isEntry, final String url, final String notice){
        if(isEntry && !isCustom()){
            mPhoneSearchOrder.setVisibility(View.VISIBLE);
            mPhoneSearchOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Each early return calls onClickEventExit, so every onClickEventEnter is
                    // matched by an exit.
                    if (SocialUtils.isRapidClick()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    if(TextUtils.isEmpty(url)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    // SA跟踪事件
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "order_list");
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("app_search_order_phone", params, OrderListActivity.this.getContext());

                    Bundle bundle = new Bundle();
                    bundle.putString("notice", notice);
                    // The notice goes in the bundle. The result for request code 999 reaches
                    // onActivityResult, which passes it to the current tab's fragment.
                    PageRouter.build( url ).withBundle( bundle ).requestCode(999).open( OrderListActivity.this );
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // 一次性提示浮层
            showTips();
        } else {
            mPhoneSearchOrder.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        
        // BACK_ID goes through onBackPressed, so while coverLayer is visible a back press first
        // leaves search mode.
        switch (item.b()) {
            case BACK_ID:
                onBackPressed();
                break;
            case SEARCH_ICON_ID:
                switchSearchBar(true);
                StatisticsTracker.trackEvent("app_orderlist_home_search", null, OrderListActivity.this);
                // 这里用户点击了按钮就取消提示不再弹出了；
                mPopUpPresenter.dismissPopUp();
                break;
            case SEARCH_TEXT_ID:
                // An empty key only shows a toast. Any other key opens the search results screen
                // for a result.
                String key = searchLayout.getText().toString();
                if(TextUtils.isEmpty(key))
                    toastMessage(getString(R.string.toast_empty_msg));
                else
                    OrderSearchResultActivity.startForResut(this, key);
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_usercenter_order_list;
    }

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        initNavigationBar();

        mPopUpPresenter = new PopUpPresenter();
        addPresenter(mPopUpPresenter);

        Intent intent = getIntent();
        if (intent != null) {
            customServiceSendModeFlag = intent.getBooleanExtra(INTENT_IS_CS_MODE, false);
            isH5CustomService = intent.getBooleanExtra(INTENT_IS_H5_CS_MODE, false);
            // With a null intent, both the instance flags and the static flags keep their previous
            // values.
            customCsMode = customServiceSendModeFlag;
            customH5Mode = isH5CustomService;
        }

        mPreference = AccountPrefs.getInstance(this);
        // These collections must exist before initTabLayout fills them and before
        // setViewPagerIndex reads mapTabIndex.
        mapTabIndex = new HashMap<String, Integer>();
        listTabTitle = new ArrayList<String>();
        listOrderFragment = new ArrayList<OrderFragment>();
        fragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager());
        initTabLayout();
        // A limit of 5 keeps up to five pages on each side of the current page alive. With the
        // five built-in tabs, every fragment therefore stays in memory.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(fragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position,this);

                // Selecting a page reloads its data, clears its need-refresh flag, and reports its
                // category for tracking.
                OrderFragment orderFragment = listOrderFragment.get(position);
                if (orderFragment != null) {
                    orderFragment.refreshAllDatas();
                    orderFragment.setNeedRefreshData(false);
                    
                    final String category = orderFragment.getCategory();
                    reportTabChangeToSA(category);
                }

                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // Position 0 is set first. setViewPagerIndex then moves to the tab named in the intent, or
        // stays at 0 if that tab is unknown.
        mViewPager.setCurrentItem(0, true);
        setViewPagerIndex();

        mTabLayout.setupWithViewPager(mViewPager);
        // Listens for the CLOSEACTIVITY action. The receiver is unregistered in onDestroy.
        mReceiver = new CloseActivityForCustomReceiver();
        IntentFilter intentFilter = new IntentFilter("com.jm.android.selrelor.action.CLOSEACTIVITY");
        registerReceiver(mReceiver, intentFilter);

        coverLayer.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the cover, so while search mode is on the tab
            // content underneath cannot be touched.
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        StatisticsTracker.trackPage(this, "订单列表页", "订单列表页", true);
    }

    /**
     * Looks up listOrderFragment by pager position. buildTabLayout gives the adapter this same
     * list, so the positions match.
     */
    public OrderFragment getCurrentFragment(){
        return listOrderFragment.get(mViewPager.getCurrentItem());
    }

    private void showTips() {
        // The flag is kept in the SettingsStore database, so the tip appears only until a false
        // value has been stored.
        final SettingsStore settings = new SettingsStore(this).useDb(SettingsStore.StoreName.SELRELOR.toDbName());
        boolean isFirstIn = settings.getBoolean(KEY_IS_FIRST_IN_ORDER_LIST, true);
        if(isFirstIn) {
            // Posted to the pager's queue so it runs later on the UI thread. The flag is cleared
            // only after showPopUp has been called.
            mViewPager.post(new Runnable() {
                @Override public void run() {
                    mPopUpPresenter.showPopUp(getNavigationBar().d().c());
                    settings.putBoolean(KEY_IS_FIRST_IN_ORDER_LIST, false);
                }
            });
        }
    }

    /* 上报切换SA */
    final void reportTabChangeToSA(String category) {
        // Only the five category strings listed below send a tracking event. An empty or unlisted
        // category sends nothing.
        if(!TextUtils.isEmpty(category)) {
            String tabStatisticTag = "";
            if("all".equals(category)) {
                tabStatisticTag = "app_myorder_home_all";
            } else if("unpaid".equals(category)) {
                tabStatisticTag = "app_myorder_home_waitforpayment";
            } else if("wait_send".equals(category)) {
                tabStatisticTag = "app_myorder_home_waitfordelivery";
            } else if("paid".equals(category)) {
                tabStatisticTag = "app_myorder_home_waitforreceipt";
            } else if("unevaluated".equals(category)) {
                tabStatisticTag = "app_myorder_home_waitforcomment";
            }

            if(!TextUtils.isEmpty(tabStatisticTag)) {
                StatisticsTracker.trackEvent(tabStatisticTag,null,this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setViewPagerIndex();
    }


    private Map<String, Integer> mapTabIndex;
    private List<String> listTabTitle;
    List<OrderFragment> listOrderFragment;
    private String category = "all";

    private void setViewPagerIndex() {
        // A missing or empty extra means all, and a category not in mapTabIndex selects position
        // 0. Example: if the sorted tabs are all, unpaid, wait_send, then an extra of wait_send
        // gives index 2.
        String whichTab = getIntent().getStringExtra("INTENT_WHICH_TAB");
        category = TextUtils.isEmpty(whichTab) ? "all" : whichTab;
        int index = mapTabIndex.containsKey(category) ? mapTabIndex.get(category) : 0;
        mViewPager.setCurrentItem(index);
    }


    public boolean getCustomServiceSendModeFlag() {
        return customServiceSendModeFlag;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login request with result code 9999 closes this screen. Every other result,
        // including request 999 from the phone search, goes to the current tab's fragment.
        if (requestCode == REQ_LOGIN && resultCode == 9999) {
            finish();
        } else {
            final OrderFragment orderFragment = getCurrentFragment();
            if (orderFragment != null) {
                orderFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void toastMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private CloseActivityForCustomReceiver mReceiver;

    @Override
    public void onRequestError() {
    }

    @Override
    public OrderListActivity getContext() {
        return this;
    }

    private void initTabLayout() {
        // Uses the tab list cached as JSON in AccountPrefs when there is one. A parse exception is
        // logged and handled as if the list were missing.
        String json = mPreference.getOrderTabsJson();
        HomeIndexResp.OrderListTab[] orderListTabs = null;
        if (!TextUtils.isEmpty(json)) {
            HomeIndexResp homeIndexResp;
            try {
                homeIndexResp = JSON.parseObject(json, HomeIndexResp.class);
                if (homeIndexResp != null && homeIndexResp.orderListTabs != null) {
                    orderListTabs = homeIndexResp.orderListTabs;
                }
            } catch (Exception e) {
                SelreLorLog.d(TAG, e.getMessage());
            }
        }
        // A null or empty array falls back to the five built-in tabs, so the pager always has at
        // least one page.
        if (orderListTabs == null || orderListTabs.length < 1) {
            orderListTabs = buildDefaultTabLayout();
        }
        buildTabLayout(orderListTabs);
    }

    private HomeIndexResp.OrderListTab[] buildDefaultTabLayout() {
        HomeIndexResp.OrderListTab  orderListTab1 = new HomeIndexResp.OrderListTab("all", "全部", 0);
        HomeIndexResp.OrderListTab  orderListTab2 = new HomeIndexResp.OrderListTab("unpaid", "待付款", 1);
        HomeIndexResp.OrderListTab  orderListTab3 = new HomeIndexResp.OrderListTab("wait_send", "待发货", 2);
        HomeIndexResp.OrderListTab  orderListTab4 = new HomeIndexResp.OrderListTab("wait_confirm", "待收货", 3);
        HomeIndexResp.OrderListTab  orderListTab5 = new HomeIndexResp.OrderListTab("wait_rate", "待评价", 4);
        return new HomeIndexResp.OrderListTab[] {orderListTab1, orderListTab2, orderListTab3, orderListTab4, orderListTab5};
    }

    public void buildTabLayout(HomeIndexResp.OrderListTab[] orderListTabs) {
        // Arrays.sort needs OrderListTab to be Comparable. The sort runs in place first, so
        // mapTabIndex stores the positions after sorting, which are the ones the pager uses.
        Arrays.sort(orderListTabs);
        listTabTitle.clear();
        for (int i = 0; i < orderListTabs.length; i++) {
            HomeIndexResp.OrderListTab orderListTab = orderListTabs[i];
            mapTabIndex.put(orderListTab.category, i);
            OrderFragment orderFragment = OrderFragment.newInstance(orderListTab.category);
            listOrderFragment.add(orderFragment);
            String tabText = orderListTab.name;
            listTabTitle.add(tabText);
        }
        fragmentAdapter.setTabText(listTabTitle);
        fragmentAdapter.setFragments(listOrderFragment);
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // initPages never ran. The exception is only logged, so super.onDestroy still runs.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            SelreLorLog.d(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While coverLayer is visible, a back press only leaves search mode. Otherwise the
        // activity finishes.
        if(coverLayer.getVisibility() == View.VISIBLE){
            switchSearchBar(false);
        }else {
            finish();
        }
    }

    PopUpPresenter mPopUpPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen comes back into view, for example from the search results, search mode
        // is turned off if it was still on.
        if(coverLayer.getVisibility() == View.VISIBLE){
            coverLayer.setVisibility(View.GONE);
            switchSearchBar(false);
        }
    }
}
