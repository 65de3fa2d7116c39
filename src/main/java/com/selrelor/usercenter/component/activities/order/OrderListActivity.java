/*
 * Shows the user's orders as a row of tabs, each backed by an OrderFragment in a ViewPager, with a
 * search mode in the navigation bar, a cart badge, a notice bubble and a countdown banner when
 * requests are rate limited. initPages builds the navigation bar, copies the launch flags, loads
 * the tab set from preferences or a default list, and then selects the tab named by the intent's
 * "category" extra. The presenter does the data work and calls back through OrderListActivityView,
 * for example with often-bought items that feed the search overlay. The two broadcast receivers
 * are registered during creation and unregistered in onDestroy.
 */
package com.selrelor.usercenter.component.activities.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.SerializationUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.danmu.DanmuHostView;
import com.jm.android.log.JmLog;
import com.jm.android.sasdk.track.MaterialEvent;
import com.selrelor.ui.widget.SelreLorCompoundEditText;
import com.selrelor.ui.widget.SelreLorTabLayout;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.order.adapter.OrderFragmentAdapter;
import com.selrelor.usercenter.component.activities.order.adapter.RegularShoppingAdapter;
import com.selrelor.usercenter.component.activities.order.fragment.NoticeFragment;
import com.selrelor.usercenter.component.activities.order.fragment.OrderFragment;
import com.selrelor.usercenter.component.activities.order.presenter.OrderListActivityPresenter;
import com.selrelor.usercenter.component.activities.order.presenter.OrderListFragmentPresenter;
import com.selrelor.usercenter.component.activities.order.view.OrderListActivityView;
import com.selrelor.usercenter.component.activities.order.view.OrderRequestLimitDelegate;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;
import com.selrelor.usercenter.component.pojo.MyOftenBuyResp;
import com.selrelor.usercenter.component.pojo.OrderNotice;
import com.selrelor.usercenter.component.widget.MyOftenBuyView;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.tools.UCPreferenceUtil;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tangke.navigationbar.f;

