/*
 * Connects CoutuanCommentItem's view fields to the child views of a given root by id. The
 * constructor looks up every field as a required view, so a missing id or a wrong type throws. It
 * also gives the three thumbnails debounced click listeners that call back into onViewClicked.
 * unbind reverses this by clearing the target's fields and the thumbnail listeners, and a second
 * call to it throws.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.AutoHideTextView;

public class CoutuanCommentItem_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null here as the sign that
   * bindings are already cleared.
   */
  private CoutuanCommentItem target;

  /**
   * The thumbnail views are kept apart from the target's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View img1View;

  private View img2View;

  private View img3View;

  public CoutuanCommentItem_ViewBinding(final CoutuanCommentItem target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View and then cast, so the
    // error text names both the field and the click method.
    View view;
    target.userImg = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_user_img, "field 'userImg'", CompactImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_user_name, "field 'userName'", TextView.class);
    target.userRank = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_user_rank, "field 'userRank'", CompactImageView.class);
    target.buyDate = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_buy_date, "field 'buyDate'", TextView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_name_layout, "field 'nameLayout'", LinearLayout.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_user_title, "field 'userTitle'", TextView.class);
    target.userCreateDate = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_user_create_date, "field 'userCreateDate'", TextView.class);
    target.commentInfo = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_info, "field 'commentInfo'", AutoHideTextView.class);
    view = Utils.findRequiredView(source, R.id.coutuan_comment_item_img1, "field 'img1' and method 'onViewClicked'");
    target.img1 = Utils.castView(view, R.id.coutuan_comment_item_img1, "field 'img1'", CompactImageView.class);
    img1View = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // rapid double tap opens the browser once. The target parameter is final so the callback can
    // reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coutuan_comment_item_img2, "field 'img2' and method 'onViewClicked'");
    target.img2 = Utils.castView(view, R.id.coutuan_comment_item_img2, "field 'img2'", CompactImageView.class);
    img2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coutuan_comment_item_img3, "field 'img3' and method 'onViewClicked'");
    target.img3 = Utils.castView(view, R.id.coutuan_comment_item_img3, "field 'img3'", CompactImageView.class);
    img3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining fields are plain required lookups with no listeners attached.
    target.productModel = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_model, "field 'productModel'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_reply, "field 'commentReply'", AutoHideTextView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_img_layout, "field 'imgLayout'", LinearLayout.class);
    target.commentInfoBtn = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_info_btn, "field 'commentInfoBtn'", TextView.class);
    target.commentReplyBtn = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_reply_btn, "field 'commentReplyBtn'", TextView.class);
    target.mCommentReplyLayout = Utils.findRequiredViewAsType(source, R.id.coutuan_comment_item_reply_layout, "field 'mCommentReplyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoutuanCommentItem target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second one fails at once
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.userName = null;
    target.userRank = null;
    target.buyDate = null;
    target.nameLayout = null;
    target.userTitle = null;
    target.userCreateDate = null;
    target.commentInfo = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.productModel = null;
    target.commentReply = null;
    target.imgLayout = null;
    target.commentInfoBtn = null;
    target.commentReplyBtn = null;
    target.mCommentReplyLayout = null;

    // Listeners are removed so the thumbnail views no longer hold a reference back to the item.
    img1View.setOnClickListener(null);
    img1View = null;
    img2View.setOnClickListener(null);
    img2View = null;
    img3View.setOnClickListener(null);
    img3View = null;
  }
}
