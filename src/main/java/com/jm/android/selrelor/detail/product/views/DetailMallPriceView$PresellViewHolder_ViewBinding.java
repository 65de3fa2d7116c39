/*
 * Binds a PresellViewHolder: the base binding fills the five shared views, then this one adds the
 * deposit price, the total price and their two labels.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailMallPriceView$PresellViewHolder_ViewBinding extends DetailMallPriceView$BaseViewHolder_ViewBinding {
  private DetailMallPriceView.PresellViewHolder target;

  public DetailMallPriceView$PresellViewHolder_ViewBinding(DetailMallPriceView.PresellViewHolder target,
      View source) {
    // If any shared view is missing from the presale layout, the base binding throws before the
    // presale views are looked up.
    super(target, source);
    this.target = target;

    target.tvSubscribePrice = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_price, "field 'tvSubscribePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSubscribeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_label, "field 'tvSubscribeLabel'", TextView.class);
    target.tvTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_label, "field 'tvTotalLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailMallPriceView.PresellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubscribePrice = null;
    target.tvTotalPrice = null;
    target.tvSubscribeLabel = null;
    target.tvTotalLabel = null;

    // The base unbind then clears the shared views; because this.target is nulled first, a
    // repeated call throws here.
    super.unbind();
  }
}
