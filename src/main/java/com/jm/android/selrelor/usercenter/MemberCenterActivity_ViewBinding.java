/*
 * Binds MemberCenterActivity to its layout in the ButterKnife style. The constructor finds each
 * view by id under the root view and writes it straight into the activity's fields, which is why
 * those fields are not private. Four of the views also get debounced click listeners that forward
 * to the activity's @OnClick methods, and those views are kept in fields. unbind nulls every
 * field, detaches the listeners and may run only once.
 */
package com.jm.android.selrelor.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings are already
   * cleared.
   */
  private MemberCenterActivity target;

  /**
   * This field and the next three hold only the views that were given listeners, so that unbind
   * can detach them later.
   */
  private View view2131755583;

  private View view2131755590;

  private View view2131755587;

  private View view2131755592;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call fails with an exception if the id is missing or the type is wrong, and
   * the description string names the field in that error.
   */
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a field and a listener.
    View view;
    target.mTvCurrentMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_current_month_num, "field 'mTvCurrentMonthNum'", TextView.class);
    target.mTvCurrentMonthText = Utils.findRequiredViewAsType(source, R.id.tv_current_month_text, "field 'mTvCurrentMonthText'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'mTvTotalText'", TextView.class);
    target.mMemberCenterHeaderIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_ico, "field 'mMemberCenterHeaderIco'", CompactImageView.class);
    target.mMemberCenterHeaderLevelIco = Utils.findRequiredViewAsType(source, R.id.member_center_header_level_ico, "field 'mMemberCenterHeaderLevelIco'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvTimeResetLevel = Utils.findRequiredViewAsType(source, R.id.tv_time_reset_level, "field 'mTvTimeResetLevel'", TextView.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLayoutAll'", LinearLayout.class);
    // Finding and casting are done in two steps so that the same untyped view can both be stored
    // and given a listener; the description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_header_layout, "field 'mLayoutHeader' and method 'upgradedWhereTips'");
    target.mLayoutHeader = Utils.castView(view, R.id.ll_header_layout, "field 'mLayoutHeader'", LinearLayout.class);
    view2131755583 = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession before
    // forwarding to upgradedWhereTips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upgradedWhereTips();
      }
    });
    target.mConsumerEncourageTipsLayout = Utils.findRequiredViewAsType(source, R.id.re_consumer_encourage_tips, "field 'mConsumerEncourageTipsLayout'", RelativeLayout.class);
    target.mConsumerEncourageTips = Utils.findRequiredViewAsType(source, R.id.ll_consumer_encourage_tips, "field 'mConsumerEncourageTips'", LinearLayout.class);
    // The privilege panel and the re_privileges row below both forward to morePrivileges, matching
    // the id array in its @OnClick.
    view = Utils.findRequiredView(source, R.id.ll_privilege_panel, "field 'mPrivilegePanel' and method 'morePrivileges'");
    target.mPrivilegePanel = Utils.castView(view, R.id.ll_privilege_panel, "field 'mPrivilegePanel'", LinearLayout.class);
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morePrivileges();
      }
    });
    target.mLevelStatusArrow = Utils.findRequiredViewAsType(source, R.id.iv_level_status_arrow, "field 'mLevelStatusArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_privileges, "field 'mMorePrivilegesLayout' and method 'morePrivileges'");
    target.mMorePrivilegesLayout = Utils.castView(view, R.id.re_privileges, "field 'mMorePrivilegesLayout'", RelativeLayout.class);
    view2131755587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.morePrivileges();
      }
    });
    target.mMorePrivileges = Utils.findRequiredViewAsType(source, R.id.ll_more_privileges, "field 'mMorePrivileges'", LinearLayout.class);
    target.mTVMorePrivileges = Utils.findRequiredViewAsType(source, R.id.tv_more_privileges, "field 'mTVMorePrivileges'", TextView.class);
    target.mLayoutMemberCenterSpecial = Utils.findRequiredViewAsType(source, R.id.ll_member_center_special, "field 'mLayoutMemberCenterSpecial'", LinearLayout.class);
    // Banner taps go to memberCenterSpecialImg, which still checks whether a URL has been stored.
    view = Utils.findRequiredView(source, R.id.member_center_special, "field 'mMemberCenterSpecial' and method 'memberCenterSpecialImg'");
    target.mMemberCenterSpecial = Utils.castView(view, R.id.member_center_special, "field 'mMemberCenterSpecial'", CompactImageView.class);
    view2131755592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.memberCenterSpecialImg();
      }
    });
    target.mMemberAdLayout = Utils.findRequiredViewAsType(source, R.id.member_ad_ll, "field 'mMemberAdLayout'", LinearLayout.class);
    target.mSpecialDealPanel = Utils.findRequiredViewAsType(source, R.id.re_special_deal_panel, "field 'mSpecialDealPanel'", RelativeLayout.class);
    target.mMemberTip = Utils.findRequiredViewAsType(source, R.id.tv_member_tip, "field 'mMemberTip'", TextView.class);
    target.mLiveDay = Utils.findRequiredViewAsType(source, R.id.tv_live_day, "field 'mLiveDay'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.mTvCurrentMonthNum = null;
    target.mTvCurrentMonthText = null;
    target.mTvTotalNum = null;
    target.mTvTotalText = null;
    target.mMemberCenterHeaderIco = null;
    target.mMemberCenterHeaderLevelIco = null;
    target.mTvCurrentLevel = null;
    target.mTvTimeResetLevel = null;
    target.mLayoutAll = null;
    target.mLayoutHeader = null;
    target.mConsumerEncourageTipsLayout = null;
    target.mConsumerEncourageTips = null;
    target.mPrivilegePanel = null;
    target.mLevelStatusArrow = null;
    target.mMorePrivilegesLayout = null;
    target.mMorePrivileges = null;
    target.mTVMorePrivileges = null;
    target.mLayoutMemberCenterSpecial = null;
    target.mMemberCenterSpecial = null;
    target.mMemberAdLayout = null;
    target.mSpecialDealPanel = null;
    target.mMemberTip = null;
    target.mLiveDay = null;

    // Each listener is detached so that the views no longer hold listener objects that refer to
    // target.
    view2131755583.setOnClickListener(null);
    view2131755583 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755587.setOnClickListener(null);
    view2131755587 = null;
    view2131755592.setOnClickListener(null);
    view2131755592 = null;
  }
}
