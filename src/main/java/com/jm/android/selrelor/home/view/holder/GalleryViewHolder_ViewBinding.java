/*
 * Connects GalleryViewHolder's annotated banner field to its view. The constructor looks up
 * card_banner_layout in the source view and fails if that view is missing or is not a
 * BannerLayout. unbind clears the field once and throws on a second call.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.view.BannerLayout;

public class GalleryViewHolder_ViewBinding implements Unbinder {
  private GalleryViewHolder target;

  public GalleryViewHolder_ViewBinding(GalleryViewHolder target, View source) {
    this.target = target;

    target.mBannerLayout = Utils.findRequiredViewAsType(source, R.id.card_banner_layout, "field 'mBannerLayout'", BannerLayout.class);
  }

  @Override
  public void unbind() {
    GalleryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerLayout = null;
  }
}
