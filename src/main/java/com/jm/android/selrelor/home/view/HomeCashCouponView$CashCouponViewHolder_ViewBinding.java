/*
 * Connects a CashCouponViewHolder's four coupon TextViews to views found inside its item layout,
 * and releases them later. The constructor fills each field by view id from source. unbind clears
 * the same fields and can succeed only once for each binding object.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class HomeCashCouponView$CashCouponViewHolder_ViewBinding implements Unbinder {
  private HomeCashCouponView.CashCouponViewHolder target;

  /**
   * Each lookup throws if source lacks the id or the view there is not a TextView, so a missing id
   * fails when the holder is built rather than leaving a null field.
   */
  public HomeCashCouponView$CashCouponViewHolder_ViewBinding(HomeCashCouponView.CashCouponViewHolder target,
      View source) {
    this.target = target;

    target.mValueTextView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_value_tv, "field 'mValueTextView'", TextView.class);
    target.mRuleTextView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_rule_tv, "field 'mRuleTextView'", TextView.class);
    target.mScopeView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_scope_tv, "field 'mScopeView'", TextView.class);
    target.mExpireView = Utils.findRequiredViewAsType(source, R.id.cash_coupon_expire_tv, "field 'mExpireView'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCashCouponView.CashCouponViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueTextView = null;
    target.mRuleTextView = null;
    target.mScopeView = null;
    target.mExpireView = null;
  }
}
