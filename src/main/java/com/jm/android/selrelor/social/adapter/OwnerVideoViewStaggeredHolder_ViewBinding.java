/*
 * ButterKnife binder: the constructor finds each required child view of source by id and assigns
 * it to the matching holder field, and unbind sets those fields back to null.
 * Utils.findRequiredView throws with the field's name when a view is missing, and the AsType
 * variant also when its class doesn't match.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class OwnerVideoViewStaggeredHolder_ViewBinding implements Unbinder {
  private OwnerVideoViewStaggeredHolder target;

  public OwnerVideoViewStaggeredHolder_ViewBinding(OwnerVideoViewStaggeredHolder target,
      View source) {
    this.target = target;

    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", CompactImageView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    // Declared as a plain View, so no type check is applied.
    target.likeCountLayout = Utils.findRequiredView(source, R.id.video_like_layout, "field 'likeCountLayout'");
    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'authorImg'", CompactImageView.class);
    target.videoLike = Utils.findRequiredViewAsType(source, R.id.btn_video_like, "field 'videoLike'", CompactImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.videoIcon = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoIcon'", ImageView.class);
    target.video_txt_number = Utils.findRequiredViewAsType(source, R.id.video_txt_number, "field 'video_txt_number'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerVideoViewStaggeredHolder target = this.target;
    // Unbind may run only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the holder is released even before its fields are nulled.
    this.target = null;

    target.videoImg = null;
    target.videoContent = null;
    target.likeCount = null;
    target.likeCountLayout = null;
    target.authorImg = null;
    target.videoLike = null;
    target.authorName = null;
    target.videoIcon = null;
    target.video_txt_number = null;
  }
}
