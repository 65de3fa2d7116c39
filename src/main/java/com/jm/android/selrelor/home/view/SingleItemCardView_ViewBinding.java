/*
 * Wires a SingleItemCardView's view fields to child views of a given root, looked up by resource
 * id, and clears them again on unbind. The constructor does every lookup eagerly, so all of the
 * target's fields are filled as soon as it returns. unbind nulls the same set of fields and then
 * the stored target, so a second unbind throws. The constructor must have run before unbind is
 * called.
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
import com.jm.android.selrelor.widget.BreakTextView;

public class SingleItemCardView_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind; null here is what marks the bindings as already
     * cleared.
     */
    private SingleItemCardView target;

    /**
     * Each lookup searches source for the id and casts the result to the given class;
     * ButterKnife's Utils fails with an IllegalStateException that names the field from its
     * description string when a required view is absent, so the layout behind source must contain
     * every id used here.
     */
    public SingleItemCardView_ViewBinding(SingleItemCardView target, View source) {
        this.target = target;
        target.mGoodsIconView = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'mGoodsIconView'", CompactImageView.class);
        target.mLeftRootView = Utils.findRequiredViewAsType(source, R.id.left_root_rl, "field 'mLeftRootView'", RelativeLayout.class);
        target.mTopLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'mTopLeftIconView'", CompactImageView.class);
        target.mTopRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_right, "field 'mTopRightIconView'", CompactImageView.class);
        target.mMiddleIconView = Utils.findRequiredViewAsType(source, R.id.icon_center, "field 'mMiddleIconView'", CompactImageView.class);
        target.mBottomLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_left, "field 'mBottomLeftIconView'", CompactImageView.class);
        target.mBottomRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_right, "field 'mBottomRightIconView'", CompactImageView.class);
        target.mRightRootView = Utils.findRequiredViewAsType(source, R.id.right_root_rl, "field 'mRightRootView'", RelativeLayout.class);
        target.mGoodsNameView = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsNameView'", BreakTextView.class);
        target.mPromoRootView = Utils.findRequiredViewAsType(source, R.id.promo_root_ll, "field 'mPromoRootView'", LinearLayout.class);
        target.mPromo1TextView = Utils.findRequiredViewAsType(source, R.id.promo1_tv, "field 'mPromo1TextView'", TextView.class);
        target.mPromo2TextView = Utils.findRequiredViewAsType(source, R.id.promo2_tv, "field 'mPromo2TextView'", TextView.class);
        target.mPromo3TextView = Utils.findRequiredViewAsType(source, R.id.promo3_tv, "field 'mPromo3TextView'", TextView.class);
        target.mPromoDescTextView = Utils.findRequiredViewAsType(source, R.id.promo_desc_tv, "field 'mPromoDescTextView'", TextView.class);
        target.mRightBottomRootView = Utils.findRequiredViewAsType(source, R.id.right_bottom_root_ll, "field 'mRightBottomRootView'", RelativeLayout.class);
        target.mAddCardView = Utils.findRequiredViewAsType(source, R.id.add_cart_iv, "field 'mAddCardView'", CompactImageView.class);
        // These two lookups pass no class, so the fields receive a plain View and any widget type
        // under those ids is accepted without a cast.
        target.mPriceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
        target.mSelrelorPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_before_tv, "field 'mSelrelorPriceBeforeView'", TextView.class);
        target.mSelrelorPriceView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_tv, "field 'mSelrelorPriceView'", TextView.class);
        target.mMarketPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_before_tv, "field 'mMarketPriceBeforeView'", TextView.class);
        target.mMarketPriceView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_tv, "field 'mMarketPriceView'", TextView.class);
        target.mPriceRightView = Utils.findRequiredViewAsType(source, R.id.goods_price_right_tv, "field 'mPriceRightView'", TextView.class);
        target.mGoodsTipView = Utils.findRequiredViewAsType(source, R.id.goods_tip_tv, "field 'mGoodsTipView'", TextView.class);
        target.mCloseView = Utils.findRequiredView(source, R.id.card_close_ll, "field 'mCloseView'");
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reads the field into a local so it can be cleared before the target's own fields are
        // nulled below.
        SingleItemCardView target = this.target;
        // Rejects a repeated unbind rather than silently nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored target first is what makes any later unbind reach the exception
        // above.
        this.target = null;
        // Nulling each field drops the target's references into the view hierarchy; code in the
        // target that touches these fields after unbind gets null. This list mirrors the
        // constructor, so a field bound there needs a matching line here.
        target.mGoodsIconView = null;
        target.mLeftRootView = null;
        target.mTopLeftIconView = null;
        target.mTopRightIconView = null;
        target.mMiddleIconView = null;
        target.mBottomLeftIconView = null;
        target.mBottomRightIconView = null;
        target.mRightRootView = null;
        target.mGoodsNameView = null;
        target.mPromoRootView = null;
        target.mPromo1TextView = null;
        target.mPromo2TextView = null;
        target.mPromo3TextView = null;
        target.mPromoDescTextView = null;
        target.mRightBottomRootView = null;
        target.mAddCardView = null;
        target.mPriceLayout = null;
        target.mSelrelorPriceBeforeView = null;
        target.mSelrelorPriceView = null;
        target.mMarketPriceBeforeView = null;
        target.mMarketPriceView = null;
        target.mPriceRightView = null;
        target.mGoodsTipView = null;
        target.mCloseView = null;
    }
}
