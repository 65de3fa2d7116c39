/*
 * Connects each view field of the adapter's BaseViewHolder to its view in an inflated row by
 * resource id, and clears those fields again on unbind. The constructor looks up every id under
 * the source view and assigns it to the holder, so a row layout lacking any of these ids fails
 * when the holder is built rather than later in the adapter. unbind releases the holder's view
 * references and may succeed only once per binding. The comment-row binding extends this class and
 * relies on this constructor running first.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.views.NineGridView;

/**
 * ButterKnife.bind in the holder's constructor finds and builds this class for the holder, and the
 * instance it creates is the Unbinder for that holder.
 */
public class ProductDetailNewCommentAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks this binding as already cleared.
   */
  private ProductDetailNewCommentAdapter.BaseViewHolder target;

  public ProductDetailNewCommentAdapter$BaseViewHolder_ViewBinding(
      ProductDetailNewCommentAdapter.BaseViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description in its
    // message, when the id is absent under source or the view found is not of the requested class.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CompactImageView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", CompactImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.commentImages = Utils.findRequiredViewAsType(source, R.id.fancy_image_view, "field 'commentImages'", NineGridView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvMarkCount = Utils.findRequiredViewAsType(source, R.id.tv_mark_count, "field 'tvMarkCount'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", RelativeLayout.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    // vline is a plain View, so only its presence is checked, not its class.
    target.vline = Utils.findRequiredView(source, R.id.v_line, "field 'vline'");
    target.ivMarkCount = Utils.findRequiredViewAsType(source, R.id.iv_mark_count, "field 'ivMarkCount'", ImageView.class);
    target.rlCommentItem = Utils.findRequiredViewAsType(source, R.id.rl_comment_item, "field 'rlCommentItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetailNewCommentAdapter.BaseViewHolder target = this.target;
    // A second unbind finds target null and fails here instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the holder once unbind returns.
    this.target = null;

    target.ivUserHead = null;
    target.ivVipTag = null;
    target.tvNickname = null;
    target.tvMemberLevel = null;
    target.tvJoinTime = null;
    target.llNickname = null;
    target.tvContent = null;
    target.commentImages = null;
    target.tvPayTime = null;
    target.tvCommentCount = null;
    target.tvMarkCount = null;
    target.llMark = null;
    target.tvAttribute = null;
    target.llComment = null;
    target.llFav = null;
    target.vline = null;
    target.ivMarkCount = null;
    target.rlCommentItem = null;
  }
}
