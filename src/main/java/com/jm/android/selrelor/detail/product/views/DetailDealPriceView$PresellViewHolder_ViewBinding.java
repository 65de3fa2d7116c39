/*
 * Binds the presale layout's deposit price, total price and their two labels into a
 * PresellViewHolder, after the base binding has filled the shared views. unbind clears these four
 * fields and then lets the base unbind clear the shared ones.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailDealPriceView$PresellViewHolder_ViewBinding extends DetailDealPriceView$BaseViewHolder_ViewBinding {
  private DetailDealPriceView.PresellViewHolder target;

  public DetailDealPriceView$PresellViewHolder_ViewBinding(DetailDealPriceView.PresellViewHolder target,
      View source) {
    // The base binding runs first, so a layout missing a shared view fails before these lookups.
    super(target, source);
    this.target = target;

    target.tvSubscribePrice = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_price, "field 'tvSubscribePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSubscribeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_label, "field 'tvSubscribeLabel'", TextView.class);
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tvTotalLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailDealPriceView.PresellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw here, before any field is touched.
    this.target = null;

    target.tvSubscribePrice = null;
    target.tvTotalPrice = null;
    target.tvSubscribeLabel = null;
    target.tvTotalLabel = null;

    super.unbind();
  }
}
