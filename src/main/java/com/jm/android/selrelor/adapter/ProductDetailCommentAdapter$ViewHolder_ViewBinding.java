/*
 * Connects each view field of the comment list row holder to its view in an inflated row layout,
 * and clears those fields again later. The constructor looks up every annotated id in the given
 * row view and writes it into the holder. unbind() nulls the same fields and may be called only
 * once per binding instance, since a second call finds the stored target already cleared.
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
import com.jm.android.selrelor.views.SimpleUrlImageView;

/**
 * Binding class for ProductDetailCommentAdapter.ViewHolder; ButterKnife.bind locates it by its
 * name, so the class name must stay matched to the holder's nested name.
 */
public class ProductDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind() sets it to null, and later calls use that
   * null to detect that the bindings were already cleared.
   */
  private ProductDetailCommentAdapter.ViewHolder target;

  /**
   * Runs once per inflated row, right after the layout is created. Every lookup is required, so a
   * layout missing any of these ids, or holding one with a different view type, makes construction
   * throw instead of leaving a null field.
   */
  public ProductDetailCommentAdapter$ViewHolder_ViewBinding(ProductDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The text string passed with each lookup is used only in the exception message that names the
    // field whose view could not be found.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CompactImageView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", CompactImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'tvMemberLevel'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image_1, "field 'ivImage1'", SimpleUrlImageView.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image_2, "field 'ivImage2'", SimpleUrlImageView.class);
    target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image_3, "field 'ivImage3'", SimpleUrlImageView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    target.llGoodsSpec = Utils.findRequiredViewAsType(source, R.id.ll_goods_spec, "field 'llGoodsSpec'", RelativeLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvMarkCount = Utils.findRequiredViewAsType(source, R.id.tv_mark_count, "field 'tvMarkCount'", TextView.class);
    target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
    // The holder declares vline as a plain View, so the untyped lookup is used and no cast check
    // is made.
    target.vline = Utils.findRequiredView(source, R.id.v_line, "field 'vline'");
    target.ivMarkCount = Utils.findRequiredViewAsType(source, R.id.iv_mark_count, "field 'ivMarkCount'", ImageView.class);
    target.rlCommentItem = Utils.findRequiredViewAsType(source, R.id.rl_comment_item, "field 'rlCommentItem'", RelativeLayout.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released.
    ProductDetailCommentAdapter.ViewHolder target = this.target;
    // A second unbind() on the same instance fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the holder no longer keeps those views
    // reachable.
    target.ivUserHead = null;
    target.ivVipTag = null;
    target.tvNickname = null;
    target.tvMemberLevel = null;
    target.tvJoinTime = null;
    target.llNickname = null;
    target.tvSign = null;
    target.tvContent = null;
    target.ivImage1 = null;
    target.ivImage2 = null;
    target.ivImage3 = null;
    target.llImages = null;
    target.llGoodsSpec = null;
    target.tvPayTime = null;
    target.tvCommentReply = null;
    target.tvCommentCount = null;
    target.tvMarkCount = null;
    target.llMark = null;
    target.rlContent = null;
    target.llComment = null;
    target.llFav = null;
    target.vline = null;
    target.ivMarkCount = null;
    target.rlCommentItem = null;
    target.tvAttribute = null;
  }
}
