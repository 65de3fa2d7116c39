/*
 * ButterKnife view binding for RelateJavRoomView: the constructor finds each required view in
 * source by id, checks its type and assigns it to the target's field; unbind nulls them all.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

/**
 * 详情页 JAVROOM 信息
 */
public class RelateJavRoomView_ViewBinding implements Unbinder {
  private RelateJavRoomView target;

  public RelateJavRoomView_ViewBinding(RelateJavRoomView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // without any of these views fails at bind time.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CompactImageView.class);
    target.ivVipTag = Utils.findRequiredViewAsType(source, R.id.iv_vip_tag, "field 'ivVipTag'", CompactImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvWatchNum = Utils.findRequiredViewAsType(source, R.id.tv_watch_num, "field 'tvWatchNum'", TextView.class);
    target.ivJavroomRed = Utils.findRequiredViewAsType(source, R.id.iv_javroom_red, "field 'ivJavroomRed'", CompactImageView.class);
  }

  @Override
  public void unbind() {
    RelateJavRoomView target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.ivVipTag = null;
    target.tvUserNickname = null;
    target.tvWatchNum = null;
    target.ivJavroomRed = null;
  }
}
