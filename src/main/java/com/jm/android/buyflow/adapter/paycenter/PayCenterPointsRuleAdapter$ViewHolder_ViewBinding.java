/*
 * Connects a PayCenterPointsRuleAdapter.ViewHolder to its row view through ButterKnife's Unbinder
 * contract. The constructor finds the required title text view and the contents container in
 * source and stores both on the holder; unbind clears them, and it works only once.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayCenterPointsRuleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCenterPointsRuleAdapter.ViewHolder target;

  public PayCenterPointsRuleAdapter$ViewHolder_ViewBinding(
      PayCenterPointsRuleAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, so both
    // views must exist in the row layout.
    target.tvPointsTitle = Utils.findRequiredViewAsType(source, R.id.tv_points_title, "field 'tvPointsTitle'", TextView.class);
    target.llPointsContents = Utils.findRequiredViewAsType(source, R.id.ll_points_contents, "field 'llPointsContents'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayCenterPointsRuleAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPointsTitle = null;
    target.llPointsContents = null;
  }
}
