/*
 * Hosts the paged waiting list and acts as IGirlsStayView, so GirlsStayPresenter reads the page
 * number from it and pushes banner, list, empty-state and progress changes back. The page field is
 * shared state. onResume resets it to 1 and requests a fresh first page, and each load-more
 * increments it before requesting the next one. A first page replaces the adapter contents and
 * reveals the list, while later pages are appended. The remaining lifecycle overrides wrap the
 * superclass calls in monitoring-agent hooks.
 */
package com.selrelor.girls.stay;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.selrelor.girls.R;
import com.selrelor.girls.base.GirlsBaseActivity;
import com.selrelor.girls.stay.data.GirlsStayBanner;
import com.selrelor.girls.stay.data.GirlsStayItem;
import com.selrelor.uiwidget.LoadMoreRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class GirlsStayListActivity extends GirlsBaseActivity implements View.OnClickListener, IGirlsStayView {

    public NBSTraceUnit _nbs_trace;
    /**
     * A one-based page index that the presenter reads through getPage, so it must be updated
     * before requestData is called.
     */
    private int page = 1;
    private View rl_container;
    private LoadMoreRecyclerView rl_list;
    private GirlsStayPresenter presenter;
    private GirlsStayAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.gb_activity_girls_stay;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_container = findViewById(R.id.rl_container);
        View v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(this);
        rl_list = (LoadMoreRecyclerView) findViewById(R.id.rl_list);
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        rl_list.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented first, because the presenter reads the page while it builds the
                // request.
                page++;
                // Skips the load if initData has not yet created the presenter.
                if (presenter != null) {
                    presenter.requestData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new GirlsStayPresenter(this);
        adapter = new GirlsStayAdapter();
        rl_list.setAdapter(adapter);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void notifyBannerData(GirlsStayBanner banner) {
        // Only banners that carry data reach the adapter. The presenter calls this before
        // notifyListData, so setData can place the banner first.
        if (banner.hasData && adapter != null) {
            adapter.setBanner(banner);
        }
    }

    @Override
    public void notifyListData(List<GirlsStayItem> items, boolean hasMore) {
        // Page 1 rebuilds the list through setData. The empty-state container is hidden in case an
        // earlier noData showed it.
        if (page == 1) {
            rl_container.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
            adapter.setData(items, hasMore);
        } else {
            adapter.addData(items, hasMore);
        }
        // Passes hasMore to the list widget after each delivered page.
        rl_list.notifyMoreFinish(hasMore);
    }

    @Override
    public void noData() {
        // Swaps the list for the empty-state container; the presenter only calls this for a first
        // page that is empty or failed.
        rl_container.setVisibility(View.VISIBLE);
        rl_list.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean loading) {
        if (loading) {
            // The presenter turns the dialog on before a request and off in every outcome.
            showProgressDialog();
        } else {
            cancelProgressDialog();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.v_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The no-argument progress calls do nothing here; the presenter uses showProgress(boolean)
     * instead.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Each resume, including the first one after onCreate, goes back to page 1 and reloads,
        // and the result replaces the list through setData.
        page = 1;
        if (presenter != null) {
            presenter.requestData();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the create-end hook follows it, so the two
        // bracket the superclass setup.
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
