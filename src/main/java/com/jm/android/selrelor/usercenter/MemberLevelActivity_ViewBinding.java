/*
 * Butter Knife binding for MemberLevelActivity. The constructor looks up each annotated view by id
 * under a root view and writes it into the activity's package-visible field. unbind clears the
 * same fields and can run only once per binding. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content must already be set.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class MemberLevelActivity_ViewBinding implements Unbinder {
  private MemberLevelActivity target;

  public MemberLevelActivity_ViewBinding(MemberLevelActivity target) {
    // Searching from the decor view covers the whole window, including the navigation bar area.
    this(target, target.getWindow().getDecorView());
  }

  public MemberLevelActivity_ViewBinding(MemberLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mTvCurrentMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_current_month_num, "field 'mTvCurrentMonthNum'", TextView.class);
    target.mTvCurrentMonthText = Utils.findRequiredViewAsType(source, R.id.tv_current_month_text, "field 'mTvCurrentMonthText'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'mTvTotalText'", TextView.class);
    target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
    target.mMemberCenterHeaderLevelIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_level_ico, "field 'mMemberCenterHeaderLevelIco'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvTimeResetLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_reset_level, "field 'mTvTimeResetLevel'", TextView.class);
    target.mLevelAllLayout = Utils.findRequiredViewAsType(source, R.id.ll_level_all, "field 'mLevelAllLayout'", LinearLayout.class);
    target.mLevelTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mLevelTvTitle'", TextView.class);
    // The field is a plain View, so no type check is needed and findRequiredView is enough.
    target.mTitleLine = Utils.findRequiredView(source, R.id.view_title_line, "field 'mTitleLine'");
    target.mLevelContent = Utils.findRequiredViewAsType(source, R.id.ll_level_content, "field 'mLevelContent'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberLevelActivity target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each field releases the view references the activity would otherwise keep after
    // teardown.
    target.mTvCurrentMonthNum = null;
    target.mTvCurrentMonthText = null;
    target.mTvTotalNum = null;
    target.mTvTotalText = null;
    target.mMemberCenterHeaderIco = null;
    target.mMemberCenterHeaderLevelIco = null;
    target.mTvCurrentLevel = null;
    target.mTvTimeResetLevel = null;
    target.mLevelAllLayout = null;
    target.mLevelTvTitle = null;
    target.mTitleLine = null;
    target.mLevelContent = null;
    target.mEmpty = null;
  }
}
