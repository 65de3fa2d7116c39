/*
 * Base fragment for screens that show a load-more list with an empty-state panel. Subclasses call
 * initView from onCreateView; it inflates one shared layout, binds the list and empty-view widgets
 * into protected fields, and only then calls the subclass's initData, so those fields are already
 * set when initData runs. Subclasses also report through isScrollTop whether their list is at its
 * top. The lifecycle overrides run the Fragment default first and then notify the analytics
 * tracker.
 */
package com.selrelor.list.shop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.list.R;
import com.selrelor.list.view.LoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class RecyclerViewFragment extends Fragment {

    protected LoadMoreRecyclerView loadMoreRecyclerView;
    protected RelativeLayout rl_empty_view;
    protected ImageView iv_empty_image;
    protected TextView tv_empty_tip;
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Passing false keeps the view unattached to container, because the fragment manager
        // attaches whatever onCreateView returns; a subclass must return this view.
        View view = inflater.inflate(R.layout.ls_fragment_recycler_view, container, false);
        loadMoreRecyclerView = view.findViewById(R.id.recyclerView);
        rl_empty_view = view.findViewById(R.id.rl_empty_view);
        iv_empty_image = view.findViewById(R.id.iv_flag);
        tv_empty_tip = view.findViewById(R.id.tv_error_msg);
        // Runs after every findViewById above, so initData may use loadMoreRecyclerView and the
        // empty-view fields.
        initData();
        return view;
    }

    /**
     * 判断是否滑到列表顶端
     */
    public abstract boolean isScrollTop();
    public abstract void initData();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each override below calls super first and then passes the same arguments to the
        // page-view tracker, so the tracker sees the fragment's state after it has changed.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
