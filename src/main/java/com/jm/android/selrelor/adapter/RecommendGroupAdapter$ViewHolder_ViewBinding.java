/*
 * Connects the six child views of a recommended-group row to the fields of
 * RecommendGroupAdapter.ViewHolder by view id, and clears them again on unbind. The constructor
 * runs once per inflated row, when the holder calls ButterKnife.bind.
 */
package com.jm.android.selrelor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.countdownview.CountdownView;

public class RecommendGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RecommendGroupAdapter.ViewHolder target;

  public RecommendGroupAdapter$ViewHolder_ViewBinding(RecommendGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or has
    // another view type, so the row layout must contain all six views.
    target.groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", CompactImageView.class);
    target.groupNickName = Utils.findRequiredViewAsType(source, R.id.group_nick_name, "field 'groupNickName'", TextView.class);
    target.groupRemainTime = Utils.findRequiredViewAsType(source, R.id.group_countdown_view, "field 'groupRemainTime'", CountdownView.class);
    target.groupRemainNumber = Utils.findRequiredViewAsType(source, R.id.group_remain_number, "field 'groupRemainNumber'", TextView.class);
    target.btnGroupJoin = Utils.findRequiredViewAsType(source, R.id.btn_group_join, "field 'btnGroupJoin'", TextView.class);
    target.llRecomItem = Utils.findRequiredViewAsType(source, R.id.ll_recom_item, "field 'llRecomItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendGroupAdapter.ViewHolder target = this.target;
    // A second unbind fails at once rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.groupAvatar = null;
    target.groupNickName = null;
    target.groupRemainTime = null;
    target.groupRemainNumber = null;
    target.btnGroupJoin = null;
    target.llRecomItem = null;
  }
}
