/*
 * Base fragment for a pull-to-refresh lottery list. It binds a refresh-wrapped RecyclerView to a
 * footer-capable adapter, tracks a page counter, and switches between the list and an empty view.
 * initPages wires the views, the paging listener and the adapter, then passes the empty view to
 * the initEmptyView hook. Subclasses supply the item holder class, a click listener object and the
 * load-more call. They report results back through addListItems or setListItems, which also end
 * the refresh state and record whether more pages remain.
 */
package com.selrelor.usercenter.component.activities.fanslottery.index.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelor.uiwidget.easyadapter.ItemViewHolder;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.uiwidget.refreshlayout.PullRefreshBaseView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.widget.LotteryEmptyView;
import com.selrelor.usercenter.component.widget.footadapter.FootAdapter;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.设置下拉上拉 是否能用
 * 2.设置 pageIndex 起始值
 */

public abstract class LotteryListFragment<T, P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {
    protected JmRefreshRecycleView mRefreshGroup;
    protected RecyclerView mRecyclerView;
    protected List<T> listDatas;
    /**
     * Current page. It is reset to pageIndexStart() on init and on pull-down, and incremented
     * before each load-more call.
     */
    private int pageIndex;
    private FootAdapter<T> adapter;
    protected LotteryEmptyView lotteryEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class and must contain refresh_group and lotteryEmptyView,
        // or both fields stay null and initPages throws on mRefreshGroup.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshGroup = (JmRefreshRecycleView) view.findViewById(R.id.refresh_group);
        lotteryEmptyView = (LotteryEmptyView) view.findViewById(R.id.lotteryEmptyView);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_lottery_list;
    }

    @Override
    protected void initPages() {
        pageIndex = pageIndexStart();
        // This reads mRefreshGroup, which onCreateView assigns, so initPages must run after the
        // view is created.
        mRecyclerView = mRefreshGroup.getRefreshView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRefreshGroup.setBackgroundColor(getResources().getColor(R.color.selrelor_gray_f5));
        // The list is created before the adapter because it is passed to the adapter's
        // constructor.
        listDatas = new ArrayList<>();
        mRefreshGroup.setPullDownEnabled(isEnablePullDown());
        mRefreshGroup.setPullUpEnabled(isEnablePullUp());
        mRefreshGroup.setOnRefreshListener(new PullRefreshBaseView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The enable flags are checked again on every callback, not only when they are set
                // above.
                if (isEnablePullDown()) {
                    // Pull-down restarts paging: the counter goes back to the start value before
                    // refreshAllDatas runs.
                    pageIndex = pageIndexStart();
                    refreshAllDatas();
                }
            }

            @Override
            public void onLoadMore() {
                if (isEnablePullUp()) {
                    // The counter is incremented before the call, so with the default start of 1
                    // the first load-more passes 2.
                    pageIndex++;
                    addMoreDatas(pageIndex);
                }
            }
        });
        adapter = new FootAdapter<>(getActivity(), getItemViewHolder(), listDatas, getListner());
        mRefreshGroup.setAdapter(adapter);
        // This runs last, after the adapter is attached, so an override works on a fully set-up
        // list.
        initEmptyView(lotteryEmptyView);
    }

    public void initEmptyView(LotteryEmptyView lotteryEmptyView) {
    }

    public void showEmptyView(boolean isShow) {
        // The list and the empty view are shown exclusively: true hides the refresh group and
        // shows the empty view, false does the reverse.
        mRefreshGroup.setVisibility(isShow ? View.GONE : View.VISIBLE);
        lotteryEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public FootAdapter<T> getAdapter() {
        return adapter;
    }

    public abstract Class<? extends ItemViewHolder> getItemViewHolder();

    public abstract Object getListner();

    public abstract void addMoreDatas(int pageIndex);

    public List<T> getData() {
        return listDatas;
    }

    //设置下拉是否能用，默认false
    protected boolean isEnablePullDown() {
        return false;
    }

    //设置上拉是否能用，默认true
    protected boolean isEnablePullUp() {
        return true;
    }

    /**
     * @param items     需要新添加的数据
     * @param isHasMore 是否存在更多数据
     * @return boolean true =添加成功 false=添加失败
     */
    protected boolean addListItems(List<T> items, boolean isHasMore) {
        boolean isAdd = false;
        // Null or empty input skips the adapter and returns false, but the refresh state below is
        // still ended and updated.
        if (items != null && items.size() > 0) {
            isAdd = getAdapter().addItems(items);
        }
        mRefreshGroup.onRefreshComplete();
        // isHasMore picks between keeping load-more active (moreNeedToAdd) and marking the end of
        // data (noMoreNeedToAdd).
        if (isHasMore) {
            mRefreshGroup.moreNeedToAdd();
        } else {
            mRefreshGroup.noMoreNeedToAdd();
        }
        return isAdd;
    }

    protected void setListItems(List<T> items, boolean isNotifyRecyclerView, boolean isHasMore) {
        mRefreshGroup.onRefreshComplete();
        if (isNotifyRecyclerView) {
            getAdapter().setItems(items);
        } else {
            getAdapter().setItemsWithoutNotifying(items);
        }
        mRefreshGroup.onRefreshComplete();
        if (isHasMore) {
            mRefreshGroup.moreNeedToAdd();
        } else {
            mRefreshGroup.noMoreNeedToAdd();
        }
    }


    /**
     * Replaces the adapter item at index, such as a position recorded when the item was clicked.
     */
    public void updateItem(int index, T item) {
        this.getAdapter().updateItems(index, item);
    }

    public abstract void doRefreshList();

    //下拉刷新，子类需要实现刷新数据方法
    public void refreshAllDatas() {
    }

    //设置page开始值, 默认是1
    protected int pageIndexStart() {
        return 1;
    }

    public LotteryEmptyView getLotteryEmptyView() {
        return lotteryEmptyView;
    }
}
