/*
 * Holds the views of one comment row: the image grid, the user's avatar and rank images, name,
 * title, creation date and comment text. The constructor does not call ButterKnife, so the fields
 * stay null until HomeCommentHolder_ViewBinding assigns them.
 */
package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.views.NineGridView;

public class HomeCommentHolder extends RecyclerView.ViewHolder {


  @BindView(R.id.home_comment_grid_view)
  NineGridView gridView;
  @BindView(R.id.comment_item_user_img)
  CompactImageView headIcon;
  @BindView(R.id.comment_item_user_rank)
  CompactImageView userRank;
  @BindView(R.id.comment_item_user_name)
  TextView userName;
  @BindView(R.id.comment_item_user_title)
  TextView userTitle;
  @BindView(R.id.comment_item_user_create_date)
  TextView userCreateDate;
  @BindView(R.id.comment_text)
  TextView commentText;

  protected HomeCommentHolder() {
    super(null);
  }

}
