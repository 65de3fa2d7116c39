/*
 * Shows one store's home page: a collapsing header with banner, logo, name, favourite button and
 * document links, above a tab pager whose tabs come from the store detail. initData reads
 * store_id, the requested tab and filter extras from the Intent, then asks ShopPresenter for the
 * detail. The presenter answers through the ShopView methods, and updateStoreDetail passes the
 * detail to setInitData, which fills the header and builds the tabs. currentTab and the banner
 * flags set by the AppBarLayout listener decide whether pull-to-refresh may start and which
 * fragment a refresh reloads. Fragments read the detail back through the public getters, which
 * return empty values until it arrives.
 */
package com.selrelor.list.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.bridge.LinkBridge;
import com.selrelor.list.event.JumpDetailEvent;
import com.selrelor.list.handler.AddFavHandler;
import com.selrelor.list.handler.StoreDetailHandler;
import com.selrelor.list.model.SearchFilter;
import com.selrelor.list.model.SortItem;
import com.selrelor.list.shop.adapter.ViewPagerAdapter;
import com.selrelor.list.shop.fragment.AllProductFragment;
import com.selrelor.list.shop.fragment.NewProductFragment;
import com.selrelor.list.shop.fragment.WebViewFragment;
import com.selrelor.list.shop.listener.RecyclerViewScrollListener;
import com.selrelor.list.shop.model.ActivityItem;
import com.selrelor.list.shop.model.TabInfo;
import com.selrelor.list.shop.presenter.ShopPresenter;
import com.selrelor.list.shop.view.ShopView;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.ShopStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.GetValueUtil;
import com.selrelor.list.view.FullScreenDialog;
import com.selrelor.list.view.MengView;
import com.selrelor.list.view.PullToRefreshHeaderView;
import com.selrelor.list.view.SlidingTabLayout;
import com.selrelor.list.view.SuperSwipeRefreshLayout;
import com.selrelor.list.view.ViewPagerFixed;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.selrelor.uiwidget.BeautifulPopupWindow;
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
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：店铺首页
 */
@NBSInstrumented
public class ShopActivity extends ListBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, RecyclerViewScrollListener, ShopView {

    /**
     * Prefix of the settings key that records that the guide mask was shown. The cash variant
     * appends _ and the store id, so it is stored per store; the other variant uses the bare key
     * once for all stores.
     */
    private final String KEY_SHOW_MENG = "shop_meng_first";
    /**
     * Request codes for the login page opened by toLoginActivity; onActivityResult maps 10 back to
     * an add retry and 11 to a delete retry.
     */
    private static final int ADD_FAV_REQUESTCODE = 10;
    private static final int DEL_FAV_REQUESTCODE = 11;
    private TextView tv_title; //顶部标题
    private TextView tv_authorization; //授权威页面
    private TextView tv_administrative; //行政处罚页面
    private TextView tv_business_license; //营业执照地址
    private List<ShareInfo> shareList = new ArrayList<>();
    private CompactImageView iv_shop_banner; //店铺banner图
    private CompactImageView iv_shop_logo; //店铺logo
    private TextView tv_collect; //收藏按钮
    private TextView tv_collect_number; //收藏人数
    private TextView tv_shop_name; //店铺名称
    private ViewPagerFixed view_pager;//tab视图
    private ViewPagerAdapter viewPageAdapter; //tab适配器
    private SlidingTabLayout tab_layout; //tab布局
    private FrameLayout fl_title;//顶部标题栏
    private FrameLayout fl_banner; //头部banner布局
    private FrameLayout fl_root_view; //根视图
    private ImageButton btn_share; //分享按钮
    private LinearLayout ll_tab_layout;//tab
    /**
     * Null until updateStoreDetail runs; most getters below fall back to empty values while it is
     * null.
     */
    private StoreDetailHandler storeDetailHandler = null; //店铺详情请求的数据
    /**
     * Filled in initData only when the Intent carries a tab, and only with the filter extras that
     * are non-empty; getJumeimallParams hands out this same map.
     */
    private Map<String,String> jumeimallParams = new HashMap<>(); //传递的编辑的参数
    private FullScreenDialog fullScreenDialog;
    private BeautifulPopupWindow beautifulPopupWindow;
    /**
     * Countdown task created by showShopNotExist; onDestroy removes it from quitShopHandler so it
     * cannot route or finish after the activity is destroyed.
     */
    private Runnable quitShopRunnable; //退出店铺的运行任务
    private final Handler quitShopHandler = new Handler();
    private MengView v_meng;
    private SettingManager jmSettings;
    private AppBarLayout appbar;
    /**
     * Banner height in pixels, without the extra 48dp; the app bar listener compares
     * verticalOffset against its negative to tell whether the header is fully collapsed.
     */
    private int bannerHeight; //banner的高度
    private List<TabInfo> tabInfoList = new ArrayList<>();
    /**
     * Selected tab name. It starts from the Intent's tab extra, becomes the first tab's name when
     * empty, and changes on every page selection; refresh and scroll logic branch on it.
     */
    private String currentTab = "";
    private String abTest;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only while the app bar offset is zero or above, meaning the header is fully expanded;
     * pull-to-refresh is allowed only then.
     */
    private boolean bannerIsShow = true; //头部是否展示
    private boolean bannerIsAllHide = true;//头部是否全部隐藏
    private ShopPresenter shopPresenter;
    /**
     * Favourite count as a display string; passed back to the presenter on each add or delete
     * request.
     */
    private String fav_count; //收藏数据
    private String store_id; //传递过来的storeId

