/*
 * Binding class for ShopInfoView: ButterKnife.bind(this, contentView) constructs it, and it
 * assigns each @BindView field of the target by looking up its id under the inflated root. Each
 * lookup is required and typed, so a missing id or a view of the wrong class makes construction
 * throw instead of leaving a null field. unbind reverses the assignments and may run only once.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * Holds the target only between construction and unbind; its null state marks the binding as
 * cleared.
 */
public class ShopInfoView_ViewBinding implements Unbinder {
  private ShopInfoView target;

  public ShopInfoView_ViewBinding(ShopInfoView target, View source) {
    this.target = target;

    // Ids and field names must match the @BindView annotations in ShopInfoView; the quoted field
    // name appears only in the error raised when a lookup fails.
    target.shopInfoIcon = Utils.findRequiredViewAsType(source, R.id.shop_icon, "field 'shopInfoIcon'", CompactImageView.class);
    target.shopInfoName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopInfoName'", TextView.class);
    target.shopUrlText = Utils.findRequiredViewAsType(source, R.id.shop_url_text, "field 'shopUrlText'", TextView.class);
    target.llEnterShop = Utils.findRequiredViewAsType(source, R.id.ll_enter_shop, "field 'llEnterShop'", LinearLayout.class);
    target.fl_auth_icon = Utils.findRequiredViewAsType(source, R.id.fl_auth_icon, "field 'fl_auth_icon'", FrameLayout.class);
    target.ll_count_layout = Utils.findRequiredViewAsType(source, R.id.ll_count_layout, "field 'll_count_layout'", LinearLayout.class);
    target.tv_tag_text = Utils.findRequiredViewAsType(source, R.id.tv_tag_text, "field 'tv_tag_text'", TextView.class);
    target.tv_attention_count = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'tv_attention_count'", TextView.class);
    target.tv_product_count = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tv_product_count'", TextView.class);
    target.tv_sell_count = Utils.findRequiredViewAsType(source, R.id.tv_sell_count, "field 'tv_sell_count'", TextView.class);
    // The two dividers are declared as plain View, so they use the untyped lookup with no class
    // check.
    target.v_line_1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'v_line_1'");
    target.v_line_2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'v_line_2'");
    target.tvFavShop = Utils.findRequiredViewAsType(source, R.id.tv_shop_fav, "field 'tvFavShop'", TextView.class);
    target.tvBubbleText = Utils.findRequiredViewAsType(source, R.id.tv_bubble_text, "field 'tvBubbleText'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopInfoView target = this.target;
    // A second unbind throws instead of silently clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments updateContent and the click handlers would dereference null fields,
    // so the view must not be updated once unbound.
    target.shopInfoIcon = null;
    target.shopInfoName = null;
    target.shopUrlText = null;
    target.llEnterShop = null;
    target.fl_auth_icon = null;
    target.ll_count_layout = null;
    target.tv_tag_text = null;
    target.tv_attention_count = null;
    target.tv_product_count = null;
    target.tv_sell_count = null;
    target.v_line_1 = null;
    target.v_line_2 = null;
    target.tvFavShop = null;
    target.tvBubbleText = null;
  }
}
