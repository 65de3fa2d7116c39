/*
 * Shows a paged list of live items from SocialLiveApi.getMoreLives, ten per page. It has a
 * full-screen progress overlay for the first load, pull-to-refresh, and load-more driven by the
 * list. page holds the last page applied: loadPage asks for page + 1 and adds one to page on
 * success, while onRefresh asks for page 1, resets page to 1 and replaces the items. The loading
 * flag is set only while a refresh is in flight. Load-more calls are skipped during that time, and
 * load-more responses that arrive during a refresh, or after page has changed, are thrown away.
 */
package com.jm.android.jmav.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.adapter.LiveListAdapter;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.entity.LiveNotHotRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表界面
 */
@NBSInstrumented
public class LiveMoreActivity extends AvBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ImageView backButton;  // 后退按钮

    LoadMoreListView listView;
    /**
     * Draws the items list below, which refreshItems changes in place before notifying.
     */
    private LiveListAdapter liveAdapter;
    private ArrayList<LiveNotHotRsp.LiveMoreItemEntity> items;

    SwipeRefreshLayout refreshLayout;
    private LinearLayout emptyView;

    /**
     * Number of the last page applied; 0 before any load, so the first request asks for page 1.
     */
    int page = 0;
    /**
     * Sent as the page size with every request, from both loadPage and onRefresh.
     */
    private final int pageSize = 10;

    View progressView;
    private final boolean autoLoadEnabled = false;

    // 这个变量主要是判断是否在网络请求中
    private boolean loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        NBSTraceEngine.startTracing(this.getClass().getName());
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_more_activity);

        backButton = (ImageView) findViewById(R.id.iv_livelist_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LiveMoreActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_list);
        listView = (LoadMoreListView) findViewById(R.id.lv);
        items = new ArrayList<LiveNotHotRsp.LiveMoreItemEntity>();
        liveAdapter = new LiveListAdapter(this, items);
        listView.setAdapter(liveAdapter);
        // When the list asks for more, a load-more request is made, which loadPage may skip while
        // a refresh runs.
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

            @Override
            public void loadMore() {

                loadPage(true);

            }
        });

        emptyView = (LinearLayout) findViewById(R.id.linear_live_list_empty);

        // The overlay is added over the whole content root and stays visible until the first
        // response of any kind hides it.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        progressView = LayoutInflater.from(this).inflate(R.layout.jumeicustomprogressdlg, null);
        ProgressBar pb = (ProgressBar) progressView.findViewById(com.selrelor.girls.R.id.progressBar);
        pb.setIndeterminateDrawable(new LoadingArcDrawable(this));
        viewGroup.addView(progressView);
        progressView.setVisibility(View.VISIBLE);

        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        Statistics.onEvent2(this, "cm_page_MoreLive");

        // The first load is not a load-more, so it is not blocked by the loading flag and on
        // failure it shows the empty state.
        loadPage(false);
        
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is already running does nothing.
        if (!loading) {
            // When offline, the error is shown and the spinner stopped, and no request is made.
            if (!NetworkUtils2.isNetworkAvailable(LiveMoreActivity.this)) {
                NetworkUtils2.showNetworkError(LiveMoreActivity.this);
                refreshLayout.setRefreshing(false);
                return;
            }
            // Set before the request so load-more calls and late load-more responses are ignored
            // until this refresh ends.
            loading = true;
            SocialLiveApi.getMoreLives(new RspRequestListener() {
                @Override
                public void onSuccess(RequestResult paramRequestResult) {
                    super.onSuccess(paramRequestResult);
                    progressView.setVisibility(View.GONE);
                    // Reset to 1 on any successful response, even an empty one, so the next
                    // load-more asks for page 2.
                    page = 1;
                    loading = false;
                    refreshLayout.setRefreshing(false);

                    // refresh items
                    LiveNotHotRsp rsp = (LiveNotHotRsp)getRsp(paramRequestResult);
                    // An empty or unparsable page hides the list; loading has already been cleared
                    // above.
                    if (rsp == null || rsp.list == null || rsp.list.isEmpty()) {
                        showEmptyState();
                        return;
                    }
                    // The server marks a further page with "1"; the list is told whether load-more
                    // may continue.
                    if ("1".equals(rsp.more)) {
                        listView.onLoadFinished(true);
                    } else {
                        listView.onLoadFinished(false);
                    }

                    // Passing false replaces the current items with page 1.
                    refreshItems(rsp.list, false);

                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    progressView.setVisibility(View.GONE);
                    showEmptyState();
                    loading = false;
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(JMNewError paramJMError) {
                    progressView.setVisibility(View.GONE);
                    showEmptyState();
                    loading = false;
                    refreshLayout.setRefreshing(false);
                }

            }, 1, pageSize);
        }
    }

    /**
     * Asks for the page after page. Stale check example: with page = 2, a load-more asks for 3. If
     * a refresh finishes first and sets page to 1, then requestPage (3) != page + 1 (2), so the
     * late response is thrown away.
     */
    void loadPage(boolean isLoadMore) {
        // Only load-more is blocked by a running refresh; the first load always goes ahead.
        if (loading && isLoadMore) {
            return;
        }

        final int requestPage = page + 1;
        SocialLiveApi.getMoreLives(new RspRequestListener() {
            @Override
            public void onSuccess(RequestResult paramRequestResult) {
                super.onSuccess(paramRequestResult);
                // The overlay is hidden before the stale check, so even a dropped response removes
                // it.
                progressView.setVisibility(View.GONE);
                // 加载更多期间发生了刷新或页码已变化，丢弃此结果
                if (isLoadMore && (loading || requestPage != page + 1)) {
                    return;
                }
                // Advances even when the page turns out to be empty, so page counts pages fetched
                // rather than pages with items.
                page++;
                LiveNotHotRsp rsp = (LiveNotHotRsp)getRsp(paramRequestResult);
                if (rsp == null || rsp.list == null || rsp.list.isEmpty()) {
                    // On load-more an empty page just stops further loading; on the first load it
                    // shows the empty state.
                    if (isLoadMore) {
                        listView.onLoadFinished(false);
                    } else {
                        showEmptyState();
                    }
                    return;
                }
                if ("1".equals(rsp.more)) {
                    listView.onLoadFinished(true);
                } else {
                    listView.onLoadFinished(false);
                }

                refreshItems(rsp.list, isLoadMore);

            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                progressView.setVisibility(View.GONE);
                // Failures go through the same stale check, so a dropped request does not switch
                // off load-more for the current list.
                if (isLoadMore && (loading || requestPage != page + 1)) {
                    return;
                }
                if (isLoadMore) {
                    listView.onLoadFinished(false);
                } else {
                    showEmptyState();
                }

            }

            @Override
            public void onError(JMNewError jme) {
                progressView.setVisibility(View.GONE);
                if (isLoadMore && (loading || requestPage != page + 1)) {
                    return;
                }
                if (isLoadMore) {
                    listView.onLoadFinished(false);
                } else {
                    showEmptyState();
                }
            }

        }, requestPage, pageSize);
    }

    /**
     * Hides the list and shows the empty placeholder; the items already loaded stay in the
     * adapter.
     */
    void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the items when isAddMore is false, or appends them when it is true. removeAll
     * before addAll drops earlier copies (by LiveMoreItemEntity.equals), so a repeated item moves
     * to the end instead of showing twice.
     */
    private void refreshItems(List<LiveNotHotRsp.LiveMoreItemEntity> list, boolean isAddMore) {
        if (!isAddMore) {
            items.clear();
        }
        items.removeAll(list);
        items.addAll(list);
        liveAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
