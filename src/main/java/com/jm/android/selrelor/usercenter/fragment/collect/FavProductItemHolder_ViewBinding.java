/*
 * Binds the views of one favourite-product list item to the holder's fields, and later clears
 * them. The constructor finds each view by resource id inside the item view and stores it in the
 * matching holder field. unbind then nulls those fields and drops the holder reference. unbind
 * works once per binding object: a second call finds the holder already cleared and throws.
 */
package com.jm.android.selrelor.usercenter.fragment.collect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.selrelor.uiwidget.AdaptionSizeTextView;

public class FavProductItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and reset to null by unbind, so a non-null
   * value shows the bindings are still live.
   */
  private FavProductItemHolder target;

  /**
   * source is the item's root view. Every id below must exist in it with a compatible view type;
   * otherwise the lookup fails rather than leaving a field null.
   */
  public FavProductItemHolder_ViewBinding(final FavProductItemHolder target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the view is missing or
    // has the wrong type.
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_img_cover, "field 'imageCover'", CompactImageView.class);
    target.tvCoverMaskLabel = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_cover_mask, "field 'tvCoverMaskLabel'", TextView.class);
    target.tvInvalid = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_invalid, "field 'tvInvalid'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_title, "field 'tvTitle'", TextView.class);
    target.tvFindSimilar = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_find_similar, "field 'tvFindSimilar'", TextView.class);
    target.imgAddCart = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_imgbtn_shopping_cart, "field 'imgAddCart'", ImageView.class);
    target.btnAddNotice = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_alarm_on_sale, "field 'btnAddNotice'", TextView.class);
    target.btnRemoveNotice = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_cancel_alarm, "field 'btnRemoveNotice'", TextView.class);
    target.tvSelrelorPrice = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_price, "field 'tvSelrelorPrice'", TextView.class);
    // The layout must declare AdaptionSizeTextView, or a subclass of it, at this id for the typed
    // lookup to succeed.
    target.tvPriceReduction = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_tv_price_reduction, "field 'tvPriceReduction'", AdaptionSizeTextView.class);
    target.imgPriceReduction = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_img_price_reduction, "field 'imgPriceReduction'", ImageView.class);
    target.llPromoTags = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_ll_promo_tags, "field 'llPromoTags'", LinearLayout.class);
    target.imgExpandActivities = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_imgbtn_expand_activities, "field 'imgExpandActivities'", ImageView.class);
    target.frameExpandActivities = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_frame_expand_activities, "field 'frameExpandActivities'", FrameLayout.class);
    target.flPromoTagsContainer = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_fl_promo_tags_container, "field 'flPromoTagsContainer'", FrameLayout.class);
    target.vgStickyHeader = Utils.findRequiredViewAsType(source, R.id.uc_item_fav_product_sticky_header, "field 'vgStickyHeader'", ViewGroup.class);
    target.imgSelectStatus = Utils.findRequiredViewAsType(source, R.id.uc_fav_product_img_select, "field 'imgSelectStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local so that the fields below can still be cleared after
    // this.target is reset.
    FavProductItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeat call hits the exception above.
    this.target = null;

    // Releasing each view reference lets the item's views be collected even while the holder
    // itself stays reachable.
    target.imageCover = null;
    target.tvCoverMaskLabel = null;
    target.tvInvalid = null;
    target.tvTitle = null;
    target.tvFindSimilar = null;
    target.imgAddCart = null;
    target.btnAddNotice = null;
    target.btnRemoveNotice = null;
    target.tvSelrelorPrice = null;
    target.tvPriceReduction = null;
    target.imgPriceReduction = null;
    target.llPromoTags = null;
    target.imgExpandActivities = null;
    target.frameExpandActivities = null;
    target.flPromoTagsContainer = null;
    target.vgStickyHeader = null;
    target.imgSelectStatus = null;
  }
}
