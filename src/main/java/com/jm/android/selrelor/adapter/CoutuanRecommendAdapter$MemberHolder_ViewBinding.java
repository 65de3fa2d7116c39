/*
 * Attaches the views of one recommendation row to a CoutuanRecommendAdapter.MemberHolder, and
 * later detaches them. The constructor finds each required view under the source view and stores
 * it in the matching holder field. unbind then nulls the same fields, and it may run only once per
 * instance.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * Returned as an Unbinder so the caller can release the holder's view references.
 */
public class CoutuanRecommendAdapter$MemberHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as cleared.
   */
  private CoutuanRecommendAdapter.MemberHolder holder;

  /**
   * Utils.findRequiredViewAsType throws when an id is missing under source or its view has another
   * type, and it uses the quoted field text in the message. A layout that lacks any of these nine
   * ids therefore fails here.
   */
  public CoutuanRecommendAdapter$MemberHolder_ViewBinding(CoutuanRecommendAdapter.MemberHolder holder, View source) {
    this.holder = holder;

    holder.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", CompactImageView.class);
    holder.productTitleInfo = Utils.findRequiredViewAsType(source, R.id.product_title_info, "field 'productTitleInfo'", TextView.class);
    holder.productTitleTheme = Utils.findRequiredViewAsType(source, R.id.product_title_theme, "field 'productTitleTheme'", TextView.class);
    holder.productSellPrice = Utils.findRequiredViewAsType(source, R.id.product_sell_price, "field 'productSellPrice'", TextView.class);
    holder.productOrginalPrice = Utils.findRequiredViewAsType(source, R.id.product_orginal_price, "field 'productOrginalPrice'", TextView.class);
    holder.productSinglePrice = Utils.findRequiredViewAsType(source, R.id.product_single_price, "field 'productSinglePrice'", TextView.class);
    holder.productBuyerNumber = Utils.findRequiredViewAsType(source, R.id.product_buyer_number, "field 'productBuyerNumber'", TextView.class);
    holder.productLogisticsLabel = Utils.findRequiredViewAsType(source, R.id.product_logistics_label, "field 'productLogisticsLabel'", TextView.class);
    holder.recommendItem = Utils.findRequiredViewAsType(source, R.id.recommend_item, "field 'recommendItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoutuanRecommendAdapter.MemberHolder holder = this.holder;
    // A second unbind throws instead of doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a later call hits the check above.
    this.holder = null;

    holder.productImg = null;
    holder.productTitleInfo = null;
    holder.productTitleTheme = null;
    holder.productSellPrice = null;
    holder.productOrginalPrice = null;
    holder.productSinglePrice = null;
    holder.productBuyerNumber = null;
    holder.productLogisticsLabel = null;
    holder.recommendItem = null;
  }
}
