/*
 * Binds the ten views of BottomGroupView by id and releases them. The constructor looks up each id
 * under source and assigns it to the target's package-private field. unbind drops the target and
 * then nulls the same ten fields, and it can run only once.
 */
package com.jm.android.selrelor.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.widget.countdownview.CountdownView;

public class BottomGroupView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null to detect a repeated call.
   */
  private BottomGroupView target;

  public BottomGroupView_ViewBinding(BottomGroupView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the description
    // string names the field in that error.
    target.tvTopStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_top_status_des, "field 'tvTopStatusDes'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdownView'", CountdownView.class);
    target.llStatusDes = Utils.findRequiredViewAsType(source, R.id.ll_status_des, "field 'llStatusDes'", LinearLayout.class);
    target.buyAlone = Utils.findRequiredViewAsType(source, R.id.buy_alone, "field 'buyAlone'", UnableQuickClickRelativeLayout.class);
    target.tvCenterStatusDes = Utils.findRequiredViewAsType(source, R.id.tv_center_status_des, "field 'tvCenterStatusDes'", TextView.class);
    target.tvAddGroup = Utils.findRequiredViewAsType(source, R.id.tv_add_group, "field 'tvAddGroup'", TextView.class);
    target.addGroup = Utils.findRequiredViewAsType(source, R.id.add_group, "field 'addGroup'", UnableQuickClickRelativeLayout.class);
    target.statusViewAddgroup = Utils.findRequiredViewAsType(source, R.id.status_view_addgroup, "field 'statusViewAddgroup'", RelativeLayout.class);
    target.llGroupActions = Utils.findRequiredViewAsType(source, R.id.ll_group_actions, "field 'llGroupActions'", LinearLayout.class);
    target.tvGrayBtn = Utils.findRequiredViewAsType(source, R.id.tv_gray_btn, "field 'tvGrayBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws IllegalStateException.
    this.target = null;

    target.tvTopStatusDes = null;
    target.countdownView = null;
    target.llStatusDes = null;
    target.buyAlone = null;
    target.tvCenterStatusDes = null;
    target.tvAddGroup = null;
    target.addGroup = null;
    target.statusViewAddgroup = null;
    target.llGroupActions = null;
    target.tvGrayBtn = null;
  }
}
