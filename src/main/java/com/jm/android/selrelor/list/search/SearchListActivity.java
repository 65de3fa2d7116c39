/*
 * Shows product search results in a two-column grid. The intent is parsed into page parameters,
 * the presenter is asked for results, and the presenter's callbacks fill the adapter, the filter
 * header, the sort popup and the empty and feedback views. initPages must run first, because it
 * creates the model, parameters, adapter and listeners that the callbacks read. onScrollDelta
 * slides the filter header up within its scroll range and the bottom bar down, and pauses or
 * resumes the shop ad refresh task. Tracking parameters are rebuilt in the shared
 * StatisticsTracker before each request and whenever a server version arrives.
 */
package com.jm.android.selrelor.list.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.SearchListHandler;
import com.jm.android.selrelor.list.active.model.PriceFilter;
import com.jm.android.selrelor.list.active.view.SortPopupView;
import com.jm.android.selrelor.list.event.BackPressEvent;
import com.jm.android.selrelor.list.handler.ShopADHandler;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.search.adapter.SearchResultAdapter;
import com.jm.android.selrelor.list.search.model.SearchData;
import com.jm.android.selrelor.list.search.presenter.SearchPresenter;
import com.jm.android.selrelor.list.search.view.SpacingItemDecoration;
import com.jm.android.selrelor.list.search.view.TrackView;
import com.jm.android.selrelor.list.search.view.searchfilter.SearchFilterMainView;
import com.jm.android.selrelor.list.search.view.searchfilter.SearchFilterManager;
import com.jm.android.selrelor.list.util.PageParams;
import com.jm.android.selrelor.list.util.SearchTracker;
import com.jm.android.selrelor.list.util.StatisticsTracker;
import com.jm.android.selrelor.list.util.TrackEvent;
import com.jm.android.selrelor.list.view.LoadMoreRecyclerView;
import com.jm.android.selrelor.loading.IndeterminateProgressDrawable;
import com.jm.android.selrelor.pojo.SearchFilter;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.DialogUtils;
import com.jm.android.selrelor.tools.ReportUtil;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.views.OpinionDialog;
import com.jm.android.jumeisdk.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索 -> 搜索结果列表页面
 */
@NBSInstrumented
public class SearchListActivity extends SelreLorBaseActivity implements View.OnClickListener, SearchResultCallbacks.ResultListener, SearchFilterMainView.SortListener {

    /**
     * 首次加载数据
     */
    private boolean firstLoad = true;

    /**
     * 遮罩层view
     */
    private View mengView;
    /**
     * 根布局
     */
    View rootView;
    /**
     * 底部容器view
     */
    private View bottomView;
    /**
     * 空容器view
     */
    private LinearLayout emptyView;
    /**
     * 进度条view
     */
    private View progressView;
    /**
     * 进度条
     */
    private ProgressBar progressBar;
    /**
     * 查看轨迹按钮
     */
    private TextView trackButton;

    /**
     * 回到顶部按钮
     */
    ImageView scrollTopButton;
    /**
     * 建议反馈区域
     */
    View feedbackLayout;
    /**
     * 可加载更多的列表
     */
    LoadMoreRecyclerView recyclerView;
    /**
     * 顶部阴影
     */
    private TextView topLineView;

    /**
     * 底部栏容器
     */
    private LinearLayout bottomContainer;

    /**
     * 顶部头部的筛选控制菜单入口
     */
    SearchFilterMainView filterHeaderView;
    /**
     * 排序筛选的弹出菜单
     */
    SortPopupView sortPopup;
    /**
     * 搜索结果数据
     */
    private SearchListHandler searchHandler;
    /**
     * 商品搜索列表 Presenter
     */
    private SearchPresenter searchPresenter;
    /**
     * 列表商品间距
     */
    private SpacingItemDecoration itemDecoration;
    /**
     * 列表数据的适配器
     */
    SearchResultAdapter resultAdapter;
    /**
     * 搜索结果分组布局管理器
     */
    GridLayoutManager layoutManager;

