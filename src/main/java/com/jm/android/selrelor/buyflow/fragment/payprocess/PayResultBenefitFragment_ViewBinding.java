/*
 * Connects PayResultBenefitFragment's list view to the inflated layout and releases it on unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.ListViewForScrollView;

public class PayResultBenefitFragment_ViewBinding implements Unbinder {
  private PayResultBenefitFragment target;

  public PayResultBenefitFragment_ViewBinding(PayResultBenefitFragment target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed list view throws.
    target.benefitListView = Utils.findRequiredViewAsType(source, R.id.pay_result_benefit_listView, "field 'benefitListView'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    PayResultBenefitFragment target = this.target;
    // A second unbind throws; after the first, the fragment's list field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.benefitListView = null;
  }
}
