/*
 * Shows one tab's paged list in a load-more RecyclerView and decides when to ask the host activity
 * for data. The page number and load-more flag live here: first load and pull-to-refresh request
 * page 1, and scrolling to the end requests the next page. When the activity hands back a
 * response, refreshData either appends to the adapter or replaces its contents, based on those two
 * fields. A one-time flag limits the initial fetch to the first of onViewCreated, a tab switch or
 * becoming visible. A timer flag holds back a refresh until the fragment is shown.
 */
package com.selrelor.list.active;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.list.R;
import com.selrelor.list.active.adapter.SeckillActiveAdapter;
import com.selrelor.list.active.model.SeckillHeaderContent;
import com.selrelor.list.model.ModuleItemData;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@NBSInstrumented
public class SeckillActiveFragment extends Fragment {

    private LoadMoreRecyclerView rv_list_data;

    private SeckillActiveAdapter seckillActiveAdapter;

    /**
     * Last page requested, 1-based. It is reset to 1 by pullRefresh and raised by each
     * scroll-to-end.
     */
    private int page = 1;
    /**
     * Set by a scroll-to-end and cleared after each response, so only a response to that scroll is
     * appended.
     */
    private boolean isLoadMore = false;

    private String type = "";
    /**
     * Cleared by the first firstLoad call, so later calls make no request.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by the activity when this tab's countdown ends while it is hidden, and consumed the next
     * time it is shown.
     */
    private boolean timerOver = false;

    public void setTimerOver(boolean timerOver) {
        this.timerOver = timerOver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment", container);
        // With a null parent, the root view's own layout attributes from the XML are not applied.
        View v = inflater.inflate(R.layout.ls_fragment_seckill, null);
        rv_list_data = (LoadMoreRecyclerView) v.findViewById(R.id.rv_list_data);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment");
        return v;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_list_data.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the alive check, so it advances even when no request is
                // sent. Example: page 1 becomes 2, and the request goes out as (type, 2).
                isLoadMore = true;
                page++;
                if (isAlive()) {
                    ((SeckillActiveActivity) getActivity()).requestData(type, page);
                }
            }
        });
        rv_list_data.setLayoutManager(new LinearLayoutManager(getActivity()));
        seckillActiveAdapter = new SeckillActiveAdapter(getActivity());
        rv_list_data.setAdapter(seckillActiveAdapter);

        // Without arguments, type stays empty and no first load happens.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            boolean isFirst = getArguments().getBoolean("isFirst");
            if (isFirst) {
                firstLoad();
            }
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogManager.getInstance().logInfo("SeckillActiveFragment", String.format("onHiddenChanged -- type=%s，hidden=%b", type, hidden));
        // On becoming visible, this fetches if it never has. A flagged timer expiry is then
        // cleared and the list reloads from page 1.
        if (!hidden) {
            firstLoad();
            if (timerOver) {
                timerOver = false;
                pullRefresh();
            }
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void firstLoad() {
        LogManager.getInstance().logInfo("SeckillActiveFragment", String.format("firstLoad -- type=%s", type));
        if (isFirstLoad) {
            isFirstLoad = false;
            pullRefresh();
        }
    }

    /**
     * Resets only the page number. isLoadMore is not touched, and the page of 1 alone makes
     * refreshData replace the list.
     */
    public void pullRefresh() {
        page = 1;
        if (isAlive()) {
            ((SeckillActiveActivity) getActivity()).requestData(type, page);
        }
    }

    /**
     * Called by the activity with each response for this tab.
     */
    public void refreshData(SeckillHeaderContent seckillHeaderContent, List<ModuleItemData> dataList, boolean hasmore) {
        seckillActiveAdapter.setHasMore(hasmore);
        // Appends only for a scroll load beyond page 1. Example: after a scroll, page 3 has its
        // rows added; after a pull-refresh, page is 1, so the header and list are replaced.
        if (isLoadMore && page != 1) {
            seckillActiveAdapter.addData(dataList);
        } else {
            seckillActiveAdapter.setData(seckillHeaderContent, dataList);
        }
        // Tells the list the load has finished, so it can fire onLoadMore again only if more pages
        // remain.
        rv_list_data.notifyMoreFinish(hasmore);
        isLoadMore = false;

    }

    public void refreshAdapter() {
        if (seckillActiveAdapter != null) {
            seckillActiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Guards the cast to the host activity and the request against a detached fragment or a
     * closing activity.
     */
    private boolean isAlive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle overrides only bracket the superclass call with the tracing and analytics
     * hooks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.selrelor.list.active.SeckillActiveFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
