/*
 * Attaches the benefit row's container, content text and action text to the holder by id, and
 * unbind releases all three.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayResultBenefitAdapter$PayResultBenefitVH_ViewBinding implements Unbinder {
  private PayResultBenefitAdapter.PayResultBenefitVH target;

  public PayResultBenefitAdapter$PayResultBenefitVH_ViewBinding(PayResultBenefitAdapter.PayResultBenefitVH target, View source) {
    this.target = target;

    // The container is looked up as a plain View because the holder only toggles its visibility.
    target.payStatusLayout = Utils.findRequiredView(source, R.id.paystatus_benefit_action_layout, "field 'payStatusLayout'");
    target.textViewBenefitContent = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_benefit_tip_content, "field 'textViewBenefitContent'", TextView.class);
    target.textViewAction = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_action, "field 'textViewAction'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultBenefitAdapter.PayResultBenefitVH target = this.target;
    // Target is cleared before the fields, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payStatusLayout = null;
    target.textViewBenefitContent = null;
    target.textViewAction = null;
  }
}
