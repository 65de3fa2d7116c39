/*
 * Attaches the four view fields of a PayCenterPointsInfoView to children of a source view and
 * later detaches them. The constructor looks up each id with Butter Knife's required-view helper,
 * which fails when a view is missing or has the wrong type. unbind() sets those fields and its own
 * target to null.
 */
package com.jm.android.buyflow.views.paycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.buyflowbiz.R;

public class PayCenterPointsInfoView_ViewBinding implements Unbinder {
  private PayCenterPointsInfoView target;

  public PayCenterPointsInfoView_ViewBinding(PayCenterPointsInfoView target, View source) {
    this.target = target;

    target.mRlPointsInfo = Utils.findRequiredViewAsType(source, R.id.rl_points_info, "field 'mRlPointsInfo'", RelativeLayout.class);
    target.mIvRule = Utils.findRequiredViewAsType(source, R.id.iv_points_rule, "field 'mIvRule'", ImageView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_points_switch, "field 'mIvSwitch'", ImageView.class);
    target.mTvPointsDecs = Utils.findRequiredViewAsType(source, R.id.tv_points_decs, "field 'mTvPointsDecs'", TextView.class);
  }

  @Override
  public void unbind() {
    PayCenterPointsInfoView target = this.target;
    // The target becomes null after the first unbind, so a second call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPointsInfo = null;
    target.mIvRule = null;
    target.mIvSwitch = null;
    target.mTvPointsDecs = null;
  }
}
