/*
 * Butter Knife binding for ContentViewHolder. The constructor looks up each required view in
 * source by id, casts it to the field's type and stores it on the holder. unbind clears every one
 * of those fields and drops the holder reference.
 */
package com.jm.component.shortvideo.activities.label.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.component.shortvideo.R;

public class ContentViewHolder_ViewBinding implements Unbinder {
  private ContentViewHolder target;

  /**
   * ButterKnife.bind in ContentViewHolder finds this class by its name. The holder's annotations
   * name R2 ids, while the lookups here use the matching R ids at runtime.
   */
  public ContentViewHolder_ViewBinding(ContentViewHolder target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type. The quoted field name is used in the
    // error message.
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", CompactImageView.class);
    target.videoImgTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoImgTag'", CompactImageView.class);
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'likeCount'", TextView.class);
    target.authorImg = Utils.findRequiredViewAsType(source, R.id.author_img, "field 'authorImg'", CompactImageView.class);
    target.videoLike = Utils.findRequiredViewAsType(source, R.id.btn_video_like, "field 'videoLike'", CompactImageView.class);
    target.videoLikeLayout = Utils.findRequiredViewAsType(source, R.id.video_like_layout, "field 'videoLikeLayout'", LinearLayout.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.videoImgLayout = Utils.findRequiredViewAsType(source, R.id.video_img_layout, "field 'videoImgLayout'", RelativeLayout.class);
    target.txtFirstPublish = Utils.findRequiredViewAsType(source, R.id.txt_first_publish, "field 'txtFirstPublish'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind call fails at the check above instead of touching
    // the holder again.
    this.target = null;

    target.videoImg = null;
    target.videoImgTag = null;
    target.videoContent = null;
    target.likeCount = null;
    target.authorImg = null;
    target.videoLike = null;
    target.videoLikeLayout = null;
    target.authorName = null;
    target.videoImgLayout = null;
    target.txtFirstPublish = null;
  }
}
