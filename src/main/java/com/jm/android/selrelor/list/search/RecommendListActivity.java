/*
 * Shows search results in a two-span grid that can switch between list and grid styles, and
 * requests them through a presenter. initPages finds the views, parses the intent into pageParams
 * and searchData, builds the adapter and listeners, then sends the first request. The presenter
 * answers through the ResultListener callbacks. onSearchResult stores the server version and logs
 * tracking. onModuleItems fills or extends the adapter. enableRequest or onShopAd reopen the
 * canRequest gate that trackAndRequest closed. searchData carries paging and version state between
 * requests, and statParams holds the context that every adapter receives.
 */
package com.jm.android.selrelor.list.search;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.g_2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.SearchListHandler;
import com.jm.android.selrelor.list.event.BackPressEvent;
import com.jm.android.selrelor.list.statistics.ListContext;
import com.jm.android.selrelor.list.statistics.PageParams;
import com.jm.android.selrelor.list.statistics.SearchTracker;
import com.jm.android.selrelor.list.statistics.TrackEvent;
import com.jm.android.selrelor.list.handler.ShopADHandler;
import com.jm.android.selrelor.list.model.ModuleItemData;
import com.jm.android.selrelor.list.search.adapter.SearchResultAdapter;
import com.jm.android.selrelor.list.search.data.SearchData;
import com.jm.android.selrelor.list.search.presenter.SearchPresenter;
import com.jm.android.selrelor.list.search.view.ListItemDecoration;
import com.jm.android.selrelor.list.view.LoadMoreRecyclerView;
import com.jm.android.selrelor.tools.DensityUtil2;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐列表页面，展示搜索结果
 */
@NBSInstrumented
public class RecommendListActivity extends SelreLorBaseActivity implements SearchResultCallbacks.ResultListener {

    /**
     * Kept package-visible, along with scrollTopButton, adapter, searchData, searchHandler,
     * listMode, canRequest and scrollCount; the listener objects built in bindListeners are each
     * handed this activity.
     */
    LoadMoreRecyclerView recyclerView;
    ImageView scrollTopButton;

    /**
     * 无结果时显示的空页面
     */
    private LinearLayout emptyView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 店铺广告横幅
     */
    private ImageView bannerView;

    /**
     * 列表， 网格切换按钮
     */
    private RelativeLayout changeListButton;
    private TextView changeListIcon;


    /**
     * Two spans; the scroll-top branch also uses it to jump straight to position 10.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Replaced by a new instance on every list/grid switch, so any reference kept elsewhere goes
     * stale after a switch.
     */
    SearchResultAdapter adapter;
    private ListItemDecoration itemDecoration;

    private SearchPresenter presenter;
    /**
     * Request state sent to the presenter each time: params, page, loadingMore, searchVersion,
     * resultCount and pageCount.
     */
    SearchData searchData;
    private PageParams pageParams;
    /**
     * Filled in trackAndRequest and applyServerVersion, and shared with every adapter this
     * activity creates.
     */
    private ListContext statParams;
    SearchListHandler searchHandler;
    /**
     * 列表显示， 网格显示切换标志， 用户可编辑;
     */
    boolean listMode = true;

    /**
     * 是否允许发起新的请求， 请求返回前为 false;
     */
    boolean canRequest = true;

    /**
     * 分页请求所需辅助字段，用于判断请求是否会继续
     */
    private boolean loadMoreEnabled = true;

