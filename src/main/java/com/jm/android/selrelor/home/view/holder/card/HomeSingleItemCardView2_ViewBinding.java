/*
 * ButterKnife binding that fills every view field of HomeSingleItemCardView2 from one source view.
 * The constructor looks up each id and assigns it to the matching field, and unbind nulls the same
 * fields once. Construction must finish before the card view reads its fields. After unbind the
 * object is spent and a further call throws.
 */
package com.jm.android.selrelor.home.view.holder.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.BreakTextView;

public class HomeSingleItemCardView2_ViewBinding implements Unbinder {
  private HomeSingleItemCardView2 target;

  public HomeSingleItemCardView2_ViewBinding(HomeSingleItemCardView2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has another type, so
    // the layout must contain every id below. The first failure stops binding and leaves the later
    // fields unset.
    target.mGoodsIconView = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'mGoodsIconView'", ImageView.class);
    target.mLeftRootView = Utils.findRequiredViewAsType(source, R.id.left_root_rl, "field 'mLeftRootView'", RelativeLayout.class);
    // Five overlay icons, one per corner plus the center, all CompactImageView; a layout with a
    // plain ImageView at one of these ids fails the type check.
    target.mTopLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'mTopLeftIconView'", CompactImageView.class);
    target.mTopRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_right, "field 'mTopRightIconView'", CompactImageView.class);
    target.mMiddleIconView = Utils.findRequiredViewAsType(source, R.id.icon_center, "field 'mMiddleIconView'", CompactImageView.class);
    target.mBottomLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_left, "field 'mBottomLeftIconView'", CompactImageView.class);
    target.mBottomRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_right, "field 'mBottomRightIconView'", CompactImageView.class);
    // The goods_name id must point at a BreakTextView, not an ordinary TextView.
    target.mGoodsNameView = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsNameView'", BreakTextView.class);
    target.iv_add_cart = Utils.findRequiredViewAsType(source, R.id.iv_add_cart, "field 'iv_add_cart'", ImageView.class);
    // Three promo text slots plus a description are bound in order; nothing here decides which of
    // them are shown.
    target.mPromo1TextView = Utils.findRequiredViewAsType(source, R.id.promo1_tv, "field 'mPromo1TextView'", TextView.class);
    target.mPromo2TextView = Utils.findRequiredViewAsType(source, R.id.promo2_tv, "field 'mPromo2TextView'", TextView.class);
    target.mPromo3TextView = Utils.findRequiredViewAsType(source, R.id.promo3_tv, "field 'mPromo3TextView'", TextView.class);
    target.mPromoDescTextView = Utils.findRequiredViewAsType(source, R.id.promo_desc_tv, "field 'mPromoDescTextView'", TextView.class);
    // Label slots one to three, each a required TextView.
    target.tv_label_1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'tv_label_1'", TextView.class);
    target.tv_label_2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'tv_label_2'", TextView.class);
    target.tv_label_3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'tv_label_3'", TextView.class);
    // Price views come in before/value pairs for the selrelor price and the market price, followed
    // by a view to their right and a tip line.
    target.mSelrelorPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_before_tv, "field 'mSelrelorPriceBeforeView'", TextView.class);
    target.mSelrelorPriceView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_tv, "field 'mSelrelorPriceView'", TextView.class);
    target.mMarketPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_before_tv, "field 'mMarketPriceBeforeView'", TextView.class);
    target.mMarketPriceView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_tv, "field 'mMarketPriceView'", TextView.class);
    target.mPriceRightView = Utils.findRequiredViewAsType(source, R.id.goods_price_right_tv, "field 'mPriceRightView'", TextView.class);
    target.mGoodsTipView = Utils.findRequiredViewAsType(source, R.id.goods_tip_tv, "field 'mGoodsTipView'", TextView.class);
    // Bound with findRequiredView rather than the typed variant, so any View type is accepted for
    // the close area.
    target.mCloseView = Utils.findRequiredView(source, R.id.card_close_ll, "field 'mCloseView'");
      // Bound last but still required, so a layout without tv_special_title fails here after all
      // the other fields are already set.
      target.tv_special_title =Utils.findRequiredViewAsType(source, R.id.tv_special_title, "field 'tv_special_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeSingleItemCardView2 target = this.target;
    // Clearing target before nulling the fields makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the card view's references to its child views; this list mirrors
    // the constructor, so a field added there must be cleared here as well.
    target.mGoodsIconView = null;
    target.mLeftRootView = null;
    target.mTopLeftIconView = null;
    target.mTopRightIconView = null;
    target.mMiddleIconView = null;
    target.mBottomLeftIconView = null;
    target.mBottomRightIconView = null;
    target.mGoodsNameView = null;
    target.iv_add_cart = null;
    target.mPromo1TextView = null;
    target.mPromo2TextView = null;
    target.mPromo3TextView = null;
    target.mPromoDescTextView = null;
    target.tv_label_1 = null;
    target.tv_label_2 = null;
    target.tv_label_3 = null;
    target.mSelrelorPriceBeforeView = null;
    target.mSelrelorPriceView = null;
    target.mMarketPriceBeforeView = null;
    target.mMarketPriceView = null;
    target.mPriceRightView = null;
    target.mGoodsTipView = null;
    target.mCloseView = null;
      target.tv_special_title = null;
  }
}
