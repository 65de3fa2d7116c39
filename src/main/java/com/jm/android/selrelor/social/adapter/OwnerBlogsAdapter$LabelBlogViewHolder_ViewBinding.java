/*
 * Wires the views of one two-column blog row into a LabelBlogViewHolder and later releases them.
 * The constructor fills every field the holder needs from the inflated row, so the holder's fields
 * can be read only after it has run. unbind undoes that work and may run only once.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.widget.RoundCornerImgView;

public class OwnerBlogsAdapter$LabelBlogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null also marks the bindings as already
   * released.
   */
  private OwnerBlogsAdapter.LabelBlogViewHolder target;

  /**
   * Each lookup searches source by id and casts to the given class, and fails with an
   * IllegalStateException naming the field when the view is absent, so a row layout missing any of
   * these ids fails here rather than with a later NullPointerException.
   */
  public OwnerBlogsAdapter$LabelBlogViewHolder_ViewBinding(OwnerBlogsAdapter.LabelBlogViewHolder target,
      View source) {
    this.target = target;

    target.mRelEmpty = Utils.findRequiredViewAsType(source, R.id.rel_owner_empty, "field 'mRelEmpty'", RelativeLayout.class);
    target.mImagePost = Utils.findRequiredViewAsType(source, R.id.image_owner_post, "field 'mImagePost'", ImageView.class);
    target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv_owner_empty_title, "field 'mTvPost'", TextView.class);
    // Each left/right pair becomes a two-element array with the left view at index 0 and the right
    // at index 1, matching the column index i that the adapter uses for shows[i]; nulls would be
    // dropped, but required lookups never return null, so every array keeps both entries.
    target.mLinFather = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_left, "field 'mLinFather'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_right, "field 'mLinFather'", LinearLayout.class));
    target.mImageIcons = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_image_icon_left, "field 'mImageIcons'", RoundCornerImgView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_image_icon_right, "field 'mImageIcons'", RoundCornerImgView.class));
    target.mTvIntroducts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_introduct_left, "field 'mTvIntroducts'", TextMoreLineView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_introduct_right, "field 'mTvIntroducts'", TextMoreLineView.class));
    target.mImageCommentTag = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_imag_comment_tag_left, "field 'mImageCommentTag'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_imag_comment_tag_right, "field 'mImageCommentTag'", ImageView.class));
    target.mLayoutComment = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_comment_left_layout, "field 'mLayoutComment'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_comment_right_layout, "field 'mLayoutComment'", RelativeLayout.class));
    target.mTvCommentNum = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_comment_num_left, "field 'mTvCommentNum'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_comment_num_right, "field 'mTvCommentNum'", TextView.class));
    target.mImageThumbsTag = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_imag_thumbs_tag_left, "field 'mImageThumbsTag'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_imag_thumbs_tag_right, "field 'mImageThumbsTag'", ImageView.class));
    target.mLayoutThumbs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_praise_left_layout, "field 'mLayoutThumbs'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_praise_right_layout, "field 'mLayoutThumbs'", RelativeLayout.class));
    target.mTvThumbsNum = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_thumbs_num_left, "field 'mTvThumbsNum'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.label_blog_tv_thumbs_num_right, "field 'mTvThumbsNum'", TextView.class));
  }

  @Override
  public void unbind() {
    OwnerBlogsAdapter.LabelBlogViewHolder target = this.target;
    // A second call finds the reference already null and throws, so callers must unbind exactly
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row views be collected even while the holder object
    // itself is still referenced.
    target.mRelEmpty = null;
    target.mImagePost = null;
    target.mTvPost = null;
    target.mLinFather = null;
    target.mImageIcons = null;
    target.mTvIntroducts = null;
    target.mImageCommentTag = null;
    target.mLayoutComment = null;
    target.mTvCommentNum = null;
    target.mImageThumbsTag = null;
    target.mLayoutThumbs = null;
    target.mTvThumbsNum = null;
  }
}