    /**
     * 搜索数据类型及其字段数据
     */
    SearchData searchModel;
    /**
     * 搜索参数类型及其参数数据
     */
    PageParams searchParams;
    /**
     * 向上滚动距离,顶部筛选区域计算使用
     */
    private int scrollDistance = 0;
    /**
     * 滚动的总距离值
     */
    private int totalScroll = 0;
    /**
     * 可见的顶部最新一列的下角标
     */
    int visibleTopRow = 0;
    /**
     * 物料参数
     */
    Map<String, String> materialParams = new HashMap<>();
    /**
     * 是否需要刷新广告数据
     */
    boolean needAdRefresh = true;
    /**
     * Copied from each search result. Together with not being in a store, it gates each place that
     * reveals the feedback area, so it is false until the first result arrives.
     */
    boolean showFeedback;
    /**
     * Created on the first shop ad and reused afterwards, so the posting and removing done in
     * onScrollDelta act on the same task object.
     */
    protected Runnable adRunnable;
    /**
     * Last shop ad received, stored even when it is null; bindFilters hands it to the header again
     * when results arrive.
     */
    private ShopADHandler shopAdHandler;
    /**
     * Used as the from-page of the result tracking event when the search is not inside a store.
     */
    private String searchFrom;
    /**
     * Copied from each search result handler.
     */
    private boolean showTrackView;
    /**
     * 对于不同页面的商品间距是紧凑型间距，还是稀疏型间距
     */
    boolean compactSpacing = true;
    /**
     * 是否请求列表数据
     */
    boolean autoRequest = true;
    /**
     * 是否还有更多数据
     */
    boolean hasMore = true;

    @Override
    public int setLayoutId() {
        return R.layout.layout_search_list;
    }

    /**
     * Order matters here. Views are looked up first, then searchParams is parsed from the intent
     * and its params are set on searchModel. initRecyclerView reads the store id, keyword and
     * source type from searchParams, and requestList sends searchModel. The header gets either the
     * plain keyword or the incoming filter data.
     */
    @Override
    public void initPages() {
        mengView = DialogUtils.findView(this, R.id.meng);
        bottomView = DialogUtils.findView(this, R.id.bottom);
        emptyView = (LinearLayout) DialogUtils.findView(this, R.id.empty);
        progressView = DialogUtils.findView(this, R.id.progress);
        progressBar = (ProgressBar) DialogUtils.findView(this, R.id.progressBar);
        trackButton = (TextView) DialogUtils.findView(this, R.id.track_btn);
        // 查看轨迹按钮默认隐藏
        trackButton.setVisibility(View.GONE);
        scrollTopButton = (ImageView) DialogUtils.findView(this, R.id.scrolltop_btn);
        feedbackLayout = DialogUtils.findView(this, R.id.feedback_layout);
        recyclerView = (LoadMoreRecyclerView) DialogUtils.findView(this, R.id.load_more_recycler_view);
        topLineView = (TextView) DialogUtils.findView(this, R.id.tv_top_line);
        bottomContainer = (LinearLayout) DialogUtils.findView(this, R.id.bottom_container);
        filterHeaderView = (SearchFilterMainView) DialogUtils.findView(this, R.id.search_header_view);
        rootView = DialogUtils.findView(this, R.id.root_view);
        scrollTopButton.setOnClickListener(this);
        trackButton.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // Both singletons are attached to this activity here and released in onDestroy.
        StatisticsTracker.getInstance().attach(this);
        SearchFilterManager.getInstance().attach(this);
        searchPresenter = new SearchPresenter(this);
        searchModel = new SearchData();
        searchParams = new PageParams();
        searchParams.parseIntent(getIntent());
        searchModel.setParams(searchParams.getParams());
        progressBar.setIndeterminateDrawable(new IndeterminateProgressDrawable(this));
        DialogUtils.setClickListener(bottomView, new BottomClickListener(this));
        filterHeaderView.setSortListener(this);
        initRecyclerView();
        initListeners();
        requestList();
        if (!searchParams.hasFilterData()) {
            filterHeaderView.setKeyword(searchParams.getKeyword());
        } else {
            filterHeaderView.setFilterData(searchParams.getFilterData());
        }
    }