    private boolean initialized = true;
    /**
     * Compared with 10 when the scroll-top button is tapped.
     */
    int scrollCount = 0;
    /**
     * The "fp" entry of the intent params, read once in initPages and attached to the result
     * tracking event.
     */
    private String sourceFp;
    /**
     * Taken from the "remind_id" extra, which is null if the intent lacks it; passed to each
     * adapter.
     */
    private String remindId = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_recommend_list;
    }

    @Override
    public void initPages() {
        // All views must be found before setupRecyclerView and bindListeners touch them.
        titleView = (TextView) findViewById(R.id.tv_title);
        changeListIcon = (TextView) findViewById(R.id.change_list_icon);
        emptyView = (LinearLayout) findViewById(R.id.empty);
        changeListButton = (RelativeLayout) findViewById(R.id.change_list);
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.load_more_recycler_view);
        scrollTopButton = (ImageView) findViewById(R.id.scrolltop_btn);

        presenter = new SearchPresenter(this);
        searchData = new SearchData();
        pageParams = new PageParams();
        statParams = new ListContext();
        remindId = getIntent().getStringExtra("remind_id");
        // Must run before the "fp" lookup and the title, which both read pageParams after it
        // parses the intent.
        bindIntentParams();
        sourceFp = (String) pageParams.getParams().get("fp");
        titleView.setText(pageParams.getTitle());
        setupRecyclerView();
        bindListeners();
        // The dialog stays up until the presenter calls dismissProgress.
        showProgressDialog();
        trackAndRequest();
    }

    private void bindIntentParams() {
        // Parses first, then hands the same params map to searchData, so requests use the intent's
        // parameters.
        pageParams.parseIntent(getIntent());
        searchData.setParams(pageParams.getParams());
    }

    private void setupRecyclerView() {
        // listMode starts true, so the first decoration uses 0.5 dp spacing.
        updateItemDecoration();
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SearchResultAdapter(this);
        adapter.setRemindId(remindId);
        adapter.setListContext(statParams);
        adapter.setListMode(listMode);
        adapter.setHeaderEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void updateItemDecoration() {
        // Uses 0.5 dp spacing in list mode and 4 dp in grid mode; the old decoration is removed
        // first so spacings don't stack on repeated switches.
        float spacing = listMode ? 0.5f : 4;
        if (itemDecoration != null)
            recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new ListItemDecoration(DensityUtil2.dipToPx(spacing));
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void bindListeners() {
        recyclerView.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.setOnScrollStateListener(new ScrollStateListener(this));
        presenter.setCallback(new PresenterCallback(this));
        bannerView.setOnClickListener(new BannerClickListener(this));
        // The activity's own onClick handles the scroll-top, switch and back buttons.
        scrollTopButton.setOnClickListener(this);
        changeListButton.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so every case falls through to
        // the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.v_back: {
                SearchTracker.trackClick(new TrackEvent(111).setContext(this).setPageName("搜索结果列表页"));
                // When opened from a store, a BackPressEvent with code 6666 is posted before the
                // page closes.
                if (pageParams.isFromStore()) {
                    EventBus.getDefault().post(new BackPressEvent(6666));
                    finish();
                } else {
                    finish();
                }
                break;
            }

            case R.id.search_key: {
                SearchTracker.trackClick(new TrackEvent(112).setContext(this).setPageName("搜索结果列表页"));
                // From a store this only closes the page; otherwise it opens the search home
                // scheme with the current word URI-encoded, so "a b" becomes "a%20b".
                if (pageParams.isFromStore()) {
                    finish();
                } else {
                    String searchWord = searchData.getSearchWord();
                    StringBuilder builder = new StringBuilder();
                    builder.append("jumeimall://page/search_home?");
                    builder.append("search_word=").append(Uri.encode(searchWord));
                    builder.append("&search_type=").append(pageParams.getSearchType());
                    builder.append("&from_page=RecommendList");
                    URLSchemeEngine.openScheme(this, builder.toString());
                }
                break;
            }

            case R.id.change_list: {
                // Switching is ignored while a request is in flight, because canRequest is false
                // until the presenter reopens it.
                if (canRequest) {
                    listMode = !listMode;
                    // 操作按钮切换
                    if (listMode) {
                        changeListIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_listview));
                    } else {
                        changeListIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_gridview));
                    }
                    updateItemDecoration();
                    // The current items are carried into a fresh adapter in the new mode. The
                    // footer state is restored from loadMoreEnabled: 0 when more pages remain, 1
                    // at the end.
                    List<ModuleItemData> list = adapter.getData();
                    adapter = new SearchResultAdapter(this);
                    adapter.setRemindId(remindId);
                    adapter.setListMode(listMode);
                    adapter.setListContext(statParams);
                    adapter.setFooterState(loadMoreEnabled ? 0 : 1);
                    adapter.setData(list);
                    adapter.setHeaderEnabled(false);
                    recyclerView.setAdapter(adapter);
                }
                break;
            }
            case R.id.scrolltop_btn: {
                // Far down the list, the view jumps to position 10 and then posts
                // ScrollTopRunnable after 20 ms. Near the top, it smooth-scrolls the whole way.
                if (scrollCount >= 10) {
                    gridLayoutManager.scrollToPositionWithOffset(10, 0);
                    recyclerView.postDelayed(new ScrollTopRunnable(this), 20);
                } else {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    final void trackAndRequest() {
        // Query string for the paging event. An empty or null version is appended as an empty
        // value rather than the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append("&searchWord=").append(searchData.getSearchWord());
        if (!TextUtils.isEmpty(searchData.searchVersion)) {
            builder.append("&searchVersion=").append(searchData.searchVersion);
        } else {
            builder.append("&searchVersion=").append("");
        }
        builder.append("&page=").append(searchData.page);

        StringBuilder otherBuilder = new StringBuilder();
        otherBuilder.append("searchWord=").append(searchData.getSearchWord());
        otherBuilder.append("&resultCnt=").append(searchData.resultCount);
        // Unlike the query above, the version is appended as is, so a null version prints as
        // "null".
        otherBuilder.append("&searchVersion=").append(searchData.searchVersion);
        otherBuilder.append("&page=").append(searchData.page);

        // Paging is only tracked from page 2 onward; the first page is covered by the result event
        // in onSearchResult.
        if (searchData.page > 1) {
            String query = builder.toString();
            SearchTracker.trackPaging(new TrackEvent(102).setQuery(query).setParams(otherBuilder.toString()));
        }
        if (!searchData.loadingMore) {
        }
        // 添加列表与内容的关联事件， 跳转新页面的上下文参数
        if (statParams != null) {
            // Store searches are tagged with "store_native" and the store id. Other searches fall
            // back to "SearchListActivity" and the search word when the page flag or attribute is
            // empty.
            statParams.searchWord = searchData.getSearchWord();
            if (pageParams.isFromStore()) {
                statParams.pageName = "store_native";
                statParams.pageAttr = pageParams.getStoreId();
            } else {
                statParams.pageName = TextUtils.isEmpty(pageParams.getPageFlag()) ? "SearchListActivity" : pageParams.getPageFlag();
                statParams.pageAttr = TextUtils.isEmpty(pageParams.getPageAttr()) ? searchData.getSearchWord() : pageParams.getPageAttr();
            }
            if (pageParams.isFromStore()) {
                statParams.listType = "search_result_innerstore";
                statParams.storeId = pageParams.getStoreId();
            }
        }

        // The gate closes before the request, so repeated calls send nothing until enableRequest
        // or onShopAd sets it true again.
        if (canRequest) {
            canRequest = false;
            presenter.requestData(searchData);
        }
    }

    @Override
    public void onSearchResult(SearchListHandler handler) {
        // The handler is stored before showShopBanner, which reads it from the field.
        searchHandler = handler;
        showShopBanner();
        applyServerVersion(handler);

        StringBuilder builder = new StringBuilder();
        StringBuilder searchInfoBuilder = new StringBuilder();
        // "1" marks a non-empty result and "2" an empty one, e.g. itemCount 0 gives "2".
        String resultType = handler.itemCount != 0 ? "1" : "2";
        searchInfoBuilder.append("&searchWord=").append(searchData.getSearchWord());
        searchInfoBuilder.append("&searchType=").append(searchData.getSearchType());
        searchInfoBuilder.append("&resultType=").append(resultType);
        searchInfoBuilder.append("&resultCnt=").append(handler.itemCount);
        if (!TextUtils.isEmpty((CharSequence) pageParams.getParams().get("search_word_type"))) {
            builder.append("&searchWordType=").append((String) searchData.getParams().get("search_word_type"));
        }

        // 记录搜索结果数量和页数
        searchData.resultCount = handler.itemCount + "";
        searchData.pageCount = handler.pageCount;
        builder.append("&pageflag=");
        builder.append(pageParams.getPageFlag());
        builder.append("&searchWord=").append(searchData.getSearchWord());
        builder.append("&resultCnt=").append(searchData.resultCount);
        builder.append("&searchVersion=").append(searchData.searchVersion);
        builder.append("&resultType=").append(resultType);
        SearchTracker.trackSearchResult(new TrackEvent(103).setFp(sourceFp).setParams(builder.toString()).setSearchInfo(searchInfoBuilder.toString()));
    }

    private void showShopBanner() {
        // Without a handler, the banner keeps its current visibility.
        if (searchHandler != null) {
            ShopADHandler shopADHandler = searchHandler.shopADHandler;
            if (shopADHandler != null && !TextUtils.isEmpty(shopADHandler.bannerUrl)) {
                int width = DensityUtil2.getScreenWidth();
                // The banner keeps a 75:28 ratio; a 1080 px screen gives 1080*28/75 = 403 px after
                // integer division.
                int height = width * 28 / 75;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                lp.height = height;
                lp.width = width;
                bannerView.setLayoutParams(lp);
                g_2.a(this).a(shopADHandler.bannerUrl).b(R.drawable.zhanweitu).e(R.drawable.zhanweitu).a(bannerView);
            } else {
                // The banner is hidden when there is no ad or its URL is empty.
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    private void applyServerVersion(SearchListHandler handler) {
        // The server version is kept in searchData, so later requests and paging events carry it,
        // and also in statParams for item tracking.
        searchData.searchVersion = handler.serverVersion;
        statParams.searchVersion = handler.serverVersion;
    }

    @Override
    public void onModuleItems(List<ModuleItemData> items, boolean loadMoreEnabled) {
        // Remembered so that a later list/grid switch can rebuild the footer state.
        this.loadMoreEnabled = loadMoreEnabled;
        adapter.setFooterState(loadMoreEnabled ? 0 : 1);
        // While loading more, items are appended. Otherwise the list is replaced and scrolled back
        // to the top.
        if (searchData.loadingMore) {
            adapter.addData(items);
        } else {
            adapter.setData(items);
            recyclerView.smoothScrollToPosition(0);
            if ("vivo".equalsIgnoreCase(Build.BRAND)) { // vivo 机型上强制重绘列表
                recyclerView.invalidate();
            }
        }
        // Tells the view whether another page may be requested.
        recyclerView.setHasMore(loadMoreEnabled);
    }

    @Override
    public void showEmpty() {
        // Hides the list behind the empty view and disables the list/grid switch, since there is
        // nothing to re-lay out.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        changeListButton.setEnabled(false);
    }

    @Override
    public void showNoResult() {
        // Same as showEmpty, except the list is first scrolled to the top.
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        changeListButton.setEnabled(false);
    }

    @Override
    public void enableRequest(boolean enabled) {
        // Reopens the request gate that trackAndRequest closed.
        canRequest = true;
    }

    @Override
    public void dismissProgress() {
        cancelProgressDialog();
    }

    @Override
    public void onShopAd(ShopADHandler shopADHandler) {
        // Reopens the request gate, the same as enableRequest.
        canRequest = true;
    }

    @Override
    public void onRedirect(SearchListHandler.Redirect redirectTo) {
        // Opens the redirect URL and also closes this page when the close flag is set; a null
        // redirect does nothing.
        if (redirectTo != null) {
            URLSchemeEngine.openScheme(this, redirectTo.url);
            if (redirectTo.close) {
                finish();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
