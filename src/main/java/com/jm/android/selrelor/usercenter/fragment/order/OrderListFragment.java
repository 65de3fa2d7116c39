/*
 * Provides the shared base for order list screens: it supplies the order list layout, receives its
 * views by ButterKnife binding, gives the refresh widget's inner RecyclerView a linear layout
 * manager when pages are initialised, and switches between the list and an empty-state scroll
 * view. Subclasses choose the presenter type.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.widget.usercenter.CombinationPayLayout;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;

/**
 * 订单列表 fragment
 */
public abstract class OrderListFragment<P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {

    @BindView(R.id.refresh_group)
    protected JmRefreshRecycleView mRefreshGroup;
    @BindView(R.id.sv_empty)
    protected ScrollView mEmptyScrollView;
    @BindView(R.id.empty_layout)
    protected LinearLayout mEmptyView;
    @BindView(R.id.empty_ll)
    protected LinearLayout mEmptyViewLayout;
    @BindView(R.id.combination_pay)
    protected CombinationPayLayout mCombinationPay;  //合并付款layout

    /**
     * Set from mRefreshGroup in initPages, so it is null before that call.
     */
    protected RecyclerView mRecyclerView;

    /**
     * empty 视图显示
     */
    public void showEmptyView(){
        // Both views are toggled together so that only one of the empty state and the list is
        // visible at a time.
        mEmptyScrollView.setVisibility(View.VISIBLE);
        mRefreshGroup.setVisibility(View.GONE);
    }

    /**
     * 隐藏 empty 视图，隐藏对应的view
     */
    public void hideEmptyView(){
        mEmptyScrollView.setVisibility(View.GONE);
        mRefreshGroup.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPages() {
        // Needs mRefreshGroup to be bound already, so this must run after view binding.
        mRecyclerView = mRefreshGroup.getRefreshView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // A LinearLayoutManager built only from a context lays rows out vertically, one per line.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }
}
