/*
 * Binds a NormalViewHolder in two passes: the base binding fills the fields declared in
 * BaseViewHolder, then this one fills the same-named fields that NormalViewHolder declares itself,
 * plus the sale price view.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailMallPriceView$NormalViewHolder_ViewBinding extends DetailMallPriceView$BaseViewHolder_ViewBinding {
  private DetailMallPriceView.NormalViewHolder target;

  public DetailMallPriceView$NormalViewHolder_ViewBinding(DetailMallPriceView.NormalViewHolder target,
      View source) {
    // The base fields are bound first, and both sets are looked up by the same ids, so each pair
    // of fields refers to one view.
    super(target, source);
    this.target = target;

    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tvPerPrice'", TextView.class);
    target.tvBuyernum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'tvBuyernum'", TextView.class);
    target.scvSaleTime = Utils.findRequiredViewAsType(source, R.id.scv_sale_time, "field 'scvSaleTime'", StatusCountdownView.class);
  }

  @Override
  public void unbind() {
    DetailMallPriceView.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSalePrice = null;
    target.tvMarketPrice = null;
    target.tvPerPrice = null;
    target.tvBuyernum = null;
    target.scvSaleTime = null;

    // The subclass fields are cleared before delegating, which leaves the base binding to clear
    // its own fields and its own target.
    super.unbind();
  }
}
