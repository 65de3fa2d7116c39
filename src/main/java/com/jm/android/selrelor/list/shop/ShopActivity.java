/*
 * Shows one store's page. It reads the store id, optional sellparams, a starting tab and optional
 * search filters from the launching Intent, then asks ShopPresenter to load the store detail. That
 * detail fills a banner, a logo, a favourite button and a tabbed ViewPager. The presenter answers
 * through the ShopView methods, and the loaded StoreDetailHandler is kept so that pager pages can
 * read its filters, sort items, activity items and server time through the public getters.
 * currentTab is shared by setupTabs and onPageSelected and decides whether pull-to-refresh is on.
 * A favourite toggle that needs login resumes in onActivityResult.
 */
package com.jm.android.selrelor.list.shop;

import unnamed.PullRefreshListener;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.statistics.EventDispatcher;
import com.jm.android.selrelor.list.statistics.EventReporter;
import com.jm.android.selrelor.list.statistics.TrackEvent;
import com.jm.android.selrelor.list.handler.StoreDetailHandler;
import com.jm.android.selrelor.list.shop.adapter.ShopPagerAdapter;
import com.jm.android.selrelor.list.shop.presenter.ShopPresenter;
import com.jm.android.selrelor.list.shop.model.ActivityItem;
import com.jm.android.selrelor.list.shop.model.TabInfo;
import com.jm.android.selrelor.list.shop.view.PullToRefreshHeaderView;
import com.jm.android.selrelor.list.shop.view.ShopView;
import com.jm.android.selrelor.list.view.SuperSwipeRefreshLayout;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.pojo.ShareInfo;
import com.jm.android.selrelor.pojo.SortItem;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.NumberParser;
import com.jm.android.selrelor.tools.ShareDialog;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.selrelor.usercenter.LoginActivity;
import com.jm.android.selrelor.views.AuthorizationDialog;
import com.jm.android.selrelor.widget.SlidingTabLayout;
import com.jm.android.selrelor.share.ActivityResultManager;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.jumeisdk.settings.SettingsConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺页面
 * <p>入口参数: store_id 店铺id
 * sellparams
 * tab 店铺tab
 * 以下几个参数为searchParams
 * brand_id
 * function_id
 * price_range
 * category_id
 * series_id
 */
@NBSInstrumented
public class ShopActivity extends SelreLorBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener, ShopView {
    private int screenWidth;
    private SlidingTabLayout slidingTabLayout;
    private AppBarLayout appBar;
    private FrameLayout rootView;
    private LinearLayout tabContainer;
    private TextView titleView;
    private FrameLayout titleLayout;
    private ImageButton shareButton;
    SuperSwipeRefreshLayout refreshLayout;
    private FrameLayout bannerLayout;
    private CompactImageView bannerImage;
    private CompactImageView logoImage;
    private TextView authorizationText;
    private TextView shopNameText;
    private TextView collectText;
    private TextView collectNumberText;
    private ViewPager viewPager;
    ShopPagerAdapter pagerAdapter;

