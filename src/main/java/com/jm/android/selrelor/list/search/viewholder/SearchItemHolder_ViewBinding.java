/*
 * The ButterKnife binding for SearchItemHolder. Its constructor looks up each of the holder's
 * sixteen bound views by id in the source view, checks the type, and writes the view into the
 * holder's field; unbind sets the same sixteen fields back to null. Because the fields are
 * assigned directly from this class, they cannot be private in the holder. ButterKnife.bind in the
 * holder's initViews creates this object and returns it as the Unbinder.
 */
package com.jm.android.selrelor.list.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class SearchItemHolder_ViewBinding implements Unbinder {
  private SearchItemHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has the wrong
   * class, and the quoted field name goes into that error message. Each lookup is independent, so
   * their order does not matter.
   */
  public SearchItemHolder_ViewBinding(SearchItemHolder target, View source) {
    this.target = target;

    target.tv_product_price = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tv_product_price'", TextView.class);
    target.tv_fushu_info = Utils.findRequiredViewAsType(source, R.id.tv_fushu_info, "field 'tv_fushu_info'", TextView.class);
    target.bottom_hole_left = Utils.findRequiredViewAsType(source, R.id.bottom_hole_left, "field 'bottom_hole_left'", TextView.class);
    target.bottom_hole_right = Utils.findRequiredViewAsType(source, R.id.bottom_hole_right, "field 'bottom_hole_right'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.tv_soldout = Utils.findRequiredViewAsType(source, R.id.tv_soldout, "field 'tv_soldout'", TextView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", MixTextView.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    target.iv_product_image = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'iv_product_image'", CompactImageView.class);
    target.iv_to_active = Utils.findRequiredViewAsType(source, R.id.iv_to_active, "field 'iv_to_active'", CompactImageView.class);
    target.tv_add_shopcar = Utils.findRequiredViewAsType(source, R.id.tv_add_shopcar, "field 'tv_add_shopcar'", UnableQuickClickTextView.class);
    target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", ImageView.class);
    target.fl_special_mark = Utils.findRequiredViewAsType(source, R.id.fl_special_mark, "field 'fl_special_mark'", LinearLayout.class);
    target.mark_price = Utils.findRequiredViewAsType(source, R.id.mark_price, "field 'mark_price'", TextView.class);
    target.mark_tip = Utils.findRequiredViewAsType(source, R.id.mark_tip, "field 'mark_tip'", TextView.class);
    target.top_hole_left = Utils.findRequiredViewAsType(source, R.id.top_hole_left, "field 'top_hole_left'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally and cleared before the fields are nulled, so a second unbind
    // finds null and throws instead of running again.
    SearchItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views of the bound layout.
    target.tv_product_price = null;
    target.tv_fushu_info = null;
    target.bottom_hole_left = null;
    target.bottom_hole_right = null;
    target.tv_market_price = null;
    target.tv_soldout = null;
    target.product_title = null;
    target.ll_promotion = null;
    target.iv_product_image = null;
    target.iv_to_active = null;
    target.tv_add_shopcar = null;
    target.video_icon = null;
    target.fl_special_mark = null;
    target.mark_price = null;
    target.mark_tip = null;
    target.top_hole_left = null;
  }
}
