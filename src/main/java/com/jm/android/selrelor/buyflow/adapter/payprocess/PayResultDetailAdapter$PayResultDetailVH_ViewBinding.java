/*
 * Wires the order-item row's icon, name, type, price and quantity views to the holder by id, and
 * clears all five on unbind.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PayResultDetailAdapter$PayResultDetailVH_ViewBinding implements Unbinder {
  private PayResultDetailAdapter.PayResultDetailVH target;

  public PayResultDetailAdapter$PayResultDetailVH_ViewBinding(PayResultDetailAdapter.PayResultDetailVH target, View source) {
    this.target = target;

    // All five lookups are required; a row layout missing any id makes ButterKnife throw with that
    // field's description.
    target.dealIcon = Utils.findRequiredViewAsType(source, R.id.deal_icon, "field 'dealIcon'", CompactImageView.class);
    target.pcogi_goodname = Utils.findRequiredViewAsType(source, R.id.pcogi_goodname, "field 'pcogi_goodname'", TextView.class);
    target.pcogi_typename = Utils.findRequiredViewAsType(source, R.id.pcogi_typename, "field 'pcogi_typename'", TextView.class);
    target.pcogi_price = Utils.findRequiredViewAsType(source, R.id.pcogi_price, "field 'pcogi_price'", TextView.class);
    target.pcogi_amount = Utils.findRequiredViewAsType(source, R.id.pcogi_amount, "field 'pcogi_amount'", TextView.class);
  }

  @Override
  public void unbind() {
    PayResultDetailAdapter.PayResultDetailVH target = this.target;
    // Nulling target first means only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealIcon = null;
    target.pcogi_goodname = null;
    target.pcogi_typename = null;
    target.pcogi_price = null;
    target.pcogi_amount = null;
  }
}
