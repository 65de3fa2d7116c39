/*
 * Butter Knife binding for OrderListFragment. The constructor fills the five injected view fields
 * from the layout under source, and unbind() clears them and detaches the fragment, so a second
 * call throws. mRecyclerView is not among them; the fragment derives it from the bound refresh
 * group itself.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.uiwidget.refreshlayout.JmRefreshRecycleView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.lib.widget.CombinationPayLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * The lookups run in a different order from the field declarations. The order only affects which
   * fields are already set if a lookup throws for a missing or mistyped view.
   */
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    // JmRefreshRecycleView and CombinationPayLayout are checked by class, so the layout must
    // declare those widgets at these ids.
    target.mRefreshGroup = Utils.findRequiredViewAsType(source, R.id.refresh_group, "field 'mRefreshGroup'", JmRefreshRecycleView.class);
    target.mEmptyScrollView = Utils.findRequiredViewAsType(source, R.id.sv_empty, "field 'mEmptyScrollView'", ScrollView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyView'", FrameLayout.class);
    target.mEmptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyViewLayout'", LinearLayout.class);
    target.mCombinationPay = Utils.findRequiredViewAsType(source, R.id.combination_pay, "field 'mCombinationPay'", CombinationPayLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // target doubles as the "still bound" flag. It is nulled before the fields, so a second call
    // to unbind() hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The five fields set in the constructor are cleared here; keep this list in step with it.
    target.mRefreshGroup = null;
    target.mEmptyScrollView = null;
    target.mEmptyView = null;
    target.mEmptyViewLayout = null;
    target.mCombinationPay = null;
  }
}
