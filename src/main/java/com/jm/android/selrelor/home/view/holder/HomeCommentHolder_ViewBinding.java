/*
 * Fills HomeCommentHolder's seven view fields from the source view and clears them on unbind.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.views.NineGridView;

public class HomeCommentHolder_ViewBinding implements Unbinder {
  private HomeCommentHolder target;

  public HomeCommentHolder_ViewBinding(HomeCommentHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a row layout
    // lacking any of these seven views fails at binding rather than at first use.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.home_comment_grid_view, "field 'gridView'", NineGridView.class);
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.comment_item_user_img, "field 'headIcon'", CompactImageView.class);
    target.userRank = Utils.findRequiredViewAsType(source, R.id.comment_item_user_rank, "field 'userRank'", CompactImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.comment_item_user_name, "field 'userName'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.comment_item_user_title, "field 'userTitle'", TextView.class);
    target.userCreateDate = Utils.findRequiredViewAsType(source, R.id.comment_item_user_create_date, "field 'userCreateDate'", TextView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeCommentHolder target = this.target;
    // Unbinding twice throws. After the first call the holder's fields are null, so it must not be
    // given data again without a fresh binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields are nulled so the holder no longer references the row's views.
    target.gridView = null;
    target.headIcon = null;
    target.userRank = null;
    target.userName = null;
    target.userTitle = null;
    target.userCreateDate = null;
    target.commentText = null;
  }
}
