/*
 * Binds a card view's fields to child views found by id inside a source view, and later clears
 * them. The constructor looks up each id under source and assigns the matching field on the
 * target, cast to the expected type. A missing id or wrong type makes the Butter Knife lookup
 * throw, with the quoted field name in the message. unbind works only once: it drops the target
 * reference and nulls every field the constructor set, and a second call throws
 * IllegalStateException.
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

public class HomeSingleItemCardView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private HomeSingleItemCardView target;

    /**
     * Every lookup searches the source tree, so all these ids must exist under source when this
     * runs, or construction stops at the first missing one.
     */
    public HomeSingleItemCardView_ViewBinding(HomeSingleItemCardView target, View source) {
        this.target = target;

        // Each call checks both presence and type; for example, a goods_icon_iv view that is not a
        // CompactImageView fails here instead of later at use.
        target.mGoodsIconView = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'mGoodsIconView'", CompactImageView.class);
        target.mLeftRootView = Utils.findRequiredViewAsType(source, R.id.left_root_rl, "field 'mLeftRootView'", RelativeLayout.class);
        target.mTopLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'mTopLeftIconView'", CompactImageView.class);
        target.mTopRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_top_right, "field 'mTopRightIconView'", CompactImageView.class);
        target.mMiddleIconView = Utils.findRequiredViewAsType(source, R.id.icon_center, "field 'mMiddleIconView'", CompactImageView.class);
        target.mBottomLeftIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_left, "field 'mBottomLeftIconView'", CompactImageView.class);
        target.mBottomRightIconView = Utils.findRequiredViewAsType(source, R.id.icon_bottom_right, "field 'mBottomRightIconView'", CompactImageView.class);
        target.mRightRootView = Utils.findRequiredViewAsType(source, R.id.right_root_rl, "field 'mRightRootView'", LinearLayout.class);
        target.mGoodsNameView = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsNameView'", BreakTextView.class);
        target.mPromoRootView = Utils.findRequiredViewAsType(source, R.id.promo_root_ll, "field 'mPromoRootView'", LinearLayout.class);
        target.mPromo1TextView = Utils.findRequiredViewAsType(source, R.id.promo1_tv, "field 'mPromo1TextView'", TextView.class);
        target.mPromo2TextView = Utils.findRequiredViewAsType(source, R.id.promo2_tv, "field 'mPromo2TextView'", TextView.class);
        target.mPromo3TextView = Utils.findRequiredViewAsType(source, R.id.promo3_tv, "field 'mPromo3TextView'", TextView.class);
        target.mPromoDescTextView = Utils.findRequiredViewAsType(source, R.id.promo_desc_tv, "field 'mPromoDescTextView'", TextView.class);
        target.tv_send_address = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tv_send_address'", TextView.class);
        target.mRightBottomRootView = Utils.findRequiredViewAsType(source, R.id.right_bottom_root_ll, "field 'mRightBottomRootView'", RelativeLayout.class);
        target.mAddCardView = Utils.findRequiredViewAsType(source, R.id.add_cart_iv, "field 'mAddCardView'", CompactImageView.class);
        // Bound as a plain View with no type check, as is mCloseView below; the other fields are
        // cast to their declared types.
        target.mPriceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
        target.mSelrelorPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_before_tv, "field 'mSelrelorPriceBeforeView'", TextView.class);
        target.mSelrelorPriceView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_tv, "field 'mSelrelorPriceView'", TextView.class);
        target.mMarketPriceBeforeView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_before_tv, "field 'mMarketPriceBeforeView'", TextView.class);
        target.mMarketPriceView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_tv, "field 'mMarketPriceView'", TextView.class);
        target.mPriceRightView = Utils.findRequiredViewAsType(source, R.id.goods_price_right_tv, "field 'mPriceRightView'", TextView.class);
        target.mGoodsTipView = Utils.findRequiredViewAsType(source, R.id.goods_tip_tv, "field 'mGoodsTipView'", TextView.class);
        target.add_cart_iv_videoCenter = Utils.findRequiredViewAsType(source, R.id.add_cart_iv_videoCenter, "field 'add_cart_iv_videoCenter'", CompactImageView.class);
        target.add_cart_iv_videoCenterNew = Utils.findRequiredViewAsType(source, R.id.add_cart_iv_videoCenterNew, "field 'add_cart_iv_videoCenterNew'", CompactImageView.class);
        target.add_cart_iv_videoNew = Utils.findRequiredViewAsType(source, R.id.add_cart_iv_videoNew, "field 'add_cart_iv_videoNew'", CompactImageView.class);
        target.mCloseView = Utils.findRequiredView(source, R.id.card_close_ll, "field 'mCloseView'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so
        // the binding counts as cleared from this point on.
        HomeSingleItemCardView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields assigned in the constructor, releasing the target's references
        // to the bound view tree.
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
        target.tv_send_address = null;
        target.mRightBottomRootView = null;
        target.mAddCardView = null;
        target.mPriceLayout = null;
        target.mSelrelorPriceBeforeView = null;
        target.mSelrelorPriceView = null;
        target.mMarketPriceBeforeView = null;
        target.mMarketPriceView = null;
        target.mPriceRightView = null;
        target.mGoodsTipView = null;
        target.add_cart_iv_videoCenter = null;
        target.add_cart_iv_videoCenterNew = null;
        target.add_cart_iv_videoNew = null;
        target.mCloseView = null;
    }
}
