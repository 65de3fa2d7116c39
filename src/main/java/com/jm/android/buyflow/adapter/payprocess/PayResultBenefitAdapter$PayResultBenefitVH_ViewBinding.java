/*
 * Attaches the benefit row's action layout and its two text views to
 * PayResultBenefitAdapter.PayResultBenefitVH, and nulls them on unbind. The constructor must run
 * on the inflated row before the holder binds data.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayResultBenefitAdapter$PayResultBenefitVH_ViewBinding implements Unbinder {
  private PayResultBenefitAdapter.PayResultBenefitVH holder;

  public PayResultBenefitAdapter$PayResultBenefitVH_ViewBinding(PayResultBenefitAdapter.PayResultBenefitVH holder,
      View source) {
    this.holder = holder;

    // The layout is kept as a plain View, so only its presence is checked, not its type.
    holder.payStatusLayout = Utils.findRequiredView(source, R.id.paystatus_benefit_action_layout, "field 'payStatusLayout'");
    holder.textViewBenefitContent = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_benefit_tip_content, "field 'textViewBenefitContent'", TextView.class);
    holder.textViewAction = Utils.findRequiredViewAsType(source, R.id.textview_paystatus_action, "field 'textViewAction'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultBenefitAdapter.PayResultBenefitVH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first makes a second unbind throw.
    this.holder = null;

    holder.payStatusLayout = null;
    holder.textViewBenefitContent = null;
    holder.textViewAction = null;
  }
}
