/*
 * Wires the view fields of ProductSoldoutRecomRecyclerAdapter.ViewHolder to the views in its item
 * layout, and clears them again. The constructor looks up each id under source and casts the view
 * to the field's type. Utils.findRequiredViewAsType throws an exception naming the field when a
 * view is missing or has another type. unbind nulls every field and drops the target.
 */
package com.jm.android.selrelor.detail.product.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ProductSoldoutRecomRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-cleared marker: a second unbind throws
   * IllegalStateException.
   */
  private ProductSoldoutRecomRecyclerAdapter.ViewHolder target;

  public ProductSoldoutRecomRecyclerAdapter$ViewHolder_ViewBinding(ProductSoldoutRecomRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.goodsIcon = Utils.findRequiredViewAsType(source, R.id.goods_icon, "field 'goodsIcon'", CompactImageView.class);
    target.goodsImageOverlay = Utils.findRequiredViewAsType(source, R.id.goods_image_overlay, "field 'goodsImageOverlay'", TextView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.selrelorPrice = Utils.findRequiredViewAsType(source, R.id.selrelor_price, "field 'selrelorPrice'", TextView.class);
    target.marketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'marketPrice'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.itemlayout = Utils.findRequiredViewAsType(source, R.id.itemlayout, "field 'itemlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductSoldoutRecomRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsIcon = null;
    target.goodsImageOverlay = null;
    target.goodsName = null;
    target.selrelorPrice = null;
    target.marketPrice = null;
    target.moreLayout = null;
    target.itemlayout = null;
  }
}
