/*
 * Attaches the gift card row's image and text views to the fields of ApGiftCard.GiftCardVH, and
 * releases them on unbind, which fails with IllegalStateException if called twice.
 */
package com.jm.android.buyflow.adapter.payprocess;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflowbiz.R;

public class ApGiftCard$GiftCardVH_ViewBinding implements Unbinder {
  private ApGiftCard.GiftCardVH holder;

  public ApGiftCard$GiftCardVH_ViewBinding(ApGiftCard.GiftCardVH holder, View source) {
    this.holder = holder;

    // The image must be a CompactImageView. A missing or mistyped view throws with the quoted
    // field name.
    holder.mGiftcardIv = Utils.findRequiredViewAsType(source, R.id.goods_giftcard_img, "field 'mGiftcardIv'", CompactImageView.class);
    holder.mGiftcardTv = Utils.findRequiredViewAsType(source, R.id.goods_giftcard, "field 'mGiftcardTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ApGiftCard.GiftCardVH holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mGiftcardIv = null;
    holder.mGiftcardTv = null;
  }
}
