/*
 * Fills the view fields of an OrderListFragment from an inflated layout by resource id, then
 * clears them again on unbind.
 */
package com.jm.android.selrelor.usercenter.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.usercenter.CombinationPayLayout;
import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view has another
    // type, so the layout must hold all five views.
    target.mRefreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'mRefreshGroup'", JmRefreshRecycleView.class);
    target.mEmptyScrollView = Utils.findRequiredViewAsType(source, R.id.sv_empty, "field 'mEmptyScrollView'", ScrollView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", LinearLayout.class);
    target.mEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyViewLayout'", LinearLayout.class);
    target.mCombinationPay = Utils.findRequiredViewAsType(source, R.id.combination_pay, "field 'mCombinationPay'", CombinationPayLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showEmptyView, hideEmptyView and initPages would hit null views, so they must
    // not run after unbind.
    target.mRefreshGroup = null;
    target.mEmptyScrollView = null;
    target.mEmptyView = null;
    target.mEmptyViewLayout = null;
    target.mCombinationPay = null;
  }
}
