/*
 * Shows a pageable list of experts for one category entity, with pull-to-refresh, load-more and a
 * tap that opens the expert's profile. onCreateView wires the views and starts the first load.
 * loadData then requests entity.id at pageIndex, and its callback updates expertList, the adapter,
 * pageIndex and whether the empty or the content view is shown. The shared loading flag stops
 * refresh and load-more from sending a second request while one is pending. pageIndex also serves
 * as the paging state: any value other than 1 means more pages remain.
 */
package com.jm.android.selrelor.social.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.FindExpert;
import com.jm.android.selrelor.social.bean.FindExpertTable;
import com.jm.android.selrelor.social.recyclerview.adapter.FindExpertAdapter;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FindExpertFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Supplies the category id sent with each request; when it is null, loadData shows the empty
     * view and sends nothing.
     */
    FindExpertTable.DataEntity entity;
    SelreLorBaseActivity activity;
    /**
     * This list is shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<FindExpert> expertList = new ArrayList<>();
    FindExpertAdapter adapter;
    /**
     * Next page to request; it is reset to 1 on refresh, on any failure and after the last page.
     * Example with pageCount 3: the first load fetches 1 and sets 2, load-more fetches 2 and sets
     * 3, and load-more fetches 3 and, since 3 is not below 3, sets 1, which ends paging.
     */
    int pageIndex = 1;
    SwipeRefreshLayout refreshLayout;
    LoadMoreListView listView;
    LinearLayout emptyLayout;
    /**
     * True from the moment a request is sent until one of its callbacks runs.
     */
    boolean loading = false;

    public FindExpertFragment(FindExpertTable.DataEntity entity) {
        this.entity = entity;
    }

    /**
     * The system uses this constructor when it recreates the fragment, so entity is then null and
     * the empty view is shown.
     */
    public FindExpertFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The adapter and item clicks use this activity, so the host must be a
            // SelreLorBaseActivity.
            activity = (SelreLorBaseActivity) context;
        } catch (Exception e) {
            activity = (SelreLorBaseActivity) getContext();
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment", container);
        View mView = inflater.inflate(R.layout.social_find_expert_fragment, null);
        // The views must be found before loadData runs, because with a null entity it calls
        // showEmpty at once. initView must also run first so the adapter exists when a response
        // arrives.
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.super_swipe_refresh_layout);
        listView = (LoadMoreListView) mView.findViewById(R.id.social_more_list);
        emptyLayout = (LinearLayout) mView.findViewById(R.id.ll_no_lists);
        initView();
        loadData(false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment");
        return mView;
    }

    private void initView() {
        adapter = new FindExpertAdapter(expertList, activity);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // Quick repeated taps are dropped, and any position at or beyond the list size is
                // ignored, so get(i) stays in range. Each early return still calls both tracking
                // exit hooks.
                if (SocialUtils.isRapidClick()) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                if (i >= expertList.size()) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    return;
                }
                Intent mIntent = new Intent(activity, OwnerActivity.class);
                mIntent.putExtra("uid", expertList.get(i).userId);
                activity.startActivity(mIntent);
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more is skipped while a request is pending, and also when pageIndex is 1,
                // meaning no page has loaded yet or the last page was reached.
                if (!loading && pageIndex != 1)
                    loadData(true);
            }
        });
    }

    private void loadData(final boolean loadMore) {
        if (entity == null) {
            showEmpty();
            return;
        }
        // A refresh always restarts from page 1; load-more keeps the page chosen by the previous
        // response.
        if (!loadMore)
            pageIndex = 1;
        loading = true;
        SocialRequests2.loadExperts(entity.id, pageIndex, new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                loading = false;
                // A failed load-more ends paging until the next refresh, so the list does not ask
                // again at once.
                pageIndex = 1;
                stopRefreshing();
                if (!loadMore)
                    showEmpty();
            }

            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                loading = false;
                pageIndex = 1;
                stopRefreshing();
                if (!loadMore)
                    showEmpty();
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                loading = false;
                FindExpert mFindExpert = (FindExpert) getRsp(data);
                // An empty page during load-more leaves the list untouched and ends paging.
                if (mFindExpert == null || mFindExpert.list == null || mFindExpert.list.size() == 0) {
                    pageIndex = 1;
                    stopRefreshing();
                    if (!loadMore)
                        showEmpty();
                } else {
                    // On the last page pageIndex falls back to 1, so stopRefreshing reports no
                    // more data and load-more stops.
                    if (pageIndex < mFindExpert.pageCount)
                        pageIndex += 1;
                    else
                        pageIndex = 1;
                    // A refresh replaces the list and scrolls back to the top; load-more appends.
                    if (!loadMore) {
                        expertList.clear();
                        listView.scrollTo(0, 0);
                    }
                    showContent();
                    // This runs after pageIndex is updated so the list's load-more state reflects
                    // whether another page exists.
                    stopRefreshing();
                    // Entries equal to ones in the new page are removed first and then the page is
                    // appended, so a repeated entry appears only once, in its new position.
                    expertList.removeAll(mFindExpert.list);
                    expertList.addAll(mFindExpert.list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the refresh spinner and tells the list whether more pages remain: true when pageIndex
     * is not 1. The null check covers calls made before the views are found.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            if (pageIndex != 1)
                listView.onLoadFinished(true);
            else
                listView.onLoadFinished(false);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a pending request is ignored; that request's callback still stops the
        // spinner.
        if (!loading)
            loadData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides from here to the end call through to the superclass, wrapped in
        // tracing hooks, and hold no list logic.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.social.fragment.SocialFindExpertFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
