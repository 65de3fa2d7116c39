/*
 * Attaches the five views of a purchased item row (an image plus name, type, price and amount
 * texts) to PayResultDetailAdapter.PayResultDetailVH, and clears them on unbind. The constructor
 * must run before bind uses the fields.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class PayResultDetailAdapter$PayResultDetailVH_ViewBinding implements Unbinder {
  private PayResultDetailAdapter.PayResultDetailVH holder;

  public PayResultDetailAdapter$PayResultDetailVH_ViewBinding(PayResultDetailAdapter.PayResultDetailVH holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if its id is missing or the view has another type, and the error names
    // the field from the quoted text.
    holder.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    holder.pcogi_goodname = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'pcogi_goodname'", TextView.class);
    holder.pcogi_typename = Utils.findRequiredViewAsType(source, R.id.pcogi_typename, "field 'pcogi_typename'", TextView.class);
    holder.pcogi_price = Utils.findRequiredViewAsType(source, R.id.pcogi_price, "field 'pcogi_price'", TextView.class);
    holder.pcogi_amount = Utils.findRequiredViewAsType(source, R.id.pcogi_amount, "field 'pcogi_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultDetailAdapter.PayResultDetailVH holder = this.holder;
    // Unbinding twice throws, since the holder reference is gone after the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.dealIcon = null;
    holder.pcogi_goodname = null;
    holder.pcogi_typename = null;
    holder.pcogi_price = null;
    holder.pcogi_amount = null;
  }
}
