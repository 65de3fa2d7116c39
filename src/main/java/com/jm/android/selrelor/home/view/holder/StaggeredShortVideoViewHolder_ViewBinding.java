/*
 * Connects each view field of StaggeredShortVideoViewHolder to its view in the item layout by id,
 * and clears those fields again on unbind.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class StaggeredShortVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which marks the bindings as cleared.
   */
  private StaggeredShortVideoViewHolder target;

  public StaggeredShortVideoViewHolder_ViewBinding(StaggeredShortVideoViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
    // another type, so the layout and the holder fields must match.
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", CompactImageView.class);
    target.videoImgTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoImgTag'", CompactImageView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'authorImg'", CompactImageView.class);
    target.videoLike = Utils.findRequiredViewAsType(source, R.id.btn_video_like, "field 'videoLike'", CompactImageView.class);
    target.videoLikeLayout = Utils.findRequiredViewAsType(source, R.id.video_like_layout, "field 'videoLikeLayout'", LinearLayout.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.videoImgLayout = Utils.findRequiredViewAsType(source, R.id.video_img_layout, "field 'videoImgLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StaggeredShortVideoViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view reference is dropped, so the holder no longer points at the layout's views after
    // unbind.
    target.videoImg = null;
    target.videoImgTag = null;
    target.videoContent = null;
    target.likeCount = null;
    target.authorImg = null;
    target.videoLike = null;
    target.videoLikeLayout = null;
    target.authorName = null;
    target.videoImgLayout = null;
  }
}
