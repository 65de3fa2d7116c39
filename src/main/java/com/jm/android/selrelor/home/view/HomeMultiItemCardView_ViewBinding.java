/*
 * Copies references to the card's child views from an inflated layout into fields of a
 * HomeMultiItemCardView, and later clears them. The constructor looks up each view by its resource
 * id and assigns it directly into the target's package-visible fields, so source must already
 * contain the card's layout when this runs. unbind() undoes that work once: it drops its link to
 * the target first, then nulls the same fields, so the card stops holding its old view tree.
 */
package com.jm.android.selrelor.home.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * Implements ButterKnife's Unbinder, so the code that binds the card gets one handle for releasing
 * all of these view references together.
 */
public class HomeMultiItemCardView_ViewBinding implements Unbinder {
  /**
   * Holds the card until unbind() runs; a null value afterwards means the bindings are already
   * cleared.
   */
  private HomeMultiItemCardView target;

  public HomeMultiItemCardView_ViewBinding(HomeMultiItemCardView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these ids therefore fails here, instead of leaving a null field to fail later.
    target.mRankImageView = Utils.findRequiredViewAsType(source, R.id.rank_iv, "field 'mRankImageView'", CompactImageView.class);
    target.mMainNameView = Utils.findRequiredViewAsType(source, R.id.main_name_tv, "field 'mMainNameView'", TextView.class);
    target.mSubNameView = Utils.findRequiredViewAsType(source, R.id.sub_name_tv, "field 'mSubNameView'", TextView.class);
    target.mNationalFlagView = Utils.findRequiredViewAsType(source, R.id.national_flag_iv, "field 'mNationalFlagView'", CompactImageView.class);
    // findRequiredView still requires the id but does no class check, so this field and the two
    // comment tip layouts below receive a plain View.
    target.mGoodsIconLayout = Utils.findRequiredView(source, R.id.main_icon_layout, "field 'mGoodsIconLayout'");
    target.mGoodsIconView = Utils.findRequiredViewAsType(source, R.id.main_icon_iv, "field 'mGoodsIconView'", CompactImageView.class);
    target.mLiveIconView = Utils.findRequiredViewAsType(source, R.id.live_icon_iv, "field 'mLiveIconView'", CompactImageView.class);
    target.mSelrelorPriceView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_tv, "field 'mSelrelorPriceView'", TextView.class);
    target.mSelrelorPriceIconView = Utils.findRequiredViewAsType(source, R.id.goods_selrelor_price_icon_v, "field 'mSelrelorPriceIconView'", TextView.class);
    target.mMarketPriceView = Utils.findRequiredViewAsType(source, R.id.goods_market_price_tv, "field 'mMarketPriceView'", TextView.class);
    target.mPromo1TextView = Utils.findRequiredViewAsType(source, R.id.promo1_tv, "field 'mPromo1TextView'", TextView.class);
    target.mPromo2TextView = Utils.findRequiredViewAsType(source, R.id.promo2_tv, "field 'mPromo2TextView'", TextView.class);
    target.mPromo3TextView = Utils.findRequiredViewAsType(source, R.id.promo3_tv, "field 'mPromo3TextView'", TextView.class);
    target.mPromoDescTextView = Utils.findRequiredViewAsType(source, R.id.promo_desc_tv, "field 'mPromoDescTextView'", TextView.class);
    target.mPriceMark1TextView = Utils.findRequiredViewAsType(source, R.id.price_mark1_tv, "field 'mPriceMark1TextView'", TextView.class);
    target.mPriceMark2TextView = Utils.findRequiredViewAsType(source, R.id.price_mark2_tv, "field 'mPriceMark2TextView'", TextView.class);
    target.mPriceMark3TextView = Utils.findRequiredViewAsType(source, R.id.price_mark3_tv, "field 'mPriceMark3TextView'", TextView.class);
    target.mAddCardView = Utils.findRequiredViewAsType(source, R.id.add_cart_iv, "field 'mAddCardView'", CompactImageView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipView'", TextView.class);
    target.mCommentTextView = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'mCommentTextView'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", FrameLayout.class);
    target.mCommentPopupImageView = Utils.findRequiredViewAsType(source, R.id.comment_popup_iv, "field 'mCommentPopupImageView'", ImageView.class);
    target.mCommentTipOuterLayout = Utils.findRequiredView(source, R.id.comment_tip_outer_layout, "field 'mCommentTipOuterLayout'");
    target.mCommentTipLayout = Utils.findRequiredView(source, R.id.comment_tip_layout, "field 'mCommentTipLayout'");
    target.mArrowIcon = Utils.findRequiredViewAsType(source, R.id.comment_arrow_iv, "field 'mArrowIcon'", ImageView.class);
    target.mixPriceLayout = Utils.findRequiredViewAsType(source, R.id.mix_price_layout, "field 'mixPriceLayout'", RelativeLayout.class);
    target.mixTitleLayout = Utils.findRequiredViewAsType(source, R.id.mix_title_layout, "field 'mixTitleLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local so the field can be cleared before the card's views are
    // released.
    HomeMultiItemCardView target = this.target;
    // A second call finds the field already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor filled; a view bound above but not cleared here
    // would keep its view tree reachable from the card.
    target.mRankImageView = null;
    target.mMainNameView = null;
    target.mSubNameView = null;
    target.mNationalFlagView = null;
    target.mGoodsIconLayout = null;
    target.mGoodsIconView = null;
    target.mLiveIconView = null;
    target.mSelrelorPriceView = null;
    target.mSelrelorPriceIconView = null;
    target.mMarketPriceView = null;
    target.mPromo1TextView = null;
    target.mPromo2TextView = null;
    target.mPromo3TextView = null;
    target.mPromoDescTextView = null;
    target.mPriceMark1TextView = null;
    target.mPriceMark2TextView = null;
    target.mPriceMark3TextView = null;
    target.mAddCardView = null;
    target.mTipView = null;
    target.mCommentTextView = null;
    target.mCommentLayout = null;
    target.mCommentPopupImageView = null;
    target.mCommentTipOuterLayout = null;
    target.mCommentTipLayout = null;
    target.mArrowIcon = null;
    target.mixPriceLayout = null;
    target.mixTitleLayout = null;
  }
}
