/*
 * Footer holder for the comment list; it exposes the comment_more layout through a ButterKnife
 * field that only its binding class fills in.
 */
package com.jm.android.selrelor.home.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jm.android.selrelor.R;

public class HomeCommentFooterHolder extends RecyclerView.ViewHolder {


  @BindView(R.id.comment_more)
  public LinearLayout more;

  protected HomeCommentFooterHolder() {
    super(null);
  }

}
