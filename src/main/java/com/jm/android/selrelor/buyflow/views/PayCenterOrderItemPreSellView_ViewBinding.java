/*
 * Connects a PayCenterOrderItemPreSellView to the seven child views of its layout and lets them be
 * released. The constructor finds each id under source and assigns the view to the target's field.
 * unbind clears the same fields and may run only once per instance.
 */
package com.jm.android.selrelor.buyflow.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayCenterOrderItemPreSellView_ViewBinding implements Unbinder {
  private PayCenterOrderItemPreSellView target;

  public PayCenterOrderItemPreSellView_ViewBinding(PayCenterOrderItemPreSellView target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes ButterKnife throw an IllegalStateException
    // naming the quoted field, so the layout must contain all seven ids.
    target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layout_deposit, "field 'layoutDeposit'", RelativeLayout.class);
    target.tvDepositTitle = Utils.findRequiredViewAsType(source, R.id.tv_deposit_title, "field 'tvDepositTitle'", TextView.class);
    target.tvDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit_price, "field 'tvDepositPrice'", TextView.class);
    target.layoutBalance = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'layoutBalance'", RelativeLayout.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
    target.tvBalanceTime = Utils.findRequiredViewAsType(source, R.id.tv_balance_time, "field 'tvBalanceTime'", TextView.class);
    target.tvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterOrderItemPreSellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.layoutDeposit = null;
    target.tvDepositTitle = null;
    target.tvDepositPrice = null;
    target.layoutBalance = null;
    target.tvBalanceTitle = null;
    target.tvBalanceTime = null;
    target.tvBalancePrice = null;
  }
}
