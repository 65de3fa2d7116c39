/*
 * Shows a list of search-style recommendation results in a RecyclerView that can switch between
 * one item per row and a two-column grid. The activity is the view side of SearchListPresenter:
 * initData reads the launching intent into IntentParams and SearchParams, wires the listeners and
 * asks the presenter for the first page. The presenter answers through the ISearchListView
 * callbacks, which fill or extend the adapter, update paging and banner data, and log statistics.
 * The canRequest flag is shared by the load-more listener, the layout toggle and the presenter
 * callbacks, and keeps at most one request running. fixStatistics rebuilds the tracking strings
 * and pushes them into the current adapter.
 */
package com.selrelor.list.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.event.BaseEvent;
import com.selrelor.list.search.adapter.SearchAdapter;
import com.selrelor.list.search.handler.CoudanSummaryHandler;
import com.selrelor.list.search.handler.SearchListHandler;
import com.selrelor.list.search.handler.ShopADHandler;
import com.selrelor.list.search.model.SearchParams;
import com.selrelor.list.search.presenter.SearchListPresenter;
import com.selrelor.list.search.view.RecommendItemDecoration;
import com.selrelor.list.statistics.IntentParams;
import com.selrelor.list.statistics.ListEyeEvent;
import com.selrelor.list.statistics.SearchListStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.selrelor.storage.datas.StorageData;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class RecommendListActivity extends ListBaseActivity implements View.OnClickListener, ISearchList.ISearchListView {
    
    public NBSTraceUnit _nbs_trace;

    private TextView tv_title;
    private RelativeLayout change_list;
    private TextView change_list_icon;
    private View empty;
    private ImageView iv_banner, scrolltop_btn;
    private LoadMoreRecyclerView load_more_recycler_view;
    
    private String sellType;
    private String sellLabel;
    private String eventAttr;
    private String pageAttr;
    private String fromPageAttr;
    private String fromPage;

    private SearchAdapter adapter;
    /**
     * True means one item per row and false means a two-column grid. The change_list button flips
     * it, and the span lookup, setItemDecor and each new adapter all read it.
     */
    private boolean isSingle = true;
    private SearchParams searchParams;
    private IntentParams intentParams;
    private SearchListPresenter presenter;
    private ListEyeEvent listEyeEvent;

    /**
     * Request gate. requestListData clears it before calling the presenter. The presenter's
     * RequestListener, showEmpty(boolean) and notifyShopADData set it back to true. While it is
     * false, load-more and the layout toggle do nothing.
     */
    private boolean canRequest = true;
    /**
     * Holds the last hasMore value from notifyStorageDataChange, so a rebuilt adapter keeps the
     * same footer state after a layout switch.
     */
    private boolean hasMore = true;
    private boolean isFirstCreate = true ;
    private SearchListHandler filterHandler;
    private GridLayoutManager gridLayoutManager;
    private RecommendItemDecoration recommendItemDecoration;
    /**
     * The first visible position from the scroll listener. The scroll-to-top click uses it to
     * choose between a jump and a plain smooth scroll.
     */
    private int topItemPosition = 0 ;
    
    /**
     * Reassigned from the intent extra in initData. getStringExtra returns null when the extra is
     * absent, so this can be null by the time the adapters receive it.
     */
    private String remind_id = "";

    @Override
    protected int getContentView() {
        return R.layout.ls_activity_recommend_list;
    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        change_list_icon = (TextView) findViewById(R.id.change_list_icon);
        empty = findViewById(R.id.empty);
        change_list = (RelativeLayout) findViewById(R.id.change_list);
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        load_more_recycler_view = (LoadMoreRecyclerView) findViewById(R.id.load_more_recycler_view);
        scrolltop_btn = (ImageView) findViewById(R.id.scrolltop_btn);
    }

    @Override
    protected void initData() {
        // The presenter and parameter objects are created before the intent is parsed.
        // fixStatistics runs here while adapter is still null, so it only computes the strings.
        // setViewListener registers the presenter's RequestListener before requestListData sends
        // the first request.
        presenter = new SearchListPresenter(this);
        searchParams = new SearchParams();
        intentParams = new IntentParams();
        listEyeEvent = new ListEyeEvent();
        remind_id = getIntent().getStringExtra("remind_id");
        intentParams.setIntent(getIntent());
        // The keyword, page and other search fields come from the intent's scheme parameters, so
        // the first request depends entirely on how the activity was launched.
        searchParams.bindData(intentParams.getSchemeParams());
        fromPage = intentParams.getSchemeParams().get("fp");
        tv_title.setText(intentParams.getTitle());
        fixStatistics();
        setRecyclerView();
        setViewListener();
        requestListData();
    }


    private void setRecyclerView() {
        setItemDecor();
        gridLayoutManager = new GridLayoutManager(this, 2);
        // The grid has two spans. In single mode every item takes both spans, giving one column.
        // In grid mode ordinary items take one span, so two fit per row. The lookup reads the
        // adapter field each time it runs, so it follows the adapter that onClick swaps in.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // view types 400 and 500 always take the full row
                return (type == 500 || type == 400 || isSingle) ? 2 : 1;
            }
        });
        load_more_recycler_view.setLayoutManager(gridLayoutManager);
        adapter = new SearchAdapter(this);
        adapter.setRemindId(remind_id);
        adapter.isSingle(isSingle);
        adapter.setHasHeader(false);
        // Called again because the adapter now exists, so the attributes computed earlier in
        // initData reach it.
        fixStatistics();
        load_more_recycler_view.setAdapter(adapter);
    }

    private void setItemDecor(){
        float space ;
        // Gap between items is 0.5dp in single mode and 4dp in grid mode, converted to pixels by
        // ScreenUtils.dpToPx.
        if (isSingle) {
            space = 0.5f;
        } else {
            space = 4f;
        }
        // The old decoration is removed first. Without this, each layout toggle would add another
        // set of offsets on top of the previous ones.
        if (recommendItemDecoration != null) {
            load_more_recycler_view.removeItemDecoration(recommendItemDecoration);
        }
        recommendItemDecoration = new RecommendItemDecoration(ScreenUtils.dpToPx(space));
        load_more_recycler_view.addItemDecoration(recommendItemDecoration);
    }

    private void setViewListener() {
        load_more_recycler_view.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only when no request is in flight and pages remain. For
                // example, page 2 of pageCount 3 moves to page 3, and at page 3 nothing happens.
                // isLoadMore makes notifyStorageDataChange append instead of replace.
                if (canRequest && searchParams.page < searchParams.pageCount) {
                    searchParams.page++;
                    searchParams.autoCorrect = 0;
                    searchParams.isLoadMore = true;
                    requestListData();
                }
            }
        });
        load_more_recycler_view.setOnViewScrollListener(new LoadMoreRecyclerView.OnViewScrollListener() {
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisiblePosition, int dx, int dy) {
                topItemPosition = firstVisiblePosition;
                // The scroll-to-top button appears once the first visible position is 4 or more
                // and hides again above that.
                if(firstVisiblePosition > 3){
                    scrolltop_btn.setVisibility(View.VISIBLE);
                }else{
                    scrolltop_btn.setVisibility(View.GONE);
                }
            }
        });
        // The presenter reports the start and end of each request, and canRequest mirrors that, so
        // the gate reopens when a request finishes.
        presenter.setRequestListener(new SearchListPresenter.RequestListener() {
            @Override
            public void onRequesting(boolean ising) {
                if(ising){
                    canRequest = false;
                }else {
                    canRequest = true ;
                }
            }
        });
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (filterHandler != null) {
                    // The banner link comes from the shop ad data. With no handler or an empty
                    // link, a tap does nothing. Otherwise it routes to the link and logs event 107
                    // with the url, keyword and server version.
                    String adPicLink = filterHandler.shopADHandler == null ? "" : filterHandler.shopADHandler.bannerLink;
                    if (!TextUtils.isEmpty(adPicLink)) {
                        Router.create(adPicLink).start(RecommendListActivity.this);
                        if(searchParams !=null ){
                            StringBuilder ea = new StringBuilder();
                            ea.append("url=").append(adPicLink);
                            ea.append("&searchWord=").append(searchParams.getKeyword());
                            ea.append("&searchVersion=").append(searchParams.serverVersion);
                            SearchListStatisticsTool.onJMEvent(
                                    new StatisticsParams(107).eventAtt(ea.toString()));
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        scrolltop_btn.setOnClickListener(this);
        change_list.setOnClickListener(this);
        findViewById(R.id.v_back).setOnClickListener(this);
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        if (viewId == R.id.scrolltop_btn) {
            // From 10 or more positions down, the list first jumps to position 10 and then, 20ms
            // later, smooth-scrolls to 0. The animation then covers about ten items instead of the
            // whole distance. For example, from position 200 it jumps to 10 and then animates up.
            if(topItemPosition >= 10){
                gridLayoutManager.scrollToPositionWithOffset(10,0);
                load_more_recycler_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        load_more_recycler_view.smoothScrollToPosition(0);
                    }
                },20);
            }else{
                load_more_recycler_view.smoothScrollToPosition(0);
            }
        } else if (viewId == R.id.v_back) {
            SearchListStatisticsTool.onUMAndTDEvent(new StatisticsParams(111).context(this).eventId("搜索结果列表页"));
            // Both branches finish the activity. A shop launch also posts BaseEvent(6666) on
            // EventBus first.
            if(intentParams.isShop()){
                EventBus.getDefault().post(new BaseEvent(6666));
                finish();
            }else{
                finish();
            }
        } else if (viewId == R.id.change_list) {
            // A toggle during a request is ignored. The early return still makes the exit tracking
            // calls, so they stay paired with the enter call.
            if(!canRequest){
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            isSingle = !isSingle;
            if (isSingle) {
                change_list_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_listview));
            } else {
                change_list_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_for_search_gridview));
            }
            setItemDecor();
            // Switching layout builds a new SearchAdapter over the current data list. Its single
            // or grid mode, footer state from hasMore and statistics attributes are all reapplied
            // before it replaces the old adapter on the list.
            List<StorageData> data = adapter.getData();
            adapter = new SearchAdapter(this);
            adapter.setRemindId(remind_id);
            adapter.isSingle(isSingle);
            adapter.setHasHeader(false);
            adapter.setFooterStatus(hasMore ? 0 : 1);
            adapter.setData(data);
            fixStatistics();
            load_more_recycler_view.setAdapter(adapter);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
        /**
         * Builds two tracking strings from the current search state and fills listEyeEvent. Event
         * 102 is logged only for pages after the first, so the initial load is not counted there.
         * If canRequest is false the request is dropped without notice.
         */
        private void requestListData() {
            StringBuilder ea = new StringBuilder() ;
            ea.append("&searchWord=").append(searchParams.getKeyword());
            // A null or empty server version is written as an empty value, so ea ends up with
            // "&searchVersion=" instead of the text null.
            if(!TextUtils.isEmpty(searchParams.serverVersion)){
                ea.append("&searchVersion=").append(searchParams.serverVersion);
            }else{
                ea.append("&searchVersion=").append("");
            }
            ea.append("&page=").append(searchParams.page);
    
            StringBuilder pa = new StringBuilder() ;
            pa.append("searchWord=").append(searchParams.getKeyword());
            pa.append("&resultCnt=").append(searchParams.itemCount);
            pa.append("&searchVersion=").append(searchParams.serverVersion);
            pa.append("&page=").append(searchParams.page);
    
            if(searchParams.page > 1 ){
                SearchListStatisticsTool.onJMEvent(
                        new StatisticsParams(102).eventAtt(ea.toString()).pageAttribute(pa.toString()));
            }
            if(!searchParams.isLoadMore){
            }
            if(listEyeEvent != null){
                listEyeEvent.keyWord = searchParams.getKeyword();
                // Shop launches use a fixed sell type with the store id as label. Otherwise the
                // intent values are used, falling back to a fixed type name and to the search
                // keyword when they are empty.
                if (intentParams.isShop()) {
                    listEyeEvent.sellType = "store_native";
                    listEyeEvent.sellLabel = intentParams.getStoreId();
                } else {
                    listEyeEvent.sellType = TextUtils.isEmpty(intentParams.getSellType()) ? "SearchListActivity" : intentParams.getSellType();
                    listEyeEvent.sellLabel = TextUtils.isEmpty(intentParams.getSellLabel()) ? searchParams.getKeyword(): intentParams.getSellLabel();
                }
                if (intentParams.isShop()) {
                    listEyeEvent.p = "search_result_innerstore";
                    listEyeEvent.store_id = intentParams.getStoreId();
                }
            }
            if (canRequest) {
                // The gate closes before the presenter call, so a second call made before the
                // RequestListener fires cannot send a duplicate request.
                canRequest = false;
                presenter.requestListData(searchParams);
            }
        }
        
        @Override
        public void notifyStorageDataChange(List<StorageData> data, boolean hasMore) {
            // Footer status is 0 while more pages exist and 1 when none do. A load-more page is
            // appended. A fresh result replaces the data and scrolls back to the top.
            // notifyMoreFinish then tells the list whether to keep firing load-more.
            this.hasMore = hasMore;
            adapter.setFooterStatus(hasMore ? 0 : 1);
           
            if (searchParams.isLoadMore) {
                adapter.addData(data);
            } else {
                adapter.setData(data);
                load_more_recycler_view.smoothScrollToPosition(0);
                // Build.BRAND is compared case-insensitively, and the extra invalidate runs only
                // for that one brand, after the data is replaced.
                if ("vivo".equalsIgnoreCase(Build.BRAND)) {
                    load_more_recycler_view.invalidate();
                }
            }
            load_more_recycler_view.notifyMoreFinish(hasMore);
        }
        
        @Override
        public void notifyMixedDataChange(Object data, boolean hasMore) {
    
        }
        
        @Override
        public void notifyDataChange(SearchListHandler filterHandler) {
            // Stores the handler that loadBanner and the banner click read, and copies the server
            // version into the params and listEyeEvent before fixStatistics rebuilds the
            // attributes. resultType is 1 when the response has items and 2 when its count is 0.
            this.filterHandler = filterHandler;
            loadBanner();
            searchParams.serverVersion = filterHandler.serverVersion;
            listEyeEvent.searchVersion = filterHandler.serverVersion ;
            fixStatistics();
            StringBuilder pa = new StringBuilder() ;
            StringBuilder fpa = new StringBuilder() ;
            String resultType = "2";
            if(filterHandler.itemCount != 0){
                resultType = "1";
            }
            fpa.append("&searchWord=").append(searchParams.getKeyword());
            fpa.append("&searchType=").append(searchParams.getSearchSource());
            fpa.append("&resultType=").append(resultType);
            fpa.append("&resultCnt=").append(searchParams.itemCount);
            if(!TextUtils.isEmpty(intentParams.getSchemeParams().get("search_word_type"))){
                pa.append("&searchWordType=").append(searchParams.getSchemeParams().get("search_word_type"));
            }
            searchParams.itemCount = "" + filterHandler.itemCount ;
            // The new pageCount is the upper bound that onLoadMore checks against
            // searchParams.page.
            searchParams.pageCount = filterHandler.pageCount ;
            pa.append("&pageflag=");
            pa.append(intentParams.getSellType());
            pa.append("&searchWord=").append(searchParams.getKeyword());
            pa.append("&resultCnt=").append(searchParams.itemCount);
            pa.append("&searchVersion=").append(searchParams.serverVersion);
            pa.append("&resultType=").append(resultType);
            SearchListStatisticsTool.onJMBrowse(
                    new StatisticsParams(103).fromPage(fromPage).pageAttribute(pa.toString()).fromPageAtt(fpa.toString()));
    
        }
    
        /**
         * The banner fills the screen width at a 75:28 ratio using integer division. For example,
         * a width of 1080 gives 1080*28/75 = 403 px. Glide shows the same placeholder while
         * loading and on error. With no ad or no image URL the banner is hidden, and with no
         * handler nothing changes.
         */
        private void loadBanner() {
            if (filterHandler != null) {
                if (filterHandler.shopADHandler != null && !TextUtils.isEmpty(filterHandler.shopADHandler.bannerUrl)) {
                    int screenWidth = ScreenUtils.getScreenWidth(this);
                    int realHeight = screenWidth * 28 / 75;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_banner
                            .getLayoutParams();
                    layoutParams.height = realHeight;
                    layoutParams.width = screenWidth;
                    iv_banner.setLayoutParams(layoutParams);
                    Glide.with(this).load(filterHandler.shopADHandler.bannerUrl)
                            .placeholder(R.drawable.ls_zhanweitu)
                            .error(R.drawable.ls_zhanweitu)
                            .into(iv_banner);
                } else {
                    iv_banner.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void requestListDataFailed() {
            // On failure the list hides and the empty view shows. The layout toggle is disabled,
            // so it cannot rebuild an adapter with nothing to display.
            load_more_recycler_view.setVisibility(View.INVISIBLE);
            empty.setVisibility(View.VISIBLE);
            change_list.setEnabled(false);
        }
        
        @Override
        public void requestListDataEmpty() {
            // Scrolls back to the top before hiding the list, then shows the empty view and
            // disables the toggle, the same as on failure.
            load_more_recycler_view.smoothScrollToPosition(0);
            load_more_recycler_view.setVisibility(View.INVISIBLE);
            empty.setVisibility(View.VISIBLE);
            change_list.setEnabled(false);
        }
    
        @Override
        public void showEmpty(boolean show) {
            // The boolean is ignored here. This callback only reopens the request gate.
            canRequest = true ;
        }
    
        @Override
        public void showEmpty(List<StorageData.GuideKey> data) {
            
        }
    
        @Override
        public void showProgress() {
            showProgressDialog();
        }
        
        @Override
        public void cancelProgress() {
            cancelProgressDialog();
        }
    
        @Override
        public void notifyShopADData(ShopADHandler obj) {
            // The ad data itself is not used here, since the banner comes from SearchListHandler.
            // The callback only reopens the request gate.
            canRequest = true;
        }
        
        @Override
        public void goRedirectScheme(SearchListHandler.Redirect redirect) {
            // Routes to the redirect URL and closes this screen when the close flag is set. A null
            // redirect is ignored.
            if (redirect != null) {
                Router.create(redirect.url).start(this);
                if(redirect.close){
                    finish();
                }
            }
        }
        
        @Override
        public Context getContext() {
            return this;
        }
    
        @Override
        public void updateCoudanSummary(CoudanSummaryHandler summaryData) {
    
        }
    
        @Override
        public boolean isOriginClicked() {
            return false;
        }
    
        /**
         * 修改统计参数
         */
        private void fixStatistics() {
            // Runs whenever the keyword, server version, item count or adapter changes, so the
            // adapter's tracking attributes match the current search. The sell type and label use
            // the same fallbacks as listEyeEvent. eventAttr is always set to empty, and every
            // setter is skipped while no adapter exists.
            if (intentParams.isShop()) {
                sellType = "store_native";
                sellLabel = intentParams.getStoreId();
            } else {
                sellType = !TextUtils.isEmpty(intentParams.getSellType()) ? intentParams.getSellType() : "SearchListActivity";
                sellLabel = !TextUtils.isEmpty(intentParams.getSellLabel()) ? intentParams.getSellLabel() : searchParams.getKeyword();
            }

            StringBuilder fromPageAttrTemp = new StringBuilder();
            fromPageAttrTemp.append("&searchWord=").append(searchParams.getKeyword());
            fromPageAttrTemp.append("&serverVersion=").append(searchParams.serverVersion);
            fromPageAttrTemp.append("&coudantype=").append(sellType);
            fromPageAttrTemp.append("&coudanlabel=").append(sellLabel);

            StringBuilder pageAttrTemp = new StringBuilder();
            pageAttrTemp.append("&searchWord=").append(searchParams.getKeyword());
            pageAttrTemp.append("&serverVersion=").append(searchParams.serverVersion);
            pageAttrTemp.append("&resultCnt=").append(searchParams.itemCount);

            pageAttr = pageAttrTemp.toString();
            eventAttr = "";
            fromPageAttr = fromPageAttrTemp.toString();

            if (adapter != null) {
                adapter.setPageAttr(pageAttr);
                adapter.setEventAttr(eventAttr);
                adapter.setFromPageAttr(fromPageAttr);
                adapter.setShopId(intentParams.getStoreId());
                adapter.setRemindId(remind_id);
                adapter.setSearchKey(intentParams.getSearchWords());
                adapter.setSearchKeyType(intentParams.getSearchWordType());
            }

        }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the trace covers the base class's creation work.
        // The end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override wraps the super call in the tracing agent's begin and end hooks,
        // so the timing reported for the activity includes the base class behaviour.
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
