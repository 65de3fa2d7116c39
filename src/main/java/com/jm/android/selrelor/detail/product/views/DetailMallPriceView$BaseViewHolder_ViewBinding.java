/*
 * Copies the five shared price-row views (market price, per-unit price, buyer count, sale
 * countdown, sold-out text) from a view tree into a BaseViewHolder, and clears them again on
 * unbind.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailMallPriceView$BaseViewHolder_ViewBinding implements Unbinder {
  private DetailMallPriceView.BaseViewHolder target;

  /**
   * Each lookup throws if its id is missing from source or the view has another type, so the
   * layout must contain all five views.
   */
  public DetailMallPriceView$BaseViewHolder_ViewBinding(DetailMallPriceView.BaseViewHolder target,
      View source) {
    this.target = target;

    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tvPerPrice'", TextView.class);
    target.tvBuyernum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'tvBuyernum'", TextView.class);
    target.scvSaleTime = Utils.findRequiredViewAsType(source, R.id.scv_sale_time, "field 'scvSaleTime'", StatusCountdownView.class);
    target.tvSoldout = Utils.findRequiredViewAsType(source, R.id.tv_soldout, "field 'tvSoldout'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailMallPriceView.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail at the check above rather than clear
    // the fields twice.
    this.target = null;

    target.tvMarketPrice = null;
    target.tvPerPrice = null;
    target.tvBuyernum = null;
    target.scvSaleTime = null;
    target.tvSoldout = null;
  }
}
