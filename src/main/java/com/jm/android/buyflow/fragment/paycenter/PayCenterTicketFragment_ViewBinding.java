/*
 * Copies the fragment's ListView from an inflated view tree into the fragment's field, and clears
 * that field again on unbind.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.resources.BuyFlowResources;

public class PayCenterTicketFragment_ViewBinding implements Unbinder {
  private PayCenterTicketFragment target;

  @UiThread
  public PayCenterTicketFragment_ViewBinding(PayCenterTicketFragment target, View source) {
    this.target = target;

    // Throws if the source has no list_view id or that view is not a ListView, naming the field in
    // the error.
    target.listView = Utils.findRequiredViewAsType(source, BuyFlowResources.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCenterTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind call throw above.
    this.target = null;

    target.listView = null;
  }
}
