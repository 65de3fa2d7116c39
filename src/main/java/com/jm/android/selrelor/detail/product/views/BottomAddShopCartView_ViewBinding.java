/*
 * Looks up the child views of a BottomAddShopCartView by resource id inside the given source view
 * and stores them straight into the view's fields. unbind then sets those same fields back to
 * null. All lookups happen in the constructor, so the target's fields are filled as soon as this
 * object exists. The object supports exactly one unbind: the first call clears the stored target,
 * and any later call throws IllegalStateException.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tabbar.BadgeView;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class BottomAddShopCartView_ViewBinding implements Unbinder {
  /**
   * Holds the view until unbind runs, and is null afterwards. A null value here is how a repeated
   * unbind is detected.
   */
  private BottomAddShopCartView target;

  public BottomAddShopCartView_ViewBinding(BottomAddShopCartView target, View source) {
    this.target = target;

    // Each typed lookup requires its id to be present in source and the view to have the given
    // class. Otherwise the call throws, and the quoted field name appears in the message. The
    // layout must therefore contain every id listed below.
    target.addShopcar = Utils.findRequiredViewAsType(source, R.id.add_shopcar, "field 'addShopcar'", UnableQuickClickTextView.class);
    target.shopcarNumberTv = Utils.findRequiredViewAsType(source, R.id.shopcar_number_tv, "field 'shopcarNumberTv'", BadgeView.class);
    target.shopcartLayout = Utils.findRequiredViewAsType(source, R.id.shopcart_layout, "field 'shopcartLayout'", RelativeLayout.class);
    target.shopStoreLayout = Utils.findRequiredViewAsType(source, R.id.shopstore_layout, "field 'shopStoreLayout'", RelativeLayout.class);
    target.customerServiceLayout = Utils.findRequiredViewAsType(source, R.id.customerservice_layout, "field 'customerServiceLayout'", RelativeLayout.class);
    target.tvDirectbuy = Utils.findRequiredViewAsType(source, R.id.tv_directbuy, "field 'tvDirectbuy'", UnableQuickClickTextView.class);
    target.tvAddcart = Utils.findRequiredViewAsType(source, R.id.tv_addcart, "field 'tvAddcart'", UnableQuickClickTextView.class);
    target.rlDirectpayAddcart = Utils.findRequiredViewAsType(source, R.id.rl_directpay_addcart, "field 'rlDirectpayAddcart'", LinearLayout.class);
    // These four are fetched as plain View objects, so only their presence is required and no type
    // is checked.
    target.shopcart_line = Utils.findRequiredView(source, R.id.shopcart_line, "field 'shopcart_line'");
    target.customerservice_line = Utils.findRequiredView(source, R.id.customerservice_line, "field 'customerservice_line'");
    target.view_fenge_line = Utils.findRequiredView(source, R.id.view_fenge_line, "field 'view_fenge_line'");
    target.videobuy_xuanfu_layout = Utils.findRequiredView(source, R.id.videobuy_xuanfu_layout, "field 'videobuy_xuanfu_layout'");
    target.active_end_time = Utils.findRequiredViewAsType(source, R.id.active_end_time, "field 'active_end_time'", TextView.class);
    target.videobuy_xuanfu_image = Utils.findRequiredViewAsType(source, R.id.videobuy_xuanfu_image, "field 'videobuy_xuanfu_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BottomAddShopCartView target = this.target;
    // A second unbind ends here, because the first call set the stored reference to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the target no longer holds references to its inflated children once
    // it is unbound.
    target.addShopcar = null;
    target.shopcarNumberTv = null;
    target.shopcartLayout = null;
    target.shopStoreLayout = null;
    target.customerServiceLayout = null;
    target.tvDirectbuy = null;
    target.tvAddcart = null;
    target.rlDirectpayAddcart = null;
    target.shopcart_line = null;
    target.customerservice_line = null;
    target.view_fenge_line = null;
    target.videobuy_xuanfu_layout = null;
    target.active_end_time = null;
    target.videobuy_xuanfu_image = null;
  }
}
