/*
 * Binds the normal deal layout's views into a NormalViewHolder. The base binding fills the shared
 * fields first; this one then fills the sale price, the coupon views and its own copies of the
 * shared fields. unbind clears this class's fields before handing off to the base unbind.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class DetailDealPriceView$NormalViewHolder_ViewBinding extends DetailDealPriceView$BaseViewHolder_ViewBinding {
  private DetailDealPriceView.NormalViewHolder target;

  public DetailDealPriceView$NormalViewHolder_ViewBinding(DetailDealPriceView.NormalViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_deal_price, "field 'tvSalePrice'", TextView.class);
    // NormalViewHolder redeclares these four names, which hides the base fields, so these
    // assignments fill the subclass copies. The super call has already set the base copies from
    // the same ids, so both copies point at the same views.
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tv_per_price, "field 'tvPerPrice'", TextView.class);
    target.tvBuyernum = Utils.findRequiredViewAsType(source, R.id.tv_buyernum, "field 'tvBuyernum'", TextView.class);
    target.scvSaleTime = Utils.findRequiredViewAsType(source, R.id.scv_sale_time, "field 'scvSaleTime'", StatusCountdownView.class);
    target.rl_deal_coupon_layout = Utils.findRequiredViewAsType(source, R.id.rl_deal_coupon_layout, "field 'rl_deal_coupon_layout'", RelativeLayout.class);
    target.tv_coupon_text = Utils.findRequiredViewAsType(source, R.id.tv_coupon_text, "field 'tv_coupon_text'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailDealPriceView.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSalePrice = null;
    target.tvMarketPrice = null;
    target.tvPerPrice = null;
    target.tvBuyernum = null;
    target.scvSaleTime = null;
    target.rl_deal_coupon_layout = null;
    target.tv_coupon_text = null;

    super.unbind();
  }
}