    /**
     * Handles the track button, the scroll-to-top button and the feedback area. The empty view is
     * also registered, but it has no branch here beyond the base handler.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        int resourceId = v.getId();
        if (resourceId == R.id.track_btn) {
            startActivity(new Intent(getContext(), TrackView.class));
            overridePendingTransition(R.anim.pull_in_right_fast, 0);
            // The overlay stays shown while the track screen is in front; onResume hides it again.
            mengView.setVisibility(View.VISIBLE);
        } else if (resourceId == R.id.scrolltop_btn) {
            // When the top visible row is 5 or more, the list jumps straight to position 5 without
            // animation and ScrollToTopTask is posted 20 ms later. Closer to the top, it
            // smooth-scrolls to position 0 directly.
            if (visibleTopRow >= 5) {
                layoutManager.scrollToPositionWithOffset(5, 0);
                recyclerView.postDelayed(new ScrollToTopTask(this), 20L);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        } else if (resourceId == R.id.feedback_layout) {
            // This needs a result that carries opinion data; before the first result, or without
            // that data, the click does nothing. The current search word is written into the
            // handler before the dialog is built from it.
            if (searchHandler != null && searchHandler.opinionHandler != null) {
                SearchListHandler.OpinionHandler opinionHandler = searchHandler.opinionHandler;
                opinionHandler.searchWord = searchModel.getSearchWord();
                OpinionDialog dialog = new OpinionDialog(this, opinionHandler);
                dialog.initView();
                dialog.show();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置通知回调
     */
    private void initListeners() {
        filterHeaderView.setFilterChangeListener(new FilterChangeListener(this));
        filterHeaderView.setScrollListener(new FilterScrollListener(this));
        filterHeaderView.setResetListener(new FilterResetListener(this));
        SearchFilterManager.getInstance().addListener(new FilterManagerListener(this));
        tabBarGridView.setBackgroundColor(getResources().getColor(R.color.white));
        topLineView.setVisibility(View.GONE);
        recyclerView.setScrollListener(new ScrollListener(this));
        recyclerView.setLoadMoreListener(new LoadMoreListener2(this));
        searchPresenter.setCallback(new ResultCallback(this));
    }

    /**
     * 创建排序筛选弹出菜单
     */
    private void showSortPopup(SearchFilter saleFilter, List<SearchFilter> afterFilters, PriceFilter priceFilter) {
        // The popup is built only once, from the first result. Later results do not rebuild it, so
        // its filters stay those of the first response.
        if (sortPopup == null) {
            sortPopup = new SortPopupView(this);
            sortPopup.setMode(6);
            // LinkedHashMap keeps the server's filter order while keying each filter by its field.
            // A later filter with the same field replaces the value but keeps the first one's
            // slot.
            Map<String, SearchFilter> map = new LinkedHashMap<>();
            for (int i = 0; i < afterFilters.size(); i++) {
                SearchFilter filter = afterFilters.get(i);
                map.put(filter.field, filter);
            }
            sortPopup.setData(saleFilter, map, priceFilter);
            sortPopup.setListener(new SortPopupListener(this));
        }
    }

    /**
     * 绑定筛选数据
     *
     * @param handler
     */
    private void bindFilters(final SearchListHandler handler) {
        // With no items, or no header, the header keeps whatever filters it had. handler must not
        // be null, since this check dereferences it.
        if (filterHeaderView == null || handler.itemCount == 0) {
            return;
        }

        // The header height is converted from pixels to dp before the adapter gets it, the same as
        // in onSortChanged.
        resultAdapter.setHeaderHeight((float) DialogUtils.px2dp((float) filterHeaderView.getHeaderHeight()));
        filterHeaderView.setSortItems(handler.normalSortItems);
        filterHeaderView.setShopAd(shopAdHandler);
        filterHeaderView.setFilters(handler.specialFilter, handler.normalSearchFilters);
        if (handler.coutuanHandler != null) {
            filterHeaderView.setCoutuan(handler.coutuanHandler.title, handler.coutuanHandler.content, handler.coutuanHandler.link);
        }
        filterHeaderView.setCorrectKeyword(handler.correctKeyword, handler.originalKeyword);
    }

