/*
 * Shows the host screen's activity items in a vertical list, or shows the empty panel when there
 * are none. The base class's initView builds the view during onCreateView. onActivityCreated then
 * reads the server time and the item list from the host, which must be a ShopActivity, and hands
 * both to the adapter. onDestroy stops the adapter's timer task, and the remaining lifecycle
 * overrides wrap the Fragment defaults in begin/end tracing calls.
 */
package com.selrelor.list.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.list.shop.ShopActivity;
import com.selrelor.list.shop.adapter.ShopActivityRecyclerAdapter;
import com.selrelor.list.shop.model.ActivityItem;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

/**
 * @description: 底部活动列表
 * @packageName: com.selrelor.list.shop.fragment
 */
@NBSInstrumented
public class ShopActivityFragment extends RecyclerViewFragment {
    public NBSTraceUnit _nbs_trace;
    private ShopActivityRecyclerAdapter recyclerAdapter;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.ShopActivityFragment", container);
        View view = initView(inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.ShopActivityFragment");
        return view;
    }

    /**
     * Left empty because the list is filled later, in setupRecyclerView, which runs from
     * onActivityCreated.
     */
    @Override
    public void initData() {
    }

    private void setupRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMoreRecyclerView.setLayoutManager(linearLayoutManager);
        // Both casts throw ClassCastException unless the host activity is a ShopActivity; the
        // server time is passed to the adapter together with the items.
        long servierTime = ((ShopActivity)getActivity()).getServerTime();
        List<ActivityItem> list = ((ShopActivity)getActivity()).getActivityItemList();
        // Toggles the empty panel before the adapter is attached; the adapter still receives the
        // list when it is null or empty.
        checkData(list);
        recyclerAdapter = new ShopActivityRecyclerAdapter(getContext(), list,servierTime);
        loadMoreRecyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Null and empty lists are treated the same way: the empty panel is shown and the list is
     * hidden. One or more items reverses that.
     */
    private void checkData(List<ActivityItem> list) {
        if(list != null && list.size() > 0){
            rl_empty_view.setVisibility(View.GONE);
            loadMoreRecyclerView.setVisibility(View.VISIBLE);
        }else{
            rl_empty_view.setVisibility(View.VISIBLE);
            loadMoreRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isScrollTop() {
        // Returns true only when the first attached child sits at Y 0. It returns false when there
        // are no children, and also before setupRecyclerView has created the layout manager,
        // because the NullPointerException that follows is caught.
        boolean isTop = false;
        try{
            View toView = linearLayoutManager.getChildAt(0);
            if(toView != null) {
                if (toView.getY() == 0) {
                    isTop = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after onActivityCreated, so a fragment destroyed before then
        // skips stopping the timer.
        if(recyclerAdapter != null){
            recyclerAdapter.stopActivityTimerTask();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole creation is measured; the same
        // begin-before/end-after pattern wraps onCreateView, onStart and onResume.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.shop.fragment.ShopActivityFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.shop.fragment.ShopActivityFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.shop.fragment.ShopActivityFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.shop.fragment.ShopActivityFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
