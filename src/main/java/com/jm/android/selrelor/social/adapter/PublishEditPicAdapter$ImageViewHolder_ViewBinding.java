/*
 * Looks up the picture, delete button and border views of one picture item by resource id and
 * stores them in the holder's fields. A lookup fails if its view is missing or has another type.
 * unbind later sets those fields back to null, so the holder no longer references the views.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class PublishEditPicAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private PublishEditPicAdapter.ImageViewHolder target;

  public PublishEditPicAdapter$ImageViewHolder_ViewBinding(PublishEditPicAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.mIvPostImage = Utils.findRequiredViewAsType(source, R.id.iv_post_image, "field 'mIvPostImage'", CompactImageView.class);
    target.mIvDeleteImageBtn = Utils.findRequiredViewAsType(source, R.id.iv_delete_image_btn, "field 'mIvDeleteImageBtn'", ImageView.class);
    target.mIvBorder = Utils.findRequiredViewAsType(source, R.id.image_border, "field 'mIvBorder'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishEditPicAdapter.ImageViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPostImage = null;
    target.mIvDeleteImageBtn = null;
    target.mIvBorder = null;
  }
}
