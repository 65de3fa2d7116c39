/*
 * Shows the shop search results for a keyword taken from the launching Intent, fetching pages
 * through ShopListPresenter and showing them in a load-more RecyclerView. initViews reads the
 * extras and calls setListener, which attaches the adapter and the load-more callback. initData
 * creates the presenter and asks for page 1. The presenter answers through the IShopListView
 * callbacks: refreshListData appends a page (with a new adapter on page 1), while notListData and
 * onError swap the list for the empty panel. The fields page and hasMore are shared between the
 * load-more listener, the click handler and refreshListData, and the lifecycle overrides wrap each
 * super call with NBS tracing calls.
 */
package com.selrelor.list.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.selrelor.list.R;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.handler.ShopHandler;
import com.selrelor.list.listhome.IShopListView;
import com.selrelor.list.listhome.SearchActivity;
import com.selrelor.list.listhome.adapter.ShopListAdapter;
import com.selrelor.list.shop.presenter.ShopListPresenter;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 店铺结果列表
 */
@NBSInstrumented
public class ShopListActivity extends ListBaseActivity implements View.OnClickListener, IShopListView {

    public NBSTraceUnit _nbs_trace;
    private ShopListPresenter shopListPresenter;
    private TextView tv_search_word;
    private TextView tv_error_msg;
    private LoadMoreRecyclerView lv_shop_list;
    private NestedScrollView ll_no_content;
    /**
     * Starts true so the first scroll to the end can ask for page 2. Every page passed to
     * refreshListData updates it.
     */
    private boolean hasMore = true;
    /**
     * A 1-based page number sent to the presenter. Load-more increments it, a tap on the empty
     * panel resets it to 1, and refreshListData treats page 1 as the start of a new list.
     */
    private int page = 1;
    private String searchWord; //搜索关键字
    private ShopListAdapter adapter;
    /**
     * Read from the Intent and forwarded as is, both to the presenter and into the search deep
     * link.
     */
    private String sellparams;

    @Override
    public int getContentView() {
        return R.layout.ls_activity_shop_list;
    }

    @Override
    public void initViews() {
        tv_search_word = (TextView) findViewById(R.id.tv_search_word);
        tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
        lv_shop_list = (LoadMoreRecyclerView) findViewById(R.id.lv_shop_list);
        ll_no_content = (NestedScrollView) findViewById(R.id.ll_no_content);
        adapter = new ShopListAdapter(this);
        // The extras may be absent and give null, which is why the TextUtils.isEmpty check comes
        // before contains().
        searchWord = getIntent().getStringExtra("search_word");
        sellparams = getIntent().getStringExtra("sellparams");
        //将店铺搜索的词单独处理
        if (!TextUtils.isEmpty(searchWord) && searchWord.contains("{seize}")) {
            searchWord = searchWord.replace("{seize}", "&");
        }
        tv_search_word.setText(searchWord);
        // Called from here, so the click targets, the adapter and the load-more listener are set
        // up as soon as the views are found.
        setListener();
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void setListener() {
        findViewById(R.id.v_back).setOnClickListener(this);
        findViewById(R.id.search_edit_layout).setOnClickListener(this);
        tv_search_word.setOnClickListener(this);
        ll_no_content.setOnClickListener(this);

        lv_shop_list.setLayoutManager(new LinearLayoutManager(this));
        lv_shop_list.setAdapter(adapter);
        lv_shop_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A 0.3dp bottom offset under every row leaves a thin gap that works as a divider.
                outRect.bottom = ScreenUtils.dpToPx(0.3f);
            }
        });
        lv_shop_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once a page reports no more data, further scroll-to-end events leave page
                // unchanged and send no request.
                if (hasMore) {
                    page += 1;
                    loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        shopListPresenter = new ShopListPresenter(this);
        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so the exit and
        // Sensors tracking calls still run after finish() in the back branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.v_back) {
            AnalyticsTracker.trackEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
            finish();
        } else if (id == R.id.search_edit_layout || id == R.id.tv_search_word) {
            AnalyticsTracker.trackEvent(this, "搜索结果列表页", "搜索结果页搜索框点击量");
            StringBuilder url = new StringBuilder();
            // search_word is Uri-encoded so that an "&" restored above does not split the query.
            // query_type takes SearchActivity.TAB_SHOP.
            url.append("jumeimall://page/search_home?")
                    .append("search_word=")
                    .append(Uri.encode(searchWord))
                    .append("&")
                    .append("from_page=")
                    .append("ShopList")
                    .append("&sellparams=").append(sellparams)
                    .append("&").append("query_type")
                    .append("=")
                    .append(SearchActivity.TAB_SHOP);
            // REORDER_TO_FRONT brings an existing search screen forward instead of stacking a new
            // one, and finish() then removes this result list.
            Router.create(url.toString()).withFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start(this);
            finish();
        } else if (id == R.id.ll_no_content) {
            // Retrying from the empty panel starts again at page 1, so refreshListData will
            // replace the adapter and not append to old rows.
            page = 1;
            loadData();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadData() {
        // Uses the presenter created in initData, so it must not run before initData.
        shopListPresenter.searchShop(searchWord, page, sellparams);
    }

    @Override
    public void notListData() {
        lv_shop_list.setVisibility(View.GONE);
        tv_error_msg.setText("抱歉,没有找到和“" + searchWord + "”相关的店铺,您可以换个词再试试");
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshListData(List<ShopHandler.ShopItem> dataList, boolean hasMore) {
        // A null or empty page adds no rows but still updates hasMore and the footer state.
        this.hasMore = hasMore;
        // On page 1 a fresh adapter replaces the old one, which drops rows left over from an
        // earlier load before the new page is added.
        if (page == 1) {
            adapter = new ShopListAdapter(this);
            lv_shop_list.setAdapter(adapter);
        }
        adapter.setHasMore(hasMore);
        // The list is shown again only when the page has rows. An empty first page leaves an empty
        // new adapter, and the visibility is not changed here.
        if (dataList != null && dataList.size() != 0) {
            lv_shop_list.setVisibility(View.VISIBLE);
            ll_no_content.setVisibility(View.GONE);
            adapter.addData(dataList);
        }
    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void closeProgressDialog() {
    }

    @Override
    public void onError() {
        // The error view changes only visibility. page, hasMore and the message text stay as they
        // were.
        lv_shop_list.setVisibility(View.GONE);
        ll_no_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.show3(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the trace covers the base class's creation
        // work.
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
