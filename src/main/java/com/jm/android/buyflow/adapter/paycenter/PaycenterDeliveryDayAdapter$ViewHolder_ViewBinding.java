/*
 * Butter Knife binding for the delivery-day row holder: the constructor fills textView from the
 * row view, and unbind clears it exactly once.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PaycenterDeliveryDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaycenterDeliveryDayAdapter.ViewHolder target;

  public PaycenterDeliveryDayAdapter$ViewHolder_ViewBinding(PaycenterDeliveryDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row view has no R.id.text child of type TextView; the quoted field name
    // appears in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    PaycenterDeliveryDayAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