    /**
     * A/B value read from the user settings in initPages and appended as "ab=" to statistics
     * parameters; empty string when the setting is absent.
     */
    private String ab;
    /**
     * Favourite count as text, from the store detail or the latest favourite response; it is
     * passed back to the presenter on each favourite toggle.
     */
    private String collectCount;
    private AuthorizationDialog authorizationDialog;
    /**
     * Replaced by the store detail's list on bind; the share button is shown, and the share dialog
     * opened, only when this list is non-empty.
     */
    private List<ShareInfo> shareInfoList = new ArrayList<>();
    /**
     * After initPages this is never empty, because a missing or empty extra falls back to
     * "-99999".
     */
    private String storeId;
    /**
     * Null until the detail is delivered to onStoreDetailLoaded; getSearchParams, getServerTime,
     * getActivityItems, getFilterMap and getSortItems return empty defaults while it is null.
     */
    private StoreDetailHandler storeDetail = null;
    private ShopPresenter presenter;
    /**
     * Filter values from the Intent, exposed by getExtraParams; filled only when a starting tab
     * was given, and only with non-empty values.
     */
    private Map<String, String> searchParams = new HashMap<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_shop;
    }

    /**
     * Binds the views and routes clicks on authorization, favourite, share, back and title to
     * onClick; it must run before any other code touches these fields.
     */
    private void initViews() {
        appBar = findViewById(R.id.appbar);
        rootView = findViewById(R.id.fl_root_view);
        tabContainer = findViewById(R.id.ll_tab_layout);
        titleView = findViewById(R.id.tv_title);
        titleLayout = findViewById(R.id.fl_title);
        shareButton = findViewById(R.id.btn_share);
        refreshLayout = findViewById(R.id.refresh_layout);
        bannerLayout = findViewById(R.id.fl_banner);
        bannerImage = findViewById(R.id.iv_shop_banner);
        logoImage = findViewById(R.id.iv_shop_logo);
        authorizationText = findViewById(R.id.tv_authorization);
        shopNameText = findViewById(R.id.tv_shop_name);
        collectText = findViewById(R.id.tv_collect);
        collectNumberText = findViewById(R.id.tv_collect_number);
        slidingTabLayout = findViewById(R.id.tab_layout);
        authorizationText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    /**
     * Setup order matters: views are bound first, and pull-to-refresh and load-more start disabled
     * until setupTabs picks a tab. The page view is reported before the presenter starts loading,
     * and storeId is normalised before it is sent.
     */
    @Override
    public void initPages() {
        initViews();
        SettingsStore store = new SettingsStore(this);
        ab = store.getSettings(SettingsConfig.SettingsType.USER).getString("ab", "");
        screenWidth = DensityUtil2.getScreenWidth();
        refreshLayout.setPullToRefreshEnabled(false);
        refreshLayout.setLoadMoreEnabled(false);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new ShopPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        storeId = getIntent().getStringExtra("store_id");
        String sellparams = getIntent().getStringExtra("sellparams");
        // An empty or missing store id becomes "-99999" before it reaches the presenter.
        storeId = TextUtils.isEmpty(storeId) ? "-99999" : storeId;
        currentTab = getIntent().getStringExtra("tab");
        // A missing tab becomes "", so the later isEmpty and equals checks read it as "no tab
        // requested".
        currentTab = currentTab == null ? "" : currentTab;
        // Search filters are read only when a tab was named in the Intent; otherwise searchParams
        // stays empty.
        if (!TextUtils.isEmpty(currentTab)) {
            String brandId = getIntent().getStringExtra("brand_id");
            String functionId = getIntent().getStringExtra("function_id");
            String priceRange = getIntent().getStringExtra("price_range");
            String categoryId = getIntent().getStringExtra("category_id");
            String seriesId = getIntent().getStringExtra("series_id");
            if (!TextUtils.isEmpty(brandId)) {
                searchParams.put("brand_id", brandId);
            }
            if (!TextUtils.isEmpty(functionId)) {
                searchParams.put("function_id", functionId);
            }
            if (!TextUtils.isEmpty(priceRange)) {
                searchParams.put("price_range", priceRange);
            }
            if (!TextUtils.isEmpty(categoryId)) {
                searchParams.put("category_id", categoryId);
            }
            if (!TextUtils.isEmpty(seriesId)) {
                searchParams.put("series_id", seriesId);
            }
        }
        reportPageView();
        initListeners();
        presenter = new ShopPresenter(this);
        presenter.loadStoreDetail(storeId, sellparams);
        adjustBannerHeight();
    }

    /**
     * Sets the banner height to 0.297 of the screen width plus 48dp. For example, a 1080px screen
     * gives (int) 320.76 = 320px, plus 48dp in pixels. The cast needs the banner's parent to
     * supply FrameLayout.LayoutParams.
     */
    private void adjustBannerHeight() {
        int height = (int) (screenWidth * 0.297);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = height + DensityUtil2.dipToPx(48.0F);
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Installs the custom pull header together with its refresh listener, and attaches an offset
     * listener to the app bar through its method a.
     */
    private void initListeners() {
        PullToRefreshHeaderView pullToRefreshHeaderView = new PullToRefreshHeaderView(this);
        refreshLayout.setHeaderView(pullToRefreshHeaderView);
        refreshLayout.setOnPullRefreshListener(new PullRefreshListener(this, pullToRefreshHeaderView));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.a(new OffsetChangedListener(this));
    }

    /**
     * When storeDetail is null, the not-found screen is shown instead; the banner and tabs only
     * become visible on the non-null path.
     */
    private void bindStoreDetail() {
        //判断当前页的数据
        if (storeDetail != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.VISIBLE);
            //加载Tab
            setupTabs();
            shareInfoList = storeDetail.shareInfoList;
            if (shareInfoList != null && shareInfoList.size() > 0) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.INVISIBLE);
            }
            //加载banner
            ImageLoader2.getInstance().displayImage(this, storeDetail.head_image, bannerImage);
            // The authorization text is stored as a view tag so onClick can show it in the dialog.
            // Clearing the tag keeps the dialog from opening.
            if (!TextUtils.isEmpty(storeDetail.authorization)) {
                authorizationText.setVisibility(View.VISIBLE);
                authorizationText.setTag(R.id.tag_1, storeDetail.authorization);
            } else {
                authorizationText.setVisibility(View.INVISIBLE);
                authorizationText.setTag(R.id.tag_1, null);
            }
            ImageLoader2.getInstance().displayImage(this, storeDetail.logo_url, logoImage);
            collectCount = storeDetail.count;//收藏数
            // The count label shows only when is_show is exactly "1".
            if (!TextUtils.isEmpty(storeDetail.is_show) && "1".equals(storeDetail.is_show)) {
                collectNumberText.setVisibility(View.VISIBLE);
                collectNumberText.setText(getString(R.string.shop_collection_count, collectCount));
            } else {
                collectNumberText.setVisibility(View.INVISIBLE);
            }
            shopNameText.setText(storeDetail.store_title);
            // The favourite status is kept as a tag on the button; onClick reads it to choose
            // between favouriting and unfavouriting.
            collectText.setTag(R.id.tag_1, storeDetail.is_fav);//设置收藏Tag
            updateCollectButton(storeDetail.is_fav);
        } else {
            showNoShop();
        }
    }

    /**
     * Does nothing until tab info exists. An empty tab list means the store is closed. Otherwise
     * the pager is filled and the starting tab is selected.
     */
    private void setupTabs() {
        if (storeDetail == null || storeDetail.tabInfoList == null) return;
        if (storeDetail.tabInfoList.size() == 0) {
            slidingTabLayout.setVisibility(View.GONE);
            showStoreClosed();
        } else {
            viewPager.setVisibility(View.VISIBLE);
            tabInfoList = storeDetail.tabInfoList;
            pagerAdapter.setStoreId(storeId);
            pagerAdapter.setTabList(tabInfoList);
            pagerAdapter.notifyDataSetChanged();
            // The limit equals the tab count, so every tab page stays retained and switching tabs
            // does not recreate them.
            viewPager.setOffscreenPageLimit(tabInfoList.size());
            slidingTabLayout.setOnPageChangeListener(ShopActivity.this);
            slidingTabLayout.setViewPager(viewPager);
            int size = tabInfoList != null ? tabInfoList.size() : 0;
            // Picks the first tab when no tab was requested, otherwise the first tab whose type
            // equals currentTab. With types [activity_list, B] and tab B, index 1 is selected and
            // pull-to-refresh is turned on; with tab "", index 0 is selected and pull-to-refresh
            // stays off. If no type matches, the pager keeps its item and refresh stays off.
            for (int i = 0; i < size; i++) {
                TabInfo info = tabInfoList.get(i);
                if (TextUtils.isEmpty(currentTab) && i == 0) {
                    currentTab = info.getType();
                    viewPager.setCurrentItem(0, false);
                    slidingTabLayout.setCurrentTab(0);
                    // Pull-to-refresh is enabled for every tab type except activity_list.
                    if (!TextUtils.equals(currentTab, "activity_list")) {
                        refreshLayout.setPullToRefreshEnabled(true);
                    }
                    trackClick("click_page_tab", info.getPageFlag());
                    return;
                }
                if (TextUtils.equals(info.getType(), currentTab)) {
                    viewPager.setCurrentItem(i, false);
                    slidingTabLayout.setCurrentTab(i);
                    if (!TextUtils.equals(currentTab, "activity_list")) {
                        refreshLayout.setPullToRefreshEnabled(true);
                    }
                    trackClick("click_page_tab", info.getPageFlag());
                    return;
                }
            }
        }
    }

    public Map<String, String> getSearchParams() {
        return storeDetail == null ? new HashMap<String, String>() : storeDetail.defaultSearch.getDefaultSearchParams();
    }

    /**
     * Returns the map itself rather than a copy, so a caller that changes it changes this
     * activity's filters.
     */
    public Map<String, String> getExtraParams() {
        return searchParams;
    }

    /**
     * Returns 0 before the detail has loaded.
     */
    public long getServerTime() {
        return storeDetail == null ? 0 : storeDetail.server_time;
    }

    public List<ActivityItem> getActivityItems() {
        return storeDetail == null ? new ArrayList<ActivityItem>() : storeDetail.mActivityItemList;
    }

    /**
     * Only "1" and "0" change the look and the tag; any other value leaves them as they were. The
     * button is re-enabled in every case, which ends the disabled state set in onClick.
     */
    private void updateCollectButton(String status) {
        if (TextUtils.equals(status, "1")) {
            collectText.setBackgroundResource(R.drawable.btn_corner_bg);
            collectText.setText("已收藏");
            collectText.setTag(R.id.tag_1, status);
        } else if (TextUtils.equals(status, "0")) {
            collectText.setBackgroundResource(R.drawable.btn_corner_jumeired_bg);
            collectText.setText("收藏");
            collectText.setTag(R.id.tag_1, status);
        }
        collectText.setEnabled(true);
    }

    @Override
    public void onStoreDetailLoaded(StoreDetailHandler storeDetail) {
        this.storeDetail = storeDetail;
        bindStoreDetail();
    }

    /**
     * After favouriting, the count is shown only if it contains the fav_mark string or parses
     * above 100. For example, "150" shows and "80" hides. This rule is separate from the is_show
     * check used at bind time.
     */
    @Override
    public void onCollectSuccess(String count) {
        updateCollectButton("1");
        collectCount = count;
        if (!TextUtils.isEmpty(collectCount)
                && (collectCount.contains(getResources().getString(R.string.fav_mark)) || NumberParser.parseInt(collectCount) > 100)) {
            collectNumberText.setVisibility(View.VISIBLE);
            collectNumberText.setText(getString(R.string.shop_collection_count, collectCount));
        } else {
            collectNumberText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the same display rule as onCollectSuccess, applied after unfavouriting.
     */
    @Override
    public void onCancelCollectSuccess(String count) {
        updateCollectButton("0");
        collectCount = count;
        if (!TextUtils.isEmpty(collectCount)
                && (collectCount.contains(getResources().getString(R.string.fav_mark)) || NumberParser.parseInt(collectCount) > 100)) {
            collectNumberText.setVisibility(View.VISIBLE);
            collectNumberText.setText(getString(R.string.shop_collection_count, collectCount));
        } else {
            collectNumberText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateCollectState(String status) {
        updateCollectButton(status);
    }


    /**
     * Hides the pager and adds a "store resting" message view to fl_container; each call inflates
     * and adds one more view.
     */
    private void showStoreClosed() {
        viewPager.setVisibility(View.GONE);
        FrameLayout shopContainer = (FrameLayout) findViewById(R.id.fl_container);
        View shopOffScreen = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_content, null);
        TextView offMessage = (TextView) shopOffScreen.findViewById(R.id.tv_error_msg);
        ImageView off = (ImageView) shopOffScreen.findViewById(R.id.iv_flag);
        off.setImageResource(R.drawable.shop_hold);
        offMessage.setText(R.string.msg_shop_rest);
        offMessage.setTextSize(14);
        shopContainer.addView(shopOffScreen);
        shopContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Covers the whole root with a not-found view, clears the title's background and icon, and
     * hides share. The message, formatted with shopCountLimit, goes to NoShopRunnable, which is
     * posted one second later on the activity's handler and removed in onDestroy.
     */
    @Override
    public void showNoShop() {
        View shopOffView = getLayoutInflater().inflate(R.layout.layout_no_content, null);
        TextView shopNotExist = (TextView) shopOffView.findViewById(R.id.tv_error_msg);
        ImageView shopOff = (ImageView) shopOffView.findViewById(R.id.iv_flag);
        shopOff.setImageResource(R.drawable.shop_oops);
        shopNotExist.setText(getString(R.string.msg_no_shop, shopCountLimit));
        shopNotExist.setTextSize(14);
        shopNotExist.setTextColor(getResources().getColor(R.color.selrelor_gray_9));
        noShopTask = new NoShopRunnable(this, shopNotExist);
        handler.postDelayed(noShopTask, 1000);
        titleLayout.setBackgroundResource(0);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleView.setText(R.string.msg_shop_not_exist);
        titleView.setTextColor(getResources().getColor(R.color.selrelor_gray_6));
        titleView.setTextSize(16);
        shareButton.setVisibility(View.INVISIBLE);
        rootView.addView(shopOffView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The NBS enter and exit calls bracket every branch, so each click is traced once.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.v_back:
                // Hides the soft keyboard before the page closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_authorization:
                StatisticsTracker.onEvent("click_icon", "store_native", System.currentTimeMillis()
                        , "storeId=" + storeId + "&ab=" + ab, "storeId=" + storeId + "&ab=" + ab);
                // Opens the dialog only when bindStoreDetail stored an authorization tag; the
                // dialog is created once and reused, with only its content replaced.
                if (view.getTag(R.id.tag_1) != null) {
                    String authorizationMessage = view.getTag(R.id.tag_1).toString();
                    if (authorizationDialog == null) {
                        authorizationDialog = new AuthorizationDialog(this);
                        authorizationDialog.initView();
                    }
                    authorizationDialog.setContent(authorizationMessage);
                    authorizationDialog.show();
                }
                break;
            case R.id.tv_collect:
                String currentStatus = NumberParser.getString(collectText.getTag(R.id.tag_1));
                // The button stays disabled until updateCollectButton re-enables it, which blocks
                // repeated taps in between.
                collectText.setEnabled(false);
                // 1: 收藏, 0: 取消收藏
                if (TextUtils.isEmpty(currentStatus) || !currentStatus.equals("1")) {
                    presenter.updateFavorite(storeId, 1, collectCount);
                } else {
                    presenter.updateFavorite(storeId, 0, collectCount);
                }
                break;
            case R.id.fl_title:
                Intent intent = new Intent(this, StoreProSearchActivity.class);
                intent.putExtra("store_id", storeId);
                // This page's remind_id extra is forwarded only when present.
                String remindId = getIntent().getStringExtra("remind_id");
                if (!TextUtils.isEmpty(remindId)) {
                    intent.putExtra("remind_id", remindId);
                }
                startActivity(intent);
                StringBuilder extras = new StringBuilder();
                extras.append("storeId=").append(storeId);
                extras.append("&ab=").append(ab);
                StringBuilder proStr = new StringBuilder();
                proStr.append("storeId=").append(storeId);
                EventDispatcher.dispatch(new TrackEvent(100).setEventName("click_store_search")
                        .setSellType("store_native").setExtraParams(extras.toString()).setParams(proStr.toString()));
                break;
            case R.id.btn_share:
                if (shareInfoList != null && shareInfoList.size() > 0) {
                    new ShareDialog(this, shareInfoList, null).getPopupWindow().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Type 1 maps to request code 10 and any other type to 11; onActivityResult uses these codes
     * to resume favouriting (10) or unfavouriting (11).
     */
    @Override
    public void onLoginRequest(int type) {
        LoginActivity.toLoginActivity(this, type == 1 ? 10 : 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 32973 goes to ActivityResultManager; handling then continues, which is
        // harmless because the later checks need codes 10 or 11.
        if (requestCode == 32973) {
            ActivityResultManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }
        // The retry needs storeDetail.store_id, so nothing happens before the detail has loaded.
        if (storeDetail == null) return;
        // Retries only when the result code is 1001.
        if (requestCode == 10 && resultCode == 1001) {
            presenter.updateFavorite(storeDetail.store_id, 1, collectCount);
        } else if (requestCode == 11 && resultCode == 1001) {
            presenter.updateFavorite(storeDetail.store_id, 0, collectCount);
        }
    }

    @Override
    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
        cancelProgressDialog();
    }

    @Override
    public void onRequestError(String msg) {
        ToastUtil.show(this, msg);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Removes the delayed not-found task and detaches the presenter, so neither acts on this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (noShopTask != null) {
            handler.removeCallbacks(noShopTask);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Replaced by the store detail's tabs in setupTabs; onPageSelected indexes it by pager
     * position.
     */
    private List<TabInfo> tabInfoList = new ArrayList<>();
    /**
     * Type of the selected tab. It starts from the Intent's tab extra and then follows the pager.
     */
    String currentTab = "";

    @Override
    public String getPageName() {
        return "store";
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Records the new tab type and allows pull-to-refresh per refreshEnabled, except on
     * activity_list where it is always off. It then logs the tab and stops any refresh in
     * progress.
     */
    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        if (tabInfoList != null && tabInfoList.size() > 0) {
            TabInfo info = tabInfoList.get(i);
            currentTab = info.getType();
            if (TextUtils.equals(currentTab, "activity_list")) {
                refreshLayout.setPullToRefreshEnabled(false);
            } else {
                refreshLayout.setPullToRefreshEnabled(refreshEnabled);
            }
            trackClick("click_page_tab", info.getPageFlag());
        }
        refreshLayout.setRefreshing(false);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * Reads storeDetail.store_id; both callers run only after setupTabs has bound the detail.
     */
    private void trackClick(String action, String pageFlag) {
        StatisticsTracker.onEvent(action, "store", System.currentTimeMillis()
                , "storeId=" + storeDetail.store_id + "&pageflag=" + pageFlag,
                "storeId=" + storeDetail.store_id);
    }


    /**
     * Starts true and gates pull-to-refresh for non-activity_list tabs when the page changes.
     */
    boolean refreshEnabled = true;

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {
            default:
                break;
        }
    }

    public Map<String, SearchFilter> getFilterMap() {
        return storeDetail == null ? new HashMap<String, SearchFilter>() : storeDetail.filterMap;
    }

    public List<SortItem> getSortItems() {
        return storeDetail == null ? new ArrayList<SortItem>() : storeDetail.sortItems;
    }

    /**
     * Returns the id from the loaded detail, not this activity's storeId field, so the "-99999"
     * fallback never appears here.
     */
    public String getStoreId() {
        return storeDetail.store_id;
    }

    /**
     * Set only by showNoShop; onDestroy removes it from handler.
     */
    Runnable noShopTask;
    final Handler handler = new Handler();
    /**
     * Formatted into the not-found message.
     */
    int shopCountLimit = 5;

    /**
     * Reports the page view through EventReporter, with the Intent's fp extra as the source page
     * and storeId and ab as params.
     */
    private void reportPageView() {
        String currPageInfo = StatisticsTracker.getPageInfo(getIntent());
        StringBuilder extraBuilder = new StringBuilder();
        extraBuilder.append("storeId=").append(storeId);
        extraBuilder.append("&ab=").append(ab);
        EventReporter.report(new TrackEvent(112).setPageName(getPageName()).setFromPage(getIntent().getStringExtra("fp"))
                .setFromModule("").setFromPosition("").setParams(extraBuilder.toString()).setPageInfo(currPageInfo));
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
