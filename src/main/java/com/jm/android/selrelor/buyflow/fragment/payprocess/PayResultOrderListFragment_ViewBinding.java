/*
 * Connects PayResultOrderListFragment's list view to the inflated layout and releases it on
 * unbind.
 */
package com.jm.android.selrelor.buyflow.fragment.payprocess;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class PayResultOrderListFragment_ViewBinding implements Unbinder {
  private PayResultOrderListFragment target;

  public PayResultOrderListFragment_ViewBinding(PayResultOrderListFragment target, View source) {
    this.target = target;

    // The lookup is required, so a missing or wrongly typed list view throws.
    target.paymentResultListView = Utils.findRequiredViewAsType(source, R.id.payment_result_order_listview, "field 'paymentResultListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PayResultOrderListFragment target = this.target;
    // A second unbind throws; after the first, the fragment's list field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentResultListView = null;
  }
}