    /**
     * Sizes the banner as 0.297 of the screen width plus 48dp. On a 1080 px wide screen,
     * bannerHeight = (int) 320.76 = 320 and the layout height becomes 320 plus 48dp in pixels.
     * Only the 320 is kept for the offset check.
     */
    private void setBannerViewHeight() {
        int width = CommonUtils2.getScreenWidth(this);
        bannerHeight = (int) (width * 0.297);
        FrameLayout.LayoutParams banner_layoutParams = (FrameLayout.LayoutParams) fl_banner.getLayoutParams();
        banner_layoutParams.height = bannerHeight + ScreenUtils.dpToPx(48.0F);
        fl_banner.setLayoutParams(banner_layoutParams);
    }

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_shop;
    }

    @Override
    protected void initViews() {
        // Settings instance used later to remember whether the guide mask was already shown.
        jmSettings = new SettingManager(this);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        fl_root_view = (FrameLayout) findViewById(R.id.fl_root_view);
        ll_tab_layout = (LinearLayout) findViewById(R.id.ll_tab_layout);
        tv_title =  (TextView) findViewById(R.id.tv_title);
        fl_title = (FrameLayout) findViewById(R.id.fl_title);
        btn_share = (ImageButton) findViewById(R.id.btn_share);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
        iv_shop_banner = (CompactImageView) findViewById(R.id.iv_shop_banner);
        iv_shop_logo = (CompactImageView) findViewById(R.id.iv_shop_logo);
        tv_administrative = (TextView) findViewById(R.id.tv_administrative);
        tv_authorization = (TextView) findViewById(R.id.tv_authorization);
        tv_business_license = (TextView) findViewById(R.id.tv_business_license);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_collect_number = (TextView) findViewById(R.id.tv_collect_number);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        v_meng = (MengView) findViewById(R.id.v_meng);
        // Created once here and reused by addFavoriteSuccess for every popup.
        beautifulPopupWindow = new BeautifulPopupWindow(this);

        // Every clickable header view routes to this activity's onClick, which dispatches on the
        // view id.
        tv_administrative.setOnClickListener(this);
        tv_authorization.setOnClickListener(this);
        tv_business_license.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
        fl_title.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A/B value from user settings, empty if unset; it is appended to the search and
        // authorization statistics.
        abTest = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER).getString("ab", "");
        // Pull-to-refresh starts disabled and is enabled only once a tab is selected and its
        // content reports the top.
        swipeRefreshLayout.isTop(false);
        swipeRefreshLayout.setAutoCheck(false);
        // The pager and adapter are created here rather than in initViews; setupViewPagerAdapter
        // and the listeners in setListener use both.
        view_pager = (ViewPagerFixed) findViewById(R.id.view_pager);
        viewPageAdapter = new ViewPagerAdapter(this, this.getSupportFragmentManager());
        view_pager.setAdapter(viewPageAdapter);
        store_id = getIntent().getStringExtra("store_id");
        // A missing or empty store_id becomes -99999, so store_id is never null or empty
        // afterwards; that value goes to the presenter, the adapter and statistics.
        store_id = TextUtils.isEmpty(store_id) ? "-99999" : store_id;

        currentTab = getIntent().getStringExtra("tab");
        // Normalised to empty so later equals and startsWith calls need no null check.
        currentTab = currentTab == null ? "" : currentTab;

        //如果tab不是空的
        if (!TextUtils.isEmpty(currentTab)) {

            String brand_id = getIntent().getStringExtra("brand_id");
            String function_id = getIntent().getStringExtra("function_id");
            String price_range = getIntent().getStringExtra("price_range");
            String category_id = getIntent().getStringExtra("category_id");
            String series_id = getIntent().getStringExtra("series_id");
            if (!TextUtils.isEmpty(brand_id)) {
                jumeimallParams.put("brand_id", brand_id);
            }
            if (!TextUtils.isEmpty(function_id)) {
                jumeimallParams.put("function_id", function_id);
            }
            if (!TextUtils.isEmpty(price_range)) {
                jumeimallParams.put("price_range", price_range);
            }
            if (!TextUtils.isEmpty(category_id)) {
                jumeimallParams.put("category_id", category_id);
            }
            if (!TextUtils.isEmpty(series_id)) {
                jumeimallParams.put("series_id", series_id);
            }
        }

        // Browse statistics are sent before the request, using store_id and abTest already set
        // above.
        onStatistics();

        shopPresenter = new ShopPresenter(this);
        // The result comes back through the ShopView callbacks; updateStoreDetail stores it and
        // calls setInitData.
        shopPresenter.requestDetail();
        setBannerViewHeight();
    }

    @Override
    public void setListener() {
        // Kept final so the refresh callbacks can switch its state.
        final PullToRefreshHeaderView pullToRefreshHeaderView = new PullToRefreshHeaderView(this);
        swipeRefreshLayout.setHeaderView(pullToRefreshHeaderView);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload depends on currentTab. A web_ tab reloads the WebViewFragment whose
                // tab name matches and stops the spinner at once. all_product and new_product call
                // loadDataByDefault and leave the spinner running. Any other tab just stops the
                // spinner.
                pullToRefreshHeaderView.onStateRefreshing();
                if (!TextUtils.isEmpty(currentTab) && currentTab.startsWith("web_")) {
                    if (viewPageAdapter.getWebViewFragment() != null) {
                        List<WebViewFragment> webViewFragmentList = viewPageAdapter.getWebViewFragment();
                        for (int i = 0; i < webViewFragmentList.size(); i++) {
                            WebViewFragment webViewFragment = webViewFragmentList.get(i);
                            if (TextUtils.equals(currentTab, webViewFragment.getTabName())) {
                                webViewFragment.reloadWebView();
                                break;
                            }
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else if (TextUtils.equals("all_product", currentTab)) {
                    if (viewPageAdapter.getAllProductFragment() != null) {
                        // The spinner stays on here; in this class closeProgressDialog and
                        // setSwipeRefreshLayoutRefreshing(false) are the calls that turn it off.
                        viewPageAdapter.getAllProductFragment().loadDataByDefault();
                    }
                } else if (TextUtils.equals("new_product", currentTab)) {
                    if (viewPageAdapter.getNewProductFragment() != null) {
                        viewPageAdapter.getNewProductFragment().loadDataByDefault();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header shows its ready state while enable is true and its normal state
                // otherwise.
                if (enable) {
                    pullToRefreshHeaderView.onStateReady();
                } else {
                    pullToRefreshHeaderView.onStateNormal();
                }
            }
        });

        ((AppBarLayout) findViewById(R.id.appbar)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    bannerIsAllHide = verticalOffset == -bannerHeight;
                    bannerIsShow = verticalOffset >= 0;
                    // activity_list never allows pull refresh. Other tabs allow it only if the
                    // banner is fully shown and the current fragment is scrolled to its top; an
                    // unknown fragment type gives false.
                    if (TextUtils.equals(currentTab, "activity_list")) {
                        swipeRefreshLayout.isTop(false);
                    } else {
                        boolean isTop = false;
                        Fragment currFragment = viewPageAdapter.getCurrFragment();
                        //商品项页面
                        if (currFragment instanceof AllProductFragment) {
                            isTop = bannerIsShow && ((AllProductFragment) currFragment).isScrollTop();
                        }
                        //新品页面
                        else if (currFragment instanceof NewProductFragment) {
                            isTop = bannerIsShow && ((NewProductFragment) currFragment).isScrollTop();
                        }
                        //webView页面
                        else if (currFragment instanceof WebViewFragment) {
                            isTop = bannerIsShow && ((WebViewFragment) currFragment).isScrollTop();
                        }
                        swipeRefreshLayout.isTop(isTop);
                    }

                    // Every WebViewFragment gets both banner flags on each offset change, not only
                    // the visible one.
                    List<WebViewFragment> webViewFragmentList = viewPageAdapter.getWebViewFragment();
                    for (int i = 0; i < webViewFragmentList.size(); i++) {
                        WebViewFragment webViewFragment = webViewFragmentList.get(i);
                        webViewFragment.setBannerIsShow(bannerIsShow);
                        webViewFragment.setBannerIsAllHide(bannerIsAllHide);
                    }
                } catch (Exception e) {
                    // Exceptions are printed and swallowed, so the offset callback never
                    // propagates them.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header from storeDetailHandler. The banner and tab strip become visible only here.
     * A null detail is treated as a missing shop, and showShopNotExist starts the exit countdown.
     */
    private void setInitData() {
        if (storeDetailHandler != null) {
            fl_banner.setVisibility(View.VISIBLE);
            ll_tab_layout.setVisibility(View.VISIBLE);

            setupViewPagerAdapter();

            // The share button stays invisible, keeping its space, unless the detail carries at
            // least one share entry; onClick checks the same list again.
            shareList = storeDetailHandler.shareInfoList;
            if (shareList != null && shareList.size() > 0) {
                btn_share.setVisibility(View.VISIBLE);
            } else {
                btn_share.setVisibility(View.INVISIBLE);
            }

            ImageLoader2.getInstance().displayImage(this, storeDetailHandler.head_image, iv_shop_banner);

            // Each document link stores its target in tag ls_tag_1, which onClick reads; hiding a
            // link also clears its tag. The authorization link needs only its URL, the other two
            // need both a label and a URL.
            if (!TextUtils.isEmpty(storeDetailHandler.authorization)) {
                tv_authorization.setVisibility(View.VISIBLE);
                tv_authorization.setTag(R.id.ls_tag_1, storeDetailHandler.authorization);
            } else {
                tv_authorization.setVisibility(View.GONE);
                tv_authorization.setTag(R.id.ls_tag_1, null);
            }

            if (!TextUtils.isEmpty(storeDetailHandler.administrative) && !TextUtils.isEmpty(storeDetailHandler.administrativeUrl)) {
                tv_administrative.setVisibility(View.VISIBLE);
                tv_administrative.setText(storeDetailHandler.administrative);
                tv_administrative.setTag(R.id.ls_tag_1, storeDetailHandler.administrativeUrl);
            } else {
                tv_administrative.setVisibility(View.GONE);
                tv_administrative.setTag(R.id.ls_tag_1, null);
            }


            if (!TextUtils.isEmpty(storeDetailHandler.businessLicense) && !TextUtils.isEmpty(storeDetailHandler.businessLicenseUrl)) {
                tv_business_license.setVisibility(View.VISIBLE);
                tv_business_license.setTag(R.id.ls_tag_1, storeDetailHandler.businessLicenseUrl);
            } else {
                tv_business_license.setVisibility(View.GONE);
                tv_business_license.setTag(R.id.ls_tag_1, null);
            }

            ImageLoader2.getInstance().displayImage(this, storeDetailHandler.logo_url, iv_shop_logo);

            // At load the count is shown only when is_show equals 1; after a favourite change,
            // visibility follows the count rule in addFavoriteSuccess and delFavoriteSuccess
            // instead.
            fav_count = storeDetailHandler.count;
            if (TextUtils.isEmpty(storeDetailHandler.is_show) || !"1".equals(storeDetailHandler.is_show)) {
                tv_collect_number.setVisibility(View.INVISIBLE);
            } else {
                tv_collect_number.setVisibility(View.VISIBLE);
                tv_collect_number.setText(getString(R.string.ls_shop_collection_count, fav_count));
            }
            tv_shop_name.setText(storeDetailHandler.store_title);
            // The tag holds the current is_fav value; onClick reads it to choose between add and
            // delete.
            tv_collect.setTag(R.id.ls_tag_1, storeDetailHandler.is_fav);
            setFavoriteStatus(storeDetailHandler.is_fav);

            //判断是否展示蒙版 "是否展示蒙版提示。0：不展示蒙版，1：展示蒙版"
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (storeDetailHandler.is_show_view == 1) {
                        RectF rect = getViewRect(tv_collect);
                        //第一次进入直接展示蒙版。
                        if (storeDetailHandler.is_cash == 1 && TextUtils.isEmpty(jmSettings.getString(KEY_SHOW_MENG + "_" + getStoreId(), ""))) {
                            jmSettings.putString(KEY_SHOW_MENG + "_" + getStoreId(), "true");
                            v_meng.setVisibility(View.VISIBLE);
                            v_meng.setBackgroundId(R.drawable.shop_meng_1);
                            // The radius is half the rectangle width; with the getViewRect example
                            // the width is 140, so the radius is 70.
                            v_meng.setRadius((int) ((rect.right - rect.left) / 2));
                            v_meng.setAlphaArea(rect);
                        } else if (storeDetailHandler.is_cash == 0 && TextUtils.isEmpty(jmSettings.getString(KEY_SHOW_MENG, ""))) {
                            jmSettings.putString(KEY_SHOW_MENG, "true");
                            v_meng.setVisibility(View.VISIBLE);
                            v_meng.setBackgroundId(R.drawable.shop_meng_2);
                            v_meng.setRadius((int) ((rect.right - rect.left) / 2));
                            v_meng.setAlphaArea(rect);
                        } else {
                            v_meng.setVisibility(View.GONE);
                        }
                    } else {
                        v_meng.setVisibility(View.GONE);
                    }
                }
            }, 300);
        } else {
            showShopNotExist();
        }
    }

    /**
     * Builds the tabs from the detail. A null list leaves the pager untouched. An empty list hides
     * the tab strip and shows the resting-shop view. Otherwise all tabs are loaded and one is
     * selected.
     */
    private void setupViewPagerAdapter() {
        if (storeDetailHandler == null || storeDetailHandler.tabInfoList == null) {
            return;
        }

        //tab页面
        if (storeDetailHandler.tabInfoList.size() == 0) {
            tab_layout.setVisibility(View.GONE);
            //为空时，显示店铺休息中。
            notShopData();
        } else {
            view_pager.setVisibility(View.VISIBLE);
            tabInfoList = storeDetailHandler.tabInfoList;
            viewPageAdapter.setStoreId(store_id);
            viewPageAdapter.addData(tabInfoList);
            viewPageAdapter.notifyDataSetChanged();
            // The offscreen limit equals the tab count, so no tab's fragment is destroyed when the
            // user moves away from it.
            view_pager.setOffscreenPageLimit(tabInfoList.size());
            tab_layout.setOnPageChangeListener(this);
            tab_layout.setViewPager(view_pager);

            // Selects the initial tab. With no requested tab, the first one is chosen and its name
            // becomes currentTab; otherwise the first tab whose name equals currentTab is chosen.
            // If no name matches, nothing is selected or reported and the pager stays on its
            // default page. Example: tabs [all_product, new_product] with tab=new_product select
            // index 1.
            int len = 0;
            if (tabInfoList != null) {
                len = tabInfoList.size();
            }
            for (int i = 0; i < len; i++) {
                TabInfo tabInfo = tabInfoList.get(i);
                if (TextUtils.isEmpty(currentTab) && i == 0) {
                    currentTab = tabInfo.getTabName();
                    view_pager.setCurrentItem(0, false);
                    tab_layout.setCurrentSelectTextColor(0);
                    // Every tab except activity_list starts with pull-to-refresh enabled.
                    if (!TextUtils.equals(currentTab, "activity_list")) {
                        swipeRefreshLayout.isTop(true);
                    }
                    pageSelectEvent("click_page_tab", tabInfo.getPageLabel());
                    break;
                } else if (TextUtils.equals(tabInfo.getTabName(), currentTab)) {
                    view_pager.setCurrentItem(i, false);
                    tab_layout.setCurrentSelectTextColor(i);
                    if (!TextUtils.equals(currentTab, "activity_list")) {
                        swipeRefreshLayout.isTop(true);
                    }
                    pageSelectEvent("click_page_tab", tabInfo.getPageLabel());
                    break;
                }
            }
        }
    }

    /**
     * 获取接口传递过来的数据
     *
     * @return 默认搜索Map
     */
    public Map<String, String> getDefaultSearchParams() {
        // Returns a new empty map before the detail arrives; afterwards it delegates to
        // defaultSearch, which it dereferences without a check.
        return storeDetailHandler == null ? new HashMap<String, String>() : storeDetailHandler.defaultSearch.getDefaultSearchParams();
    }

    /**
     * 获取Intent传递过来的参数
     *
     * @return jumeimallParams
     */
    public Map<String, String> getJumeimallParams() {
        // Returns the live map, so callers that change it change this activity's state.
        return jumeimallParams;
    }

    /**
     * 获取服务器的时间戳
     *
     * @return 时间戳
     */
    public long getServerTime() {
        // 0 until the detail arrives.
        return storeDetailHandler == null ? 0 : storeDetailHandler.server_time;
    }

    /**
     * 获取活动数据
     *
     * @return 活动数据
     */
    public List<ActivityItem> getActivityItemList() {
        // A new empty list until the detail arrives, then the detail's own list.
        return storeDetailHandler == null ? new ArrayList<ActivityItem>() : storeDetailHandler.mActivityItemList;
    }

    /**
     * 设置收藏按钮的状态
     *
     * @param is_fav
     */
    private void setFavoriteStatus(String is_fav) {
        // Only 1 and 0 change the text, background and tag; any other value leaves them as they
        // were. The button is re-enabled in every case, which ends the disabled state set in
        // onClick.
        if (TextUtils.equals(is_fav, "1")) {
            tv_collect.setBackgroundResource(R.drawable.ls_btn_corner_bg);
            tv_collect.setText("已收藏");
            tv_collect.setTag(R.id.ls_tag_1, is_fav);
        } else if (TextUtils.equals(is_fav, "0")) {
            tv_collect.setBackgroundResource(R.drawable.ls_btn_corner_jumeired_bg);
            tv_collect.setText("收藏");
            tv_collect.setTag(R.id.ls_tag_1, is_fav);
        }
        tv_collect.setEnabled(true);
    }

    @Override
    public String getShopId() {
        return store_id;
    }

    @Override
    public void updateStoreDetail(StoreDetailHandler storeDetailHandler) {
        this.storeDetailHandler = storeDetailHandler;
        setInitData();
    }

    @Override
    public void addFavoriteSuccess(AddFavHandler addFavHandler) {
        setFavoriteStatus("1");
        fav_count = addFavHandler.fav_count;
        if (!TextUtils.isEmpty(fav_count)
                && (fav_count.contains(getResources().getString(R.string.ls_fav_mark)) || StringUtils.toInt(fav_count) > 100)) {
            tv_collect_number.setVisibility(View.VISIBLE);
            tv_collect_number.setText(getString(R.string.ls_shop_collection_count, fav_count));
        } else {
            tv_collect_number.setVisibility(View.INVISIBLE);
        }
        if (addFavHandler.show_status == 1) {
            beautifulPopupWindow.initData(addFavHandler.msg, addFavHandler.card_des, addFavHandler.des, addFavHandler.use);
            beautifulPopupWindow.show(fl_root_view);
        }
    }

    @Override
    public void delFavoriteSuccess(String fav_count) {
        setFavoriteStatus("0");
        this.fav_count = fav_count;
        if (!TextUtils.isEmpty(fav_count)
                && (fav_count.contains(getResources().getString(R.string.ls_fav_mark)) || StringUtils.toInt(fav_count) > 100)) {
            tv_collect_number.setVisibility(View.VISIBLE);
            tv_collect_number.setText(getString(R.string.ls_shop_collection_count, fav_count));
        } else {
            tv_collect_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void addOrDelFavoriteFail(String is_fav) {
        // Restores the button to the given favourite state and re-enables it.
        setFavoriteStatus(is_fav);
    }

    /**
     * 没有数据处理
     */
    private void notShopData() {
        // Replaces the pager with the resting-shop view inside fl_container; each call inflates
        // and adds another view.
        view_pager.setVisibility(View.GONE);
        FrameLayout fl_container = (FrameLayout) findViewById(R.id.fl_container);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_layout_no_content, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_error_msg);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_flag);
        imageView.setImageResource(R.drawable.shop_hold);
        textView.setText(R.string.ls_msg_shop_rest);
        textView.setTextSize(14);
        fl_container.addView(view);
        fl_container.setVisibility(View.VISIBLE);
    }

    /**
     * 倒计时退出店铺的剩余秒数
     */
    private int second = 5;

    @Override
    public void showShopNotExist() {
        //无数据
        View view = getLayoutInflater().inflate(R.layout.ls_layout_no_content, null);
        final TextView textView = (TextView) view.findViewById(R.id.tv_error_msg);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_flag);
        imageView.setImageResource(R.drawable.shop_oops);
        textView.setText(getString(R.string.ls_msg_no_shop, second));
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
        quitShopRunnable = new Runnable() {
            @Override
            public void run() {
                second--;
                if (second == 0) {
                    Router.create("jumeimall://page/homepage").withFlags(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start(ShopActivity.this);
                    finish();
                } else {
                    textView.setText(getString(R.string.ls_msg_no_shop, second));
                    quitShopHandler.postDelayed(this, 1000);
                }
            }
        };
        quitShopHandler.postDelayed(quitShopRunnable, 1000);
        // The title bar loses its background and icon so only the not-found title remains, and
        // sharing is hidden.
        fl_title .setBackgroundResource(0);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tv_title.setText(R.string.ls_msg_shop_not_exist);
        tv_title.setTextColor(getResources().getColor(R.color.selrelor_gray_6));
        tv_title.setTextSize(16);
        btn_share.setVisibility(View.INVISIBLE);
        fl_root_view.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dispatches on the view id. The tracing enter and exit calls wrap the whole dispatch, and
        // the click is reported after it.
        int vId = v.getId();
        if (vId == R.id.fl_title) {
            Intent intent = new Intent(this, StoreProSearchActivity.class);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
            // Search statistics: the event attribute carries storeId and ab, for example
            // storeId=12&ab=x, while the page attribute carries only storeId.
            StringBuilder ea = new StringBuilder();
            ea.append("storeId=").append(store_id);
            ea.append("&ab=").append(abTest);

            StringBuilder pa = new StringBuilder();
            pa.append("storeId=").append(store_id);
            ShopStatisticsTool.onJMEvent(new StatisticsParams(100).eventId("click_store_search").eventPage("store_native").eventAtt(ea.toString()).pageAttribute(pa.toString()));
        } else if (vId == R.id.tv_authorization) {//授权页面
            AnalyticsTracker.trackEventWithAbTest("click_icon", "store_native", System.currentTimeMillis(), "storeId=" + store_id + "&ab=" + abTest, "storeId=" + store_id + "&ab=" + abTest);
            // A null tag means the link is hidden. The dialog is created and initialised on first
            // use, then reused to show each URL as an image.
            if (v.getTag(R.id.ls_tag_1) != null) {
                String imageUrl = v.getTag(R.id.ls_tag_1).toString();
                if (fullScreenDialog == null) {
                    fullScreenDialog = new FullScreenDialog(this);
                    fullScreenDialog.initView();
                }
                fullScreenDialog.loadImage(imageUrl);
                fullScreenDialog.show();
            }
        } else if (vId == R.id.tv_administrative) {//行政处罚
            if (v.getTag(R.id.ls_tag_1) != null) {
                String imageUrl = v.getTag(R.id.ls_tag_1).toString();
                Router.create(imageUrl).start(this);
            }
        } else if (vId == R.id.tv_business_license) {//营业执照
            if (v.getTag(R.id.ls_tag_1) != null) {
                String linkUrl = v.getTag(R.id.ls_tag_1).toString();
                Router.create(linkUrl).start(this);
            }
        } else if (vId == R.id.tv_collect) {
            // The tag holds the current is_fav. The button stays disabled until a presenter
            // callback calls setFavoriteStatus. A stored 1 requests delete (0), anything else
            // requests add (1), passing the current count.
            String is_fav = StringUtils.toStringOrEmpty(tv_collect.getTag(R.id.ls_tag_1));
            tv_collect.setEnabled(false);
            if (!TextUtils.isEmpty(is_fav) && is_fav.equals("1")) {
                shopPresenter.addFavOrDelFav(0, fav_count);
            } else {
                shopPresenter.addFavOrDelFav(1, fav_count);
            }
        } else if (vId == R.id.btn_share) {
            // A new ShareInfo is built on each click from shareList and tagged with the store id;
            // the share result reports 1 on success and 0 on failure.
            if (shareList != null && shareList.size() > 0) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareInfo(shareList);
                shareInfo.material_page = "store_list";
                shareInfo.material_position = store_id;
                shareInfo.material_params.put("itemid", store_id);
                final Share share = new Share(ShopActivity.this, shareInfo);
                share.setShareResultListener(new ShareResultListener() {
                    @Override
                    public void shareComplete() {
                        share.onSAStatusData(1);
                    }

                    @Override
                    public void shareFail(ShareResultDetail shareResultDetail) {
                        share.onSAStatusData(0);
                    }
                });
                share.showAtLocation(fl_root_view);
            }
        } else if (vId == R.id.v_back) {
            // The keyboard is hidden from the decor view's window before finishing.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void toLoginActivity(int type) {
        // type 1 (add) opens login with ADD_FAV_REQUESTCODE and any other type uses
        // DEL_FAV_REQUESTCODE, so onActivityResult can repeat the same action.
        int requestCode = DEL_FAV_REQUESTCODE;
        if (type == 1) {
            requestCode = ADD_FAV_REQUESTCODE;
        }
        Router.create("jumeimall://page/login").withRequestCode(requestCode).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1001 repeats the pending favourite action, and only once the detail is
        // loaded; the request code picks add (1) or delete (0).
        if (storeDetailHandler != null) {
            if (requestCode == ADD_FAV_REQUESTCODE && resultCode == 1001) {
                shopPresenter.addFavOrDelFav(1, fav_count);
            } else if (requestCode == DEL_FAV_REQUESTCODE && resultCode == 1001) {
                shopPresenter.addFavOrDelFav(0, fav_count);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeProgressDialog() {
        // Stops both the pull spinner and the base class progress dialog.
        swipeRefreshLayout.setRefreshing(false);
        cancelProgressDialog();
    }

    @Override
    public void toastMessage(String message) {
        // Any message shown this way also closes the page.
        ToastUtils.show3(this, message);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown, then detaches this view from the presenter.
        super.onDestroy();
        if (quitShopRunnable != null) {
            quitShopHandler.removeCallbacks(quitShopRunnable);
        }
        if (shopPresenter != null) {
            shopPresenter.detachView();
        }
    }

    /**
     * Page name sent with the browse statistics in onStatistics.
     */
    public String getPageName() {
        return "store";
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Sets currentTab to the selected tab, then enables pull refresh only if the banner is
        // fully shown and the new tab's content is at its top; activity_list always disables it.
        // H5 tabs are looked up by position and cast to WebViewFragment, while all_product and
        // new_product use the adapter's own getters. The spinner is stopped on every page change.
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        if (tabInfoList != null && tabInfoList.size() > 0) {
            TabInfo tabInfo = tabInfoList.get(i);
            currentTab = tabInfo.getTabName();
            boolean isScrollTop = false;
            if (tabInfo.isExistH5()) {
                WebViewFragment webViewFragment = (WebViewFragment) viewPageAdapter.getFragmentByPos(i);
                isScrollTop = webViewFragment != null && webViewFragment.isScrollTop();
            } else if (TextUtils.equals(currentTab, "all_product")) {
                isScrollTop = viewPageAdapter.getAllProductFragment() != null && viewPageAdapter.getAllProductFragment().isScrollTop();
            } else if (TextUtils.equals(currentTab, "new_product")) {
                isScrollTop = viewPageAdapter.getNewProductFragment() != null && viewPageAdapter.getNewProductFragment().isScrollTop();
            }
            if (TextUtils.equals(currentTab, "activity_list")) {
                swipeRefreshLayout.isTop(false);
            } else {
                swipeRefreshLayout.isTop(bannerIsShow && isScrollTop);
            }
            pageSelectEvent("click_page_tab", tabInfo.getPageLabel());
        }
        swipeRefreshLayout.setRefreshing(false);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    /**
     * TAB页面切换统计事件
     *
     * @param eventId
     * @param pageflag
     */
    private void pageSelectEvent(String eventId, String pageflag) {
        // Dereferences storeDetailHandler, so it must run only after the detail arrived; its
        // callers run only once tabs from that detail exist.
        AnalyticsTracker.trackEventWithAbTest(eventId, "store", System.currentTimeMillis(), "storeId=" + storeDetailHandler.store_id + "&pageflag=" + pageflag, "storeId=" + storeDetailHandler.store_id);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {

        }
    }

    public Map<String, SearchFilter> getFilterMap() {
        // A new empty map until the detail arrives, then the detail's filter map.
        return storeDetailHandler == null ? new HashMap<String, SearchFilter>() : storeDetailHandler.filterMap;
    }


    public List<SortItem> getSortItems() {
        return storeDetailHandler == null ? new ArrayList<SortItem>() : storeDetailHandler.sortItems;
    }

    public String getStoreId() {
        // The store id from the detail, unlike getShopId which returns the Intent value; it is
        // empty before the detail arrives and forms the per-store mask key.
        return storeDetailHandler != null ? storeDetailHandler.store_id : "";
    }

    @Subscribe
    public void onEvent(JumpDetailEvent event) {
        if (event.getAction() == 1314) {
            event.setWhereToDealDetail(104);
            String pageTab = null;
            if ("all_product".equals(currentTab)) {
                pageTab = "store_productslist";
            } else if ("new_product".equals(currentTab)) {
                pageTab = "store_newproduct";
            }
            String fpa = "storeId=" + store_id + "&pageTab=" + pageTab + "&position=" + event.getPosition();
            event.setFPA(fpa);
            LinkBridge.getBridge().linkTo(this, 103, event);
        }
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Registered only between onStart and onStop, so JumpDetailEvent is handled only while the
        // page is started; the isRegistered checks avoid a double registration, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onStatistics() {

        // The from-page attribute comes from the Intent, and the current one is built from
        // store_id and abTest.
        String eagleEyeFromPageAttri = GetValueUtil.getFromPageAttri(getIntent());
        String eagleEyeCrrentPageAttri = "storeId=" + store_id + "&ab=" + abTest;
        ActiveStatisticsTool.onJMBrowse(new StatisticsParams(112).page(getPageName()).fromPage(getIntent().getStringExtra("fp"))
                .fromType("").fromId("").pageAttribute(eagleEyeCrrentPageAttri)
                .fromPageAtt(eagleEyeFromPageAttri));
    }

    public void setSwipeRefreshLayoutRefreshing(boolean refreshing) {
        // Lets fragments stop or start the pull spinner after their own loads.
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Returns a square around the view in window coordinates, or null for a null view. Its side is
     * width + 2 * padding, centred vertically on the view and shifted up by the visible frame's
     * top. Example: view at (100, 500), 60 x 40, padding 40, frame top 50 gives left 60, right
     * 200, half side 70, top 500 + 20 - 70 - 50 = 400 and bottom 540.
     */
    public RectF getViewRect(View view) {
        int[] location = new int[2];
        if (view == null) {
            return null;
        }
        view.getLocationOnScreen(location);
        RectF result = null;
        Rect rect = new Rect();
        Window window = this.getWindow();
        // Without a window the frame stays all zero, so no vertical shift is applied.
        if (window != null) {
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
        }
        int padding = 40;
        result = new RectF(location[0] - padding,
                location[1] + (view.getHeight()) / 2 - (location[0] + view.getWidth() + padding - (location[0] - padding)) / 2 - rect.top,
                location[0] + view.getWidth() + padding,
                location[1] + (view.getHeight()) / 2 + (location[0] + view.getWidth() + padding - (location[0] - padding)) / 2 - rect.top);
        return result;
    }

    @Override
    public void onScrolled(boolean isScrollTop) {
        boolean isTop = false;
        Fragment currFragment = viewPageAdapter.getCurrFragment();
        //商品项页面
        if (currFragment instanceof AllProductFragment) {
            isTop = bannerIsShow && ((AllProductFragment) currFragment).isScrollTop();
        }
        //新品页面
        else if (currFragment instanceof NewProductFragment) {
            isTop = bannerIsShow && ((NewProductFragment) currFragment).isScrollTop();
        }
        //webView页面
        else if (currFragment instanceof WebViewFragment) {
            isTop = bannerIsShow && ((WebViewFragment) currFragment).isScrollTop();
        }
        swipeRefreshLayout.isTop(isTop);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only on devices selected by CommonUtils2's device check are the banner height recomputed
        // for the new width and the adapter refreshed.
        if (CommonUtils2.isHuaweiDevice()) {
            setBannerViewHeight();
            viewPageAdapter.notifyDataSetChanged();
        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle and key overrides only wrap the superclass calls with tracing begin and end
     * hooks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
