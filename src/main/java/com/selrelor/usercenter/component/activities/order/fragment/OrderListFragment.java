/*
 * Serves as the base for order list screens. It hosts a pull-to-refresh list, a combination pay
 * bar and an empty-state area, and switches which of the list and the empty area is visible.
 * Subclasses supply the presenter type P and the loading logic. Butter Knife injects the @BindView
 * fields, after which initPages() takes the RecyclerView out of the refresh group and gives it a
 * linear layout. The empty-state frame is handed to the base fragment through getEmptyFrameStub(),
 * and the showEmptyView/dismissEmptyView overrides pair the base's empty content with the
 * visibility swap done here.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.selrelor.usercenter.lib.widget.CombinationPayLayout;
import com.selrelor.usercenter.lib.widget.EmptyViewType;
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback;

public abstract class OrderListFragment<P extends UserCenterBasePresenter> extends UserCenterBaseFragment<P> {
    /**
     * The ids use R2 because annotation values must be compile-time constants; the generated
     * binding looks the same views up through R.
     */
    @BindView(R2.id.refresh_group)
    protected JmRefreshRecycleView mRefreshGroup;
    @BindView(R2.id.combination_pay)
    protected CombinationPayLayout mCombinationPay;
    @BindView(R2.id.sv_empty)
    protected ScrollView mEmptyScrollView;
    @BindView(R2.id.empty_layout)
    protected FrameLayout mEmptyView;
    @BindView(R2.id.empty_ll)
    protected LinearLayout mEmptyViewLayout;
    /**
     * This view is not injected. It is the inner list of mRefreshGroup and stays null until
     * initPages() runs.
     */
    protected RecyclerView mRecyclerView;

    /**
     * Only swaps visibility, without asking the base fragment to fill in any empty content, unlike
     * the two-argument overload below.
     */
    public void showEmptyView() {
        mEmptyScrollView.setVisibility(View.VISIBLE);
        mRefreshGroup.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        mEmptyScrollView.setVisibility(View.GONE);
        mRefreshGroup.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPages() {
        // Needs mRefreshGroup to be bound before this runs; otherwise this call throws a
        // NullPointerException.
        mRecyclerView = mRefreshGroup.getRefreshView();

        // A LinearLayoutManager built with only a context lays items out vertically in a single
        // column.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_order_list;
    }

    /**
     * The base fragment receives this frame to place its empty-state content into.
     */
    @Override
    protected FrameLayout getEmptyFrameStub() {
        return mEmptyView;
    }

    @Override
    public void showEmptyView(EmptyViewType type, INoDataRetryCallback retryCallback) {
        // Base content is set up first, and then the list is hidden and the empty area shown.
        // After any of the four show/hide methods here, exactly one of the two is visible.
        super.showEmptyView(type, retryCallback);
        mEmptyScrollView.setVisibility(View.VISIBLE);
        mRefreshGroup.setVisibility(View.GONE);
    }

    @Override
    public void dismissEmptyView() {
        // This mirrors the overload above: the base clears its empty content first, and then the
        // list is made visible again.
        super.dismissEmptyView();
        mEmptyScrollView.setVisibility(View.GONE);
        mRefreshGroup.setVisibility(View.VISIBLE);
    }
}
