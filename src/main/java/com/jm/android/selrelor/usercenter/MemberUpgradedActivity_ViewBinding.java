/*
 * Butter Knife binding for MemberUpgradedActivity. It assigns the header views and the upgrade
 * list from a root view into the activity's fields. unbind nulls them again and may be called only
 * once. The one-argument constructor searches the window's decor view, so the content view must
 * already be in place.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class MemberUpgradedActivity_ViewBinding implements Unbinder {
  private MemberUpgradedActivity target;

  public MemberUpgradedActivity_ViewBinding(MemberUpgradedActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MemberUpgradedActivity_ViewBinding(MemberUpgradedActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another class; the quoted string identifies
    // the field in the message.
    target.mTvCurrentMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_current_month_num, "field 'mTvCurrentMonthNum'", TextView.class);
    target.mTvCurrentMonthText = Utils.findRequiredViewAsType(source, R.id.tv_current_month_text, "field 'mTvCurrentMonthText'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'mTvTotalText'", TextView.class);
    target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
    target.mMemberCenterHeaderLevelIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_level_ico, "field 'mMemberCenterHeaderLevelIco'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvTimeResetLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_reset_level, "field 'mTvTimeResetLevel'", TextView.class);
    target.mLvMemberUpgraded = Utils.findRequiredViewAsType(source, R.id.lv_member_upgraded, "field 'mLvMemberUpgraded'", ListView.class);
  }

  @Override
  public void unbind() {
    MemberUpgradedActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise run on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops referencing the activity even though the fields are
    // reset afterwards.
    this.target = null;

    // Resetting the fields lets the views be collected with the activity.
    target.mTvCurrentMonthNum = null;
    target.mTvCurrentMonthText = null;
    target.mTvTotalNum = null;
    target.mTvTotalText = null;
    target.mMemberCenterHeaderIco = null;
    target.mMemberCenterHeaderLevelIco = null;
    target.mTvCurrentLevel = null;
    target.mTvTimeResetLevel = null;
    target.mLvMemberUpgraded = null;
  }
}
