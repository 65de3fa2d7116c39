/*
 * Fills the icon, name, attribute and quantity fields of a PayCenterSuitDetailAdapter.ViewHolder
 * from the views of its row, and nulls them on unbind. Each view is looked up by id under the
 * source view and cast to the class given.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayCenterSuitDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCenterSuitDetailAdapter.ViewHolder target;

  public PayCenterSuitDetailAdapter$ViewHolder_ViewBinding(PayCenterSuitDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'goodName'", TextView.class);
    target.attr = Utils.findRequiredViewAsType(source, R.id.pcogi_attr, "field 'attr'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.pcogi_quantity, "field 'quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterSuitDetailAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealIcon = null;
    target.goodName = null;
    target.attr = null;
    target.quantity = null;
  }
}
