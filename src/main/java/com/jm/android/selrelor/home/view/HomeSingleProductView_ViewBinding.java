/*
 * Connects HomeSingleProductView to its inflated layout: the constructor looks up each bound view
 * by id in the source view and stores it in the matching target field, and unbind clears those
 * fields and the target reference.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.selrelor.storage.views.JMEndTextView;

public class HomeSingleProductView_ViewBinding implements Unbinder {
  private HomeSingleProductView target;

  /**
   * findRequiredViewAsType throws if a view id is missing or has the wrong type, and the quoted
   * field name goes into the error message, so the layout must contain all ten ids with matching
   * types.
   */
  public HomeSingleProductView_ViewBinding(HomeSingleProductView target, View source) {
    this.target = target;

    target.home_product_img = Utils.findRequiredViewAsType(source, R.id.home_product_img, "field 'home_product_img'", CompactImageView.class);
    target.home_product_name = Utils.findRequiredViewAsType(source, R.id.home_product_name, "field 'home_product_name'", TextView.class);
    target.home_product_rl = Utils.findRequiredViewAsType(source, R.id.home_product_rl, "field 'home_product_rl'", RelativeLayout.class);
    target.home_product_selrelor_price = Utils.findRequiredViewAsType(source, R.id.home_product_selrelor_price, "field 'home_product_selrelor_price'", TextView.class);
    target.home_product_market_price = Utils.findRequiredViewAsType(source, R.id.home_product_market_price, "field 'home_product_market_price'", JMEndTextView.class);
    target.product_buy_numer = Utils.findRequiredViewAsType(source, R.id.home_product_buy_numer, "field 'product_buy_numer'", TextView.class);
    target.home_ll_addcart_directpay = Utils.findRequiredViewAsType(source, R.id.home_ll_addcart_directpay, "field 'home_ll_addcart_directpay'", LinearLayout.class);
    target.tv_addcart_home = Utils.findRequiredViewAsType(source, R.id.tv_addcart_home, "field 'tv_addcart_home'", TextView.class);
    target.tv_directbuy_home = Utils.findRequiredViewAsType(source, R.id.tv_directbuy_home, "field 'tv_directbuy_home'", TextView.class);
    target.goodsImageOverlay = Utils.findRequiredViewAsType(source, R.id.goods_image_overlay, "field 'goodsImageOverlay'", TextView.class);
  }

  /**
   * A second unbind throws because target was cleared on the first; nulling the fields drops this
   * binding's references to the views.
   */
  @Override
  public void unbind() {
    HomeSingleProductView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_product_img = null;
    target.home_product_name = null;
    target.home_product_rl = null;
    target.home_product_selrelor_price = null;
    target.home_product_market_price = null;
    target.product_buy_numer = null;
    target.home_ll_addcart_directpay = null;
    target.tv_addcart_home = null;
    target.tv_directbuy_home = null;
    target.goodsImageOverlay = null;
  }
}