    @Override
    public void onSearchResult(final SearchListHandler handler) {
        searchHandler = handler;
        searchModel.resultCount = handler.itemCount + "";
        searchModel.pageCount = handler.pageCount;
        showTrackView = handler.showTrackView;
        showFeedback = handler.showFeedback;
        // saveServerVersion also rebuilds the shared tracker parameters, so they carry the version
        // from this response.
        saveServerVersion(handler);
        StringBuilder sb = new StringBuilder();
        StringBuilder resultSb = new StringBuilder();
        // For example, 0 items gives resultType "2", and 12 items gives "1".
        String resultType = handler.itemCount == 0 ? "2" : "1";
        // 搜索结果统计
        if (searchParams.isInStore()) {
            sb.append("&page=").append(searchModel.page);
            sb.append("&searchWord=").append(searchModel.getSearchWord());
            sb.append("&searchType=").append(searchModel.getSearchType());
            sb.append("&resultType=").append(resultType);
            sb.append("&resultCnt=").append(handler.itemCount + "");
            sb.append("&searchVersion=").append(searchModel.serverVersion);
            if (!TextUtils.isEmpty(searchParams.getParams().get("search_word_type"))) {
                sb.append("&searchWordType=").append(searchModel.getParams().get("search_word_type"));
            }
            resultSb.append("&storeId=").append(searchModel.getStoreId());
            SearchTracker.send(new TrackEvent(103).setPageAttr(sb.toString()).setFromPage("store").setFromType("native").setExtraAttr(resultSb.toString()));
        } else {
            resultSb.append("&searchWord=").append(searchModel.getSearchWord());
            resultSb.append("&searchType=").append(searchModel.getSearchType());
            resultSb.append("&resultType=").append(resultType);
            resultSb.append("&resultCnt=").append(searchModel.resultCount);
            if (!TextUtils.isEmpty(searchParams.getParams().get("search_word_type"))) {
                sb.append("&searchWordType=").append(searchModel.getParams().get("search_word_type"));
            }
            searchModel.resultCount = handler.itemCount + "";
            sb.append("&pageflag=");
            sb.append(searchParams.getSellType());
            sb.append("&searchWord=").append(searchModel.getSearchWord());
            sb.append("&resultCnt=").append(searchModel.resultCount);
            sb.append("&searchVersion=").append(searchModel.serverVersion);
            sb.append("&resultType=").append(resultType);
            SearchTracker.send(new TrackEvent(103).setFromPage(searchFrom).setPageAttr(sb.toString()).setExtraAttr(resultSb.toString()));
        }
        // Reported as a string, so that reportResultCount can substitute "0" if the report throws.
        reportResultCount(handler.itemCount + "");
        bindFilters(handler);
        showSortPopup(handler.specialFilter, handler.normalSearchFilters, handler.priceSearchFilter);
    }

    private void saveServerVersion(SearchListHandler handler) {
        searchModel.serverVersion = handler.serverVersion;
        updateStatParams();
    }

