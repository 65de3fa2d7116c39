/*
 * Finds the gift-card image and name views by id in an inflated row and assigns them to the
 * holder; unbind nulls both so the holder stops referencing the row.
 */
package com.jm.android.selrelor.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class ApGiftCard$GiftCardVH_ViewBinding implements Unbinder {
  private ApGiftCard.GiftCardVH target;

  public ApGiftCard$GiftCardVH_ViewBinding(ApGiftCard.GiftCardVH target, View source) {
    this.target = target;

    target.mGiftcardIv = Utils.findRequiredViewAsType(source, R.id.goods_giftcard_img, "field 'mGiftcardIv'", CompactImageView.class);
    target.mGiftcardTv = Utils.findRequiredViewAsType(source, R.id.goods_giftcard, "field 'mGiftcardTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApGiftCard.GiftCardVH target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGiftcardIv = null;
    target.mGiftcardTv = null;
  }
}
