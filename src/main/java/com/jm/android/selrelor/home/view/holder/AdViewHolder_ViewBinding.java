/*
 * Fills AdViewHolder's three view fields from the item view by resource id, and ButterKnife's
 * Utils throws if a required view is missing or has the wrong type. unbind nulls the fields and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class AdViewHolder_ViewBinding implements Unbinder {
  private AdViewHolder target;

  public AdViewHolder_ViewBinding(AdViewHolder target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.ad_root_rl, "field 'mRootView'");
    // The image view is also checked to be a CompactImageView, because the holder loads images
    // into that type.
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'mAdImageView'", CompactImageView.class);
    target.mCloseView = Utils.findRequiredView(source, R.id.card_close_ll, "field 'mCloseView'");
  }

  @Override
  public void unbind() {
    AdViewHolder target = this.target;
    // A null target means unbind has already run once; the throw stops the fields being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAdImageView = null;
    target.mCloseView = null;
  }
}