    @Override
    public void onItemsLoaded(List<ModuleItemData> items, boolean hasMore) {
        Logger.getInstance().log("SearchListActivity --> ", "数据请求成功");
        this.hasMore = hasMore;
        resultAdapter.setFooterState(hasMore ? 0 : 1);
        if (searchModel.isLoadMore) {
            resultAdapter.appendItems(items);
        } else {
            resultAdapter.setItems(items);
            recyclerView.smoothScrollToPosition(0);
            // vivo 机型上强制重绘列表
            if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                recyclerView.invalidate();
            }
            new Handler().postDelayed(new DelayedRefresh(this), 300);
        }
        // The list's own flag is set after the adapter, so the next load-more trigger follows the
        // same hasMore value.
        recyclerView.setHasMore(hasMore);
    }


    @Override
    public void onRequestFailed() {
        Logger.getInstance().log("SearchListActivity --> ", "数据 请求失败");
        emptyView.setVisibility(View.VISIBLE);
        if (!searchParams.isInStore() && showFeedback) {
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEmptyData() {
        Logger.getInstance().log("SearchListActivity --> ", "返回 数据为null");
        recyclerView.smoothScrollToPosition(0);
        emptyView.setVisibility(View.VISIBLE);
        if (!searchParams.isInStore() && showFeedback) {
            feedbackLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onShopAdLoaded(ShopADHandler handler) {
        Logger.getInstance().log("SearchListActivity --> ", "请求店铺展示位数据成功");
        shopAdHandler = handler;
        if (handler == null || filterHeaderView == null) {
            return;
        }
        filterHeaderView.setShopAd(handler);
        materialParams.put("material_id", shopAdHandler.shop_id);
        materialParams.put("material_name", shopAdHandler.shop_name);
        materialParams.put("material_link", shopAdHandler.link);
        // The material page key separates searches inside a store from general searches.
        if (searchParams.isInStore()) {
            materialParams.put("material_page", "product_search_list_instore");
        } else {
            materialParams.put("material_page", "product_search_list");
        }
        materialParams.put("material_position", "store");
        materialParams.put("params", searchModel.getSearchWord());
        if (adRunnable == null) {
            adRunnable = new AdRefreshTask(this);
        }
        filterHeaderView.postDelayed(adRunnable, 2000);
    }


    @Override
    public void onRedirect(SearchListHandler.Redirect redirect) {
        Logger.getInstance().log("SearchListActivity --> ", "指令跳转");
        if (redirect != null) {
            URLSchemeEngine.openScheme(this, redirect.url);
            if (redirect.close) {
                finish();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Only shown for a first page or a refresh; a load-more request leaves the progress view as it
     * is.
     */
    public void showProgress() {
        if (!searchModel.isLoadMore) {
            if (progressView.getVisibility() == View.GONE) {
                progressView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mengView.setVisibility(View.GONE);
        if (TextUtils.equals(getIntent().getStringExtra("closeFlag"), "CLOSE")) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the two singletons attached in initPages.
        super.onDestroy();
        StatisticsTracker.getInstance().release();
        SearchFilterManager.getInstance().release();
    }

    /**
     * 切换商品的间距
     */
    final void resetItemDecoration() {
        // Uses 0.5 dp when compact and 4 dp otherwise. The old decoration is removed first, so
        // repeated calls do not stack spacing.
        float px;
        if (compactSpacing) {
            px = 0.5f;
        } else {
            px = 4f;
        }
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingItemDecoration(DensityUtil2.dipToPx(px));
        recyclerView.addItemDecoration(itemDecoration);
    }


    /**
     * 搜索结果上报
     */
    private void reportResultCount(String result) {
        // Reports only when the params ask for it and a keyword exists. If the report throws, it
        // is retried once with a count of "0"; an exception from that second call is not caught
        // here.
        if (searchParams.needReport()) {
            try {
                if (!TextUtils.isEmpty(searchParams.getKeyword())) {
                    ReportUtil.report(this, searchParams.getKeyword(), result);
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(searchParams.getKeyword())) {
                    ReportUtil.report(this, searchParams.getKeyword(), "0");
                }
            }
        }
    }

    /**
     * 1. 添加间距
     * 2. 设置GridLayoutManager
     * 3. 设置适配器
     */
    private void initRecyclerView() {
        resetItemDecoration();
        // Two spans per row; GridSpanSizeLookup decides each position's span.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        resultAdapter = new SearchResultAdapter(getContext());
        resultAdapter.setStoreId(searchParams.getStoreId());
        resultAdapter.setRemindId(searchParams.getParam("remind_id"));
        resultAdapter.setKeyword(searchParams.getKeyword());
        resultAdapter.setSourceType(searchParams.getSourceType());
        resultAdapter.setFooterState(3);
        // The adapter gets the same compact flag that resetItemDecoration used for the spacing.
        resultAdapter.setCompact(compactSpacing);
        recyclerView.setAdapter(resultAdapter);
    }

    /**
     * 请求列表数据
     */
    final void requestList() {
        // Nothing is sent while autoRequest is false. Otherwise the tracker parameters are
        // refreshed before the presenter receives searchModel, so they describe this query.
        Logger.getInstance().log("SearchListActivity --> ", "请求列表数据");

        if (autoRequest) {
            updateStatParams();
            searchPresenter.request(searchModel);
        }
    }

    /**
     * 控制其他控件滚动值调整
     *
     * @param y 本次的滚动值
     */
    private void onScrollDelta(int y) {
        // Both accumulators take the raw delta. scrollDistance is clamped to the range from 0 to
        // the header's scroll range, and the header is moved up by that amount. Example: range
        // 120, scrollDistance 100 and y 50 give 150, which is clamped to 120, so onFullyScrolled
        // is called and the header sits at -120.
        scrollDistance += y;
        totalScroll += y;
        // 控制筛选滚动区域顶部View的滚动
        if (filterHeaderView != null) {
            // While the ad is visible, the refresh task is posted again with a 2-second delay.
            // Once the ad is hidden, the task is removed and needAdRefresh is set.
            if (filterHeaderView.isAdVisible()) {
                if (adRunnable != null) {
                    filterHeaderView.postDelayed(adRunnable, 2000);
                }
            } else if (adRunnable != null) {
                needAdRefresh = true;
                filterHeaderView.removeCallbacks(adRunnable);
            }

            final int cmsViewHeight = filterHeaderView.getScrollRange();     //顶部区域可滚动的高度
            if (scrollDistance > cmsViewHeight) {
                scrollDistance = cmsViewHeight;
                filterHeaderView.onFullyScrolled();
            } else if (scrollDistance < 0) {
                scrollDistance = 0;
            }
            filterHeaderView.setTranslationY(-scrollDistance);
            filterHeaderView.setScrollOffset(-scrollDistance);
        }
        // totalScroll is clamped between 0 and maxScrollOffset, and it pushes the bottom bar and
        // the feedback area down by that amount. Reaching 0 hides the feedback area; reaching the
        // maximum shows it, when allowed.
        if (totalScroll > maxScrollOffset) {
            totalScroll = (int) maxScrollOffset;
            if (!searchParams.isInStore() && showFeedback) {
                feedbackLayout.setVisibility(View.VISIBLE);
            }
        } else if (totalScroll < 0) {
            totalScroll = 0;
            feedbackLayout.setVisibility(View.GONE);
        }
        // While the empty view is visible, the feedback area is shown whenever it is allowed,
        // whatever the scroll position.
        if (emptyView.getVisibility() == View.VISIBLE && feedbackLayout.getVisibility() == View.GONE) {
            if (!searchParams.isInStore() && showFeedback) {
                feedbackLayout.setVisibility(View.VISIBLE);
            }
        }
        bottomContainer.setTranslationY(totalScroll);
        feedbackLayout.setTranslationY(totalScroll);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (searchParams.isInStore()) {
            EventBus.getDefault().post(new BackPressEvent(6666));
        }
        finish();
    }

    /**
     * 更新统计参数
     */
    private void updateStatParams() {
        Logger.getInstance().log("SearchListActivity --> ", "更新统计参数");
        StatisticsTracker tracker = StatisticsTracker.getInstance();
        if (searchParams.isInStore()) {
            tracker.put("sellType", "store_native").put("sellLabel", searchParams.getStoreId())
                    .put("event_page", "search_result_innerstore").put("store_id", searchParams.getStoreId()).put("from_page", "store");
        } else {
            tracker.put("event_page", "search_result")
                    .put("sellType", TextUtils.isEmpty(searchParams.getSellType()) ? "SearchListActivity" : searchParams.getSellType())
                    .put("sellLabel", TextUtils.isEmpty(searchParams.getSellLabel()) ? searchModel.getSearchWord() : searchParams.getSellLabel()).put("from_page", "search_result");
        }
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("&searchWord=").append(searchModel.getSearchWord());
        sb.append("&serverVersion=").append(searchModel.serverVersion);
        Logger.getInstance().log("SearchListActivity --> ", sb.toString());
        tracker.put("page_attr_for_buy", sb.toString());
        tracker.put("from_type", "list");

        sb = new StringBuilder();
        sb.append("&searchWord=").append(searchModel.getSearchWord());
        sb.append("&serverVersion=").append(searchModel.serverVersion);
        // These read back the sellType and sellLabel put above, so they must come after those
        // puts.
        sb.append("&coudantype=").append(tracker.get("sellType", ""));
        sb.append("&coudanlabel=").append(tracker.get("sellLabel", ""));
        sb.append("&filterTab=");
        tracker.put("page_attr_for_click", sb.toString());

        sb = new StringBuilder();
        sb.append("&searchWord=").append(searchModel.getSearchWord());
        sb.append("&serverVersion=").append(searchModel.serverVersion);
        sb.append("&resultCnt=").append(searchModel.resultCount);
        // This replaces the value put just above, so the click attributes kept are the search
        // word, the server version and the result count.
        tracker.put("page_attr_for_click", sb.toString());

        tracker.put("event_id", "click_product");
    }

    @Override
    public void onSortChanged(int x, int alpha) {
        lastOffsetX = x;
        if (resultAdapter != null) {
            resultAdapter.setHeaderHeight((float) DialogUtils.px2dp((float) x));
        }
    }

    /**
     * Last x offset received in onSortChanged.
     */
    float lastOffsetX;
    /**
     * Upper bound for totalScroll in onScrollDelta.
     */
    float maxScrollOffset;
}