@NBSInstrumented
public class OrderListActivity extends UserCenterBaseActivity<OrderListActivityPresenter> implements DanmuHostView, IOrderHeadHelper, IOrderNoticeHelper, OrderListActivityView, OrderRequestLimitDelegate {
    /**
     * Ids given to the navigation bar items in initNavigationBar and matched against the clicked
     * item's id in onNavigationItemClick.
     */
    private static final int BACK_ID = 1;
    private static final int SEARCH_ICON_ID = 16;
    private static final int SEARCH_TEXT_ID = 256;
    private static final int REQ_LOGIN = 16;
    public static final String INTENT_IS_CS_MODE = "INTENT_IS_CS_MODE";
    public static final String INTENT_IS_H5_CS_MODE = "INTENT_IS_H5_CS_MODE";

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tab_layout)
    SelreLorTabLayout mTabLayout;
    @BindView(R.id.viewpager_most_shops)
    ViewPager mViewPager;
    @BindView(R.id.cover_layer)
    RelativeLayout coverLayer;
    @BindView(R.id.layout_phone_search___user_center_order_list)
    RelativeLayout mPhoneSearchOrder;
    @BindView(R.id.flRequestLimit)
    FrameLayout mFlRequestLimit;
    @BindView(R.id.tvRequestLimitation)
    TextView mRequestLimitationTv;
    private BannerHeadOperation bannerOperation = new BannerHeadOperation("order_list");
    private NoticeOperation noticeOperation = new NoticeOperation();

    /**
     * Filled from the launch extra by Parceler and copied into customCsMode in initPages; the rest
     * of the class reads only the copy.
     */
    @Arg(a = INTENT_IS_CS_MODE)
    Boolean customServiceSendModeFlag = false;
    @Arg(a = INTENT_IS_H5_CS_MODE)
    Boolean isH5CustomService = false;

    private boolean customCsMode;
    private boolean customH5Mode;

    /**
     * True when the page was opened in either customer-service mode. In that mode the phone-search
     * entrance and the often-bought list stay hidden.
     */
    public boolean isCustom() {
        return getCustomCsMode() || getCustomH5Mode();
    }

    private boolean getCustomCsMode() {
        return customCsMode;
    }
    private boolean getCustomH5Mode() {
        return customH5Mode;
    }


    private static final String TAG = OrderListActivity.class.getSimpleName();
    /**
     * Kept in step with listTabTitle and with the values in mapTabIndex, so a ViewPager position
     * indexes the fragment of the same tab.
     */
    List<OrderFragment> listOrderFragment;
    private List<String> listTabTitle;
    private OrderFragmentAdapter fragmentAdapter;
    private String category = "all";

    /*界面顶部的搜索部分*/
    f back;
    f searchText;
    f search;
    SelreLorCompoundEditText searchLayout;
    @BindView(R.id.end_view)
    View mEndViw;
    @BindView(R.id.fl_shopcar___user_center_order_list)
    FrameLayout flShopCar;
    @BindView(R.id.bv_shopcar___user_center_order_list)
    BadgeView bvShopCar;

    @BindView(R.id.my_often_buy___user_center_order_list)
    MyOftenBuyView llMyOftenBuy;

    /**
     * Maps a tab category to its position after sorting. setViewPagerIndex uses it to turn the
     * intent's category into a page index.
     */
    private Map<String, Integer> mapTabIndex;

    /**
     * Registered with the notice operation before it makes its request, so the answer reaches
     * handleNotice.
     */
    private IOrderOperation.CallBack<OrderNotice> noticeCallBack = new IOrderOperation.CallBack<OrderNotice>() {
        @Override
        public void callback(OrderNotice orderNotice) {
            handleNotice(orderNotice);
        }
    };

    /**
     * Listens for the add-to-cart result broadcast. Only a "succ" result with a positive
     * "add_count" reveals the cart button and sets the badge, so a failed add or a zero count
     * changes nothing. Any exception while reading the extras is logged and swallowed.
     */
    private BroadcastReceiver mCartChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            JmLog.error("mCartChangedReceiver has received an intent with bundle %s",bundle);
            if (bundle != null){
                try {
                    String result = bundle.getString("add_result","");
                    if ("succ".equals(result)){
                        int cartNo = bundle.getInt("add_count",0);
                        if (cartNo > 0){
                            flShopCar.setVisibility(View.VISIBLE);

                            updateCartCount(cartNo);
                        }
                    }
                }catch (Exception e){
                    JmLog.logThrowable(e);
                }
            }
        }
    };

    /**
     * Item callbacks for the often-bought list. Each forwards the item's data to the presenter,
     * and long clicks are ignored.
     */
    RegularShoppingAdapter.ItemEventListener itemEventListener = new RegularShoppingAdapter.ItemEventListener() {
        @Override
        public void onItemLongClick(View v, int position, Object data) {

        }

        @Override
        public void onItemClick(View v, int position, Object data) {
            getPresener().jumpToDetail(data);
        }

        @Override
        public void onAddShopcarClick(ImageView img, int position, Object data) {
            // Passes mEndViw together with the tapped image, so the presenter gets both views for
            // the add-to-cart action.
            getPresener().addShopcar(img, mEndViw, data);
        }

        @Override
        public void onFindSimilarClick(View v, int position, Object data) {
            getPresener().findSimilar(data);
        }
    };

    /**
     * Registers the cart receiver here; onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("action_add_cart_result");
        registerReceiver(mCartChangedReceiver, filter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Must run before anything that calls switchSearchBar or clearSearchText, because it assigns
     * search, searchText and searchLayout. It ends by putting the bar into its non-search state.
     */
    private void initNavigationBar() {
        back = addPrimaryItem(BACK_ID, null, R.drawable.selrelor_up);
        search = addSecondaryItem(SEARCH_ICON_ID, null, R.drawable.btn_order_nav_search);
        searchText = addSecondaryItem(SEARCH_TEXT_ID, getString(R.string.uc_text_search), -1);
        getNavigationBar().b(R.layout.uc_selrelor_search_edit_text);
        searchLayout = (SelreLorCompoundEditText) findViewById(R.id.search_edit_layout);
        switchSearchBar(false);
        MaterialEvent.viewMaterial(this).setId("order_goback").setName("order_goback").send();
        MaterialEvent.viewMaterial(this).setId("order_search").setName("order_search").send();
    }

    /**
     * Fetches the often-bought data only the first time the search overlay opens outside
     * customer-service mode. The answer arrives later through onGetOftenBuySuccess, and on later
     * openings only the exposure report is sent again.
     */
    private void updateMyOftenBuy(boolean isSearchShowing){
        if (isSearchShowing && !isCustom()) {
            if (!llMyOftenBuy.isDataReady()){
                getPresener().getMyOftenBuy();
            }else {
                // MyOftenBuy数据只会被加载一次，但是会需要重复report.
                llMyOftenBuy.reportSA();
            }
        }
    }

    /**
     * 搜索顶部部分
     */
    private void switchSearchBar(boolean isShowSearch) {
        // Every switch, in either direction, clears the typed keyword and hides the cart button.
        // The cover layer's visibility is what onBackPressed later checks to tell whether search
        // mode is on.
        clearSearchText();
        flShopCar.setVisibility(View.GONE);
        search.a(!isShowSearch);
        searchText.a(isShowSearch);
        coverLayer.setVisibility(isShowSearch ? View.VISIBLE : View.GONE);
        getNavigationBar().d(isShowSearch ? 2 : 4);
        updateMyOftenBuy(isShowSearch);
    }

    /**
     * Shows the search-orders-by-phone entrance only when the feature is enabled and the page is
     * not in customer-service mode; in every other case it is hidden.
     */
    public void updatePhoneSearchEntrance(boolean isPhoneOrderEnable, final String queryOrderMobileUrl, final String notice){
        if (isPhoneOrderEnable && !isCustom()){
            mPhoneSearchOrder.setVisibility(View.VISIBLE);
            mPhoneSearchOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each return path in this listener calls the exit hooks, so every enter call
                    // is matched by an exit.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The click is dropped when it comes within a second of the last accepted
                    // click, or when there is no target URL.
                    if (isFastDoubleClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (TextUtils.isEmpty(queryOrderMobileUrl)) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "order_list");
                    AnalyticsTracker.trackSensorsEventWithoutLastUrl("app_search_order_phone", params, OrderListActivity.this.getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("notice",notice);
                    // The notice text goes to the opened page as the "notice" extra, and the page
                    // is started with request code 999.
                    Router.create(queryOrderMobileUrl).withExtras(bundle).withRequestCode(999).start(OrderListActivity.this);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        mPhoneSearchOrder.setVisibility(View.GONE);
    }

    @Override
    public void onNavigationItemClick(f item) {
        super.onNavigationItemClick(item);
        switch (item.b()) {
            case BACK_ID:
                onBackPressed();
                MaterialEvent.clickMaterial(this).setId("order_goback").setName("order_goback").send();
                break;

            case SEARCH_ICON_ID:
                switchSearchBar(true);
                MaterialEvent.clickMaterial(this).setId("order_search").setName("order_search").send();
                break;

            case SEARCH_TEXT_ID:
                // Submitting with an empty keyword only shows a toast. Otherwise the keyword is
                // passed to the search result route under "keywords".
                String key = searchLayout.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    showMessage(getString(R.string.uc_toast_empty_msg));
                } else {
                    /*搜索关键字提交*/
                    Router.create("jumeimall://page/account/order/search/result")
                            .withExtras(Parceler.a(new Bundle()).a("keywords", key).a()).start(this);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_activity_usercenter_order_list;
    }

    /**
     * Order matters here. The navigation bar is built first, the maps and lists are created before
     * initTabLayout fills them, and the adapter is attached before setViewPagerIndex reads
     * mapTabIndex and the tab layout binds to the pager.
     */
    @Override
    public void initPages() {
        initNavigationBar();
        customCsMode = customServiceSendModeFlag;
        customH5Mode = isH5CustomService;
        mapTabIndex = new HashMap<>();
        listTabTitle = new ArrayList<>();
        listOrderFragment = new ArrayList<>();

        fragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager());
        initTabLayout();

        // A limit of 5 keeps up to five pages on either side of the current one alive, so every
        // tab in the default set stays built.
        mViewPager.setOffscreenPageLimit(5); //Default is 1.
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // Switching to a page marks its fragment for a full refresh.
                OrderFragment fragment = listOrderFragment.get(i);
                if (fragment != null) {
                    fragment.setNeedFullRefresh(true);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setCurrentItem(0, true);
        setViewPagerIndex();
        mTabLayout.setupWithViewPager(mViewPager);

        // Receiver forcefully by others
        mReceiver = new CloseActivityForCustomReceiver();
        IntentFilter mFilter = new IntentFilter("com.jm.android.selrelor.action.CLOSEACTIVITY");
        registerReceiver(mReceiver, mFilter);

        // Returning true consumes every touch on the cover layer, so the pages under it cannot be
        // used while search mode is shown.
        this.coverLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        AnalyticsTracker.trackPageView(this, "订单列表页", "订单列表页", true);

        requestNotice();
    }

    private void requestNotice() {
        getNoticeOperation().registerCallBack(noticeCallBack);
        getNoticeOperation().request();

    }

    /**
     * Hides the floating bubble when there is no notice or its text is empty. Otherwise the bubble
     * opens the notice dialog on click, and when show_dialog is set the dialog also opens at once.
     */
    private void handleNotice(final OrderNotice orderNotice) {
        View view = findViewById(R.id.iv_float_notice);
        if (orderNotice == null || TextUtils.isEmpty(orderNotice.getNotice())) {
            view.setVisibility(View.GONE);
            return;
        }
        MaterialEvent.viewMaterial(this).setId("notice_bubble").setName("notice_bubble").send();
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                showNoticeDialog(orderNotice.getNotice());
                MaterialEvent.clickMaterial(OrderListActivity.this).setId("notice_bubble").setName("notice_bubble").send();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (orderNotice.getShow_dialog()) {
            showNoticeDialog(orderNotice.getNotice());
        }
    }

    private void showNoticeDialog(String notice) {
        NoticeFragment fragment = NoticeFragment.newInstance(notice);
        fragment.show(getSupportFragmentManager(), "notice");
    }

    /**
     * Re-selects the tab from the intent's category extra when the activity gets a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setViewPagerIndex();
    }

    /**
     * A missing or empty category falls back to "all", and a category missing from mapTabIndex
     * falls back to page 0. Example: with the default tabs, "paid" maps to index 3, while "refund"
     * is not in the map and selects 0.
     */
    private void setViewPagerIndex() {
        String selTab = getIntent().getStringExtra("category");
        if (TextUtils.isEmpty(selTab)) {
            selTab = "all";
        }
        category = selTab;
        int i = 0;
        if (mapTabIndex.containsKey(category)) {
            i = mapTabIndex.get(category);
        }
        mViewPager.setCurrentItem(i);
    }

    @Override
    public OrderListActivityPresenter createPresenter() {
        return new OrderListActivityPresenter();
    }

    /**
     * Request code 16 with result code 999 closes the list. Every other result is forwarded to the
     * fragment on the current page, when there is one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == 999) {//手机号查单返回前订单列表页
            finish();
        } else {
            OrderFragment f = getCurrentFragment();
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered in one try block, so an exception from the first skips
        // the second. The exception is only logged.
        try {
            unregisterReceiver(mReceiver);
            unregisterReceiver(mCartChangedReceiver);
        } catch (Exception e) {
            FileLogger.error(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Reads the tab set from a serialized home-index response stored in preferences. A missing
     * value, a deserialization error or an empty or absent tab array falls back to the five
     * built-in tabs.
     */
    private void initTabLayout() {
        String tabPref = UCPreferenceUtil.getInstance(this).getOrderListTabs();
        HomeIndexResp.OrderListTab[] listTabs = null;
        if (!TextUtils.isEmpty(tabPref)) {
            try {
                HomeIndexResp resp = (HomeIndexResp) SerializationUtils.deserialize(tabPref);
                if (resp != null) {
                    if (resp.orderListTabs != null)
                        listTabs = resp.orderListTabs;
                }
            } catch (Exception e) {
                FileLogger.error(TAG, e.getMessage());
            }
        }
        if (listTabs == null || listTabs.length < 1) {
            listTabs = buildDefaultTabLayout();
        }
        buildTabLayout(listTabs);
    }

    /**
     * The built-in set: all, unpaid, wait_send, paid and unevaluated, each with its title and a
     * number from 0 to 4.
     */
    private HomeIndexResp.OrderListTab[] buildDefaultTabLayout() {
        HomeIndexResp.OrderListTab[] listTabs = {
                new HomeIndexResp.OrderListTab("all", "全部", 0),
                new HomeIndexResp.OrderListTab("unpaid", "待付款", 1),
                new HomeIndexResp.OrderListTab("wait_send", "待发货", 2),
                new HomeIndexResp.OrderListTab("paid", "待收货", 3),
                new HomeIndexResp.OrderListTab("unevaluated", "待评价", 4)};
        return listTabs;
    }

    /**
     * Arrays.sort reorders the caller's array in place using the tab's own ordering, which
     * requires OrderListTab to be Comparable. Position i after sorting is used for the fragment,
     * the title and the mapTabIndex entry alike, and an exposure event is sent for every tab.
     */
    public void buildTabLayout(final HomeIndexResp.OrderListTab[] orderListTabs) {
        Arrays.sort(orderListTabs);
        this.listTabTitle.clear();
        for (int i = 0; i < orderListTabs.length; i++) {
            HomeIndexResp.OrderListTab ti = orderListTabs[i];
            mapTabIndex.put(ti.category, i);
            OrderFragment f = OrderFragment.newInstance(ti.category);
            listOrderFragment.add(f);
            listTabTitle.add(ti.name);
            MaterialEvent.viewMaterial(this)
                    .setId(OrderListFragmentPresenter.getMaterialPage(ti.category).toLowerCase())
                    .setName(OrderListFragmentPresenter.getMaterialPage(ti.category).toLowerCase()).send();
        }
        // The click callback indexes the same sorted array, so the position it receives maps back
        // to the category shown at that tab.
        mTabLayout.setCallBack(new SelreLorTabLayout.CallBack() {
            @Override
            public void callback(int position) {
                MaterialEvent.clickMaterial(OrderListActivity.this)
                        .setId(OrderListFragmentPresenter.getMaterialPage(orderListTabs[position].category).toLowerCase())
                        .setName(OrderListFragmentPresenter.getMaterialPage(orderListTabs[position].category).toLowerCase()).send();
            }
        });
        fragmentAdapter.setTabText(listTabTitle);
        fragmentAdapter.setFragments(listOrderFragment);
    }

    @Override
    public OrderListActivity getContext() {
        return this;
    }


    private CloseActivityForCustomReceiver mReceiver;

    /**
     * Ignored when a countdown is already running or when seconds is zero or negative. Example:
     * seconds = 3 gives a 3000 ms timer ticking every 500 ms. A tick at 2499 ms left rounds 2.499
     * to 2, and the banner text is updated with that value.
     */
    @Override
    public void handleRequestLimit(int seconds) {
        if (!isDuringRequestLimit() && seconds > 0) {
            showLimitationUi(getContext().getString(R.string.uc_order_request_limited, seconds));
            // The timer is stored before it starts, so isDuringRequestLimit is already true and a
            // second call made in the meantime cannot start another countdown.
            mLimitCountDownTimer = new CountDownTimer(seconds * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    final int roundRes = Math.round(millisUntilFinished / 1000f);
                    JmLog.createCategoryBuilder("UIDebug").withMessage("Home/Index limitation onTick: %d, round to %d").withArgs(millisUntilFinished, roundRes).print();
                    showLimitationUi(getContext().getString(R.string.uc_order_request_limited, roundRes));
                }

                @Override
                public void onFinish() {
                    // Clearing the field on finish ends the limit period, so the next
                    // handleRequestLimit call can start a new countdown.
                    dismissLimitationUi();
                    mLimitCountDownTimer = null;
                }
            };
            // Starting is posted to the banner text view's queue rather than done immediately.
            mRequestLimitationTv.post(new Runnable() {
                @Override
                public void run() {
                    mLimitCountDownTimer.start();
                }
            });
        }
    }

    /**
     * A limit is active from the moment the timer is created until its onFinish clears the field.
     */
    @Override
    public boolean isDuringRequestLimit() {
        return mLimitCountDownTimer != null;
    }

    private CountDownTimer mLimitCountDownTimer;

    /**
     * INVISIBLE rather than GONE, so the banner keeps its space in the layout.
     */
    private void dismissLimitationUi() {
        mFlRequestLimit.setVisibility(View.INVISIBLE);
    }

    private void showLimitationUi(CharSequence binText) {
        mFlRequestLimit.setVisibility(View.VISIBLE);
        mRequestLimitationTv.setText(binText);
    }

    /**
     * When the cover layer is visible, search mode is on and Back only leaves search mode.
     * Otherwise Back closes the page.
     */
    @Override
    public void onBackPressed() {
        if (coverLayer.getVisibility() == View.VISIBLE) {
            this.switchSearchBar(false);
        } else {
            finish();
        }
    }

    /**
     * Each return to the page clears the search text and reloads the cart count from the stored
     * cart number.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        clearSearchText();
        updateCartCount();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void updateCartCount() {
        int shopcar_Number = CommonUtils2.getShopCartNum((Context) this.getContext());
        updateCartCount(shopcar_Number);
    }

    /**
     * A positive count shows the badge with that number, and zero or less hides the badge. The
     * cart button itself is revealed only by the broadcast receiver.
     */
    private void updateCartCount(int cartCount) {
        if (cartCount > 0) {
            bvShopCar.setVisibility(View.VISIBLE);
            bvShopCar.setText(String.valueOf(cartCount));
        } else {
            bvShopCar.setVisibility(View.GONE);
        }
    }

    private void clearSearchText() {
        searchLayout.setText("");
    }

    /**
     * Uses the pager's current position as an index into listOrderFragment, which is filled in the
     * same order as the adapter.
     */
    public OrderFragment getCurrentFragment() {
        int i = mViewPager.getCurrentItem();
        return listOrderFragment.get(i);
    }

    /**
     * Static, so the one-second window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 1000 ms have passed since the last accepted click. A rejected
     * click does not move lastClickTime. Example: accepted at 5000, a click at 5600 gives 600 and
     * is rejected, while one at 6200 gives 1200 and is accepted and recorded. A difference of 0
     * also counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Presenter callback for the often-bought request started in updateMyOftenBuy. It binds the
     * items together with the shared item listener.
     */
    @Override
    public void onGetOftenBuySuccess(MyOftenBuyResp mbr) {
        llMyOftenBuy.bindData(mbr, itemEventListener);
    }

    @OnClick(R.id.fl_shopcar___user_center_order_list)
    public void onClickShopcar() {
        Router.create("jumeimall://page/shopping-cart").start(this);
    }


    @Override
    public int getPageType() {
        return 65289;
    }

    @Override
    public int getMarginTop() {
        // A top margin of 65 dp converted to pixels.
        return ViewUtils.dpToPx(65.0F);
    }

    @Override
    public FrameLayout getDanmuHostViewGroup() {
        // Uses the window's content frame as the host view group.
        return (FrameLayout) findViewById(android.R.id.content);
    }

    /**
     * Both getters return the single instances created when the activity is constructed.
     */
    @Override
    public BannerHeadOperation getBannerOperation() {
        return bannerOperation;
    }

    @Override
    public NoticeOperation getNoticeOperation() {
        return noticeOperation;
    }

	/**
	 * The lifecycle and key overrides from here on only wrap the superclass calls with tracing
	 * hooks and leave the behaviour unchanged.
	 */
	@Override
	public boolean onKeyDown(int i, KeyEvent keyEvent) {
		String ns= getClass().getName();
		NBSActionInstrumentation.onKeyDownAction(i,ns);
		return super.onKeyDown(i,keyEvent);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
