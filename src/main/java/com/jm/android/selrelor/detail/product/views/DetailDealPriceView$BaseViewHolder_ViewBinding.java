/*
 * Binds the five views shared by both deal price layouts into a BaseViewHolder, and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's declared
 * type, so a layout lacking any of these views fails at bind time. unbind nulls the same fields
 * and may run only once.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailDealPriceView$BaseViewHolder_ViewBinding implements Unbinder {
  private DetailDealPriceView.BaseViewHolder target;

  public DetailDealPriceView$BaseViewHolder_ViewBinding(DetailDealPriceView.BaseViewHolder target,
      View source) {
    this.target = target;

    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tvPerPrice'", TextView.class);
    target.tvBuyernum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'tvBuyernum'", TextView.class);
    target.scvSaleTime = Utils.findRequiredViewAsType(source, R.id.scv_sale_time, "field 'scvSaleTime'", StatusCountdownView.class);
    target.tvTopLabel = Utils.findRequiredViewAsType(source, R.id.tv_top_label, "field 'tvTopLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailDealPriceView.BaseViewHolder target = this.target;
    // A second unbind throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMarketPrice = null;
    target.tvPerPrice = null;
    target.tvBuyernum = null;
    target.scvSaleTime = null;
    target.tvTopLabel = null;
  }
}
