/*
 * Binds the fields of MemberUpgradedActivity to its layout views by id and clears them again
 * later. Lookups use the window's decor view unless a root is given. Each one throws an exception
 * naming the field when its view is missing or of the wrong type. unbind works once: it drops the
 * stored activity, nulls each field and throws on a second call.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;

public class MemberUpgradedActivity_ViewBinding implements Unbinder {
  private MemberUpgradedActivity target;

  public MemberUpgradedActivity_ViewBinding(MemberUpgradedActivity target) {
    // Needs the activity's content already set, since the decor view is the root that gets
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public MemberUpgradedActivity_ViewBinding(MemberUpgradedActivity target, View source) {
    this.target = target;

    target.mTvCurrentMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_current_month_num, "field 'mTvCurrentMonthNum'", TextView.class);
    target.mTvCurrentMonthText = Utils.findRequiredViewAsType(source, R.id.tv_current_month_text, "field 'mTvCurrentMonthText'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'mTvTotalText'", TextView.class);
    target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
    target.mMemberCenterHeaderLevelIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_level_ico, "field 'mMemberCenterHeaderLevelIco'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvTimeResetLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_reset_level, "field 'mTvTimeResetLevel'", TextView.class);
    // The view must be a ListView, because the activity calls setAdapter on this field.
    target.mLvMemberUpgraded = Utils.findRequiredViewAsType(source, R.id.lv_member_upgraded, "field 'mLvMemberUpgraded'", ListView.class);
  }

  @Override
  public void unbind() {
    MemberUpgradedActivity target = this.target;
    // target is cleared below, so any repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views after unbinding.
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
