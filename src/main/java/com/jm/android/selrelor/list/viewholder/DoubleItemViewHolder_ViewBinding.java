/*
 * Connects DoubleItemViewHolder's annotated fields and click method to the views of one inflated
 * cell for ButterKnife. The constructor looks up every required view by id in source, casts it to
 * the field's type and stores it on target; the product image and the activity image also get
 * listeners that forward to viewOnClick. unbind reverses this: it nulls every field, removes the
 * two listeners and can run only once.
 */
package com.jm.android.selrelor.list.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.list.view.MixTextView;
import com.jm.android.selrelor.views.UnableQuickClickTextView;

public class DoubleItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private DoubleItemViewHolder target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been nulled.
   */
  private View goodsIconView;
  private View toActiveView;

  public DoubleItemViewHolder_ViewBinding(final DoubleItemViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has a different type.
    target.rl_item_layout = Utils.findRequiredViewAsType(source, R.id.rl_item_layout, "field 'rl_item_layout'", RelativeLayout.class);
    target.rl_icon_layout = Utils.findRequiredViewAsType(source, R.id.rl_icon_layout, "field 'rl_icon_layout'", RelativeLayout.class);
    // These two views are looked up untyped first, so the same View can both be cast into the
    // field and be given a listener.
    view = Utils.findRequiredView(source, R.id.iv_goods_icon, "field 'iv_goods_icon' and method 'viewOnClick'");
    target.iv_goods_icon = Utils.castView(view, R.id.iv_goods_icon, "field 'iv_goods_icon'", CompactImageView.class);
    goodsIconView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, then
    // forwards the clicked view to viewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_active, "field 'iv_to_active' and method 'viewOnClick'");
    target.iv_to_active = Utils.castView(view, R.id.iv_to_active, "field 'iv_to_active'", CompactImageView.class);
    toActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    target.ll_goods_promote_layout = Utils.findRequiredViewAsType(source, R.id.ll_goods_promote_layout, "field 'll_goods_promote_layout'", LinearLayout.class);
    target.tv_goods_image_overlay = Utils.findRequiredViewAsType(source, R.id.tv_goods_image_overlay, "field 'tv_goods_image_overlay'", TextView.class);
    target.goods_other_promo = Utils.findRequiredViewAsType(source, R.id.goods_other_promo, "field 'goods_other_promo'", TextView.class);
    target.tv_goods_status_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_status_desc, "field 'tv_goods_status_desc'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.bottom_hole_left = Utils.findRequiredViewAsType(source, R.id.bottom_hole_left, "field 'bottom_hole_left'", TextView.class);
    target.bottom_hole_right = Utils.findRequiredViewAsType(source, R.id.bottom_hole_right, "field 'bottom_hole_right'", TextView.class);
    target.tv_add_shopcar = Utils.findRequiredViewAsType(source, R.id.tv_add_shopcar, "field 'tv_add_shopcar'", UnableQuickClickTextView.class);
    target.product_title = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", MixTextView.class);
    target.iv_video_icon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'iv_video_icon'", ImageView.class);
    target.fl_special_mark = Utils.findRequiredViewAsType(source, R.id.fl_special_mark, "field 'fl_special_mark'", LinearLayout.class);
    target.mark_price = Utils.findRequiredViewAsType(source, R.id.mark_price, "field 'mark_price'", TextView.class);
    target.mark_tip = Utils.findRequiredViewAsType(source, R.id.mark_tip, "field 'mark_tip'", TextView.class);
    target.top_hole_left = Utils.findRequiredViewAsType(source, R.id.top_hole_left, "field 'top_hole_left'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    DoubleItemViewHolder target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item_layout = null;
    target.rl_icon_layout = null;
    target.iv_goods_icon = null;
    target.iv_to_active = null;
    target.ll_goods_promote_layout = null;
    target.tv_goods_image_overlay = null;
    target.goods_other_promo = null;
    target.tv_goods_status_desc = null;
    target.tv_goods_price = null;
    target.tv_market_price = null;
    target.bottom_hole_left = null;
    target.bottom_hole_right = null;
    target.tv_add_shopcar = null;
    target.product_title = null;
    target.iv_video_icon = null;
    target.fl_special_mark = null;
    target.mark_price = null;
    target.mark_tip = null;
    target.top_hole_left = null;

    // Uses the saved references because the target's fields are already null at this point.
    goodsIconView.setOnClickListener(null);
    goodsIconView = null;
    toActiveView.setOnClickListener(null);
    toActiveView = null;
  }
}
