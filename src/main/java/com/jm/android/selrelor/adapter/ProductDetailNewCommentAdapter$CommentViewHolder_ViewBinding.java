/*
 * Extends the base-row binding for the comment row, which adds one reply text view. The super
 * constructor binds all shared fields before tvCommentReply is looked up, and unbind clears this
 * class's field before delegating, so one call releases both levels.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jm.android.selrelor.R;

public class ProductDetailNewCommentAdapter$CommentViewHolder_ViewBinding extends ProductDetailNewCommentAdapter$BaseViewHolder_ViewBinding {
  private ProductDetailNewCommentAdapter.CommentViewHolder target;

  public ProductDetailNewCommentAdapter$CommentViewHolder_ViewBinding(
      ProductDetailNewCommentAdapter.CommentViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDetailNewCommentAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentReply = null;

    // The base class keeps its own copy of the target, so its null check still passes when called
    // from here.
    super.unbind();
  }
}
