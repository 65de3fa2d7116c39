/*
 * Assigns the four views of a product row to the fields of
 * PayCenterUnreachableProductListAdapter.ViewHolder, and unbind clears them again. Each lookup
 * throws if its id is missing under source or the view has another type.
 */
package com.jm.android.selrelor.buyflow.adapter.paycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayCenterUnreachableProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayCenterUnreachableProductListAdapter.ViewHolder target;

  public PayCenterUnreachableProductListAdapter$ViewHolder_ViewBinding(PayCenterUnreachableProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // deal_icon must be a CompactImageView for this lookup to pass.
    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'goodName'", TextView.class);
    target.attr = Utils.findRequiredViewAsType(source, R.id.pcogi_attr, "field 'attr'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.pcogi_quantity, "field 'quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterUnreachableProductListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the reference is cleared
    // before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealIcon = null;
    target.goodName = null;
    target.attr = null;
    target.quantity = null;
  }
}
