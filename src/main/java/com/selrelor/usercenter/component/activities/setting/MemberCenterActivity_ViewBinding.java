/*
 * Connects the views of MemberCenterActivity's layout to its fields and routes six clickable views
 * to the activity's handler methods, then undoes both when unbind is called. The constructor looks
 * up each view by resource id under a source view and writes it into the activity's field. For
 * each clickable view it also keeps the view in a private field of this binder. unbind needs those
 * private references to detach the listeners after the activity's fields have already been set to
 * null, and it may be called only once per binder.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Implements ButterKnife's Unbinder so the owner can release every view reference and click
 * listener through a single unbind call.
 */
public class MemberCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind, so a second unbind call finds null
   * and throws.
   */
  private MemberCenterActivity target;

  /**
   * Each of these six references holds a view that got a click listener, so unbind can still reach
   * it after the matching activity field is nulled. privilegePanelClickView and
   * morePrivilegesClickView lead to the same handler, morePrivileges.
   */
  private View headerLayoutClickView;
  private View privilegePanelClickView;
  private View morePrivilegesClickView;
  private View memberCenterSpecialClickView;
  private View selectBirthdayAddressClickView;
  private View editBirthdayAddressClickView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window content. The content view must already be set, or the required lookups throw.
   */
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds fields one after another. Any missing id, or a view of the wrong class, makes
   * ButterKnife throw with the quoted field description in the message, so a layout change that
   * drops one of these ids fails here rather than at first use.
   */
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it carries the looked-up view into the cast, the saved
    // reference and the listener registration before the next clickable view overwrites it.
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
    // Clickable views take two steps: findRequiredView gets the plain View for the listener, and
    // castView narrows it for the field, so a missing id and a type mismatch are reported
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_header_layout, "field 'mLayoutHeader' and method 'upgradedWhereTips'");
    target.mLayoutHeader = Utils.castView(view, R.id.ll_header_layout, "field 'mLayoutHeader'", LinearLayout.class);
    headerLayoutClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap calls upgradedWhereTips once. The handler runs
    // between onClickEventEnter and onClickEventExit, so the instrumentation sees the whole call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.upgradedWhereTips();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mConsumerEncourageTipsLayout = Utils.findRequiredViewAsType(source, R.id.re_consumer_encourage_tips, "field 'mConsumerEncourageTipsLayout'", RelativeLayout.class);
    target.mConsumerEncourageTips = Utils.findRequiredViewAsType(source, R.id.ll_consumer_encourage_tips, "field 'mConsumerEncourageTips'", LinearLayout.class);
    // This panel and re_privileges below both call morePrivileges, so tapping either area runs the
    // same action.
    view = Utils.findRequiredView(source, R.id.ll_privilege_panel, "field 'mPrivilegePanel' and method 'morePrivileges'");
    target.mPrivilegePanel = Utils.castView(view, R.id.ll_privilege_panel, "field 'mPrivilegePanel'", LinearLayout.class);
    privilegePanelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.morePrivileges();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLevelStatusArrow = Utils.findRequiredViewAsType(source, R.id.iv_level_status_arrow, "field 'mLevelStatusArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.re_privileges, "field 'mMorePrivilegesLayout' and method 'morePrivileges'");
    target.mMorePrivilegesLayout = Utils.castView(view, R.id.re_privileges, "field 'mMorePrivilegesLayout'", RelativeLayout.class);
    morePrivilegesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.morePrivileges();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMorePrivileges = Utils.findRequiredViewAsType(source, R.id.ll_more_privileges, "field 'mMorePrivileges'", LinearLayout.class);
    target.mTVMorePrivileges = Utils.findRequiredViewAsType(source, R.id.tv_more_privileges, "field 'mTVMorePrivileges'", TextView.class);
    target.mLayoutMemberCenterSpecial = Utils.findRequiredViewAsType(source, R.id.ll_member_center_special, "field 'mLayoutMemberCenterSpecial'", LinearLayout.class);
    target.mLayoutMemberCenterSpecialTitle = Utils.findRequiredViewAsType(source, R.id.ll_member_center_special_title, "field 'mLayoutMemberCenterSpecialTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_center_special, "field 'mMemberCenterSpecial' and method 'memberCenterSpecialImg'");
    target.mMemberCenterSpecial = Utils.castView(view, R.id.member_center_special, "field 'mMemberCenterSpecial'", CompactImageView.class);
    memberCenterSpecialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.memberCenterSpecialImg();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mMemberAdLayout = Utils.findRequiredViewAsType(source, R.id.member_ad_ll, "field 'mMemberAdLayout'", LinearLayout.class);
    target.mSpecialDealPanel = Utils.findRequiredViewAsType(source, R.id.re_special_deal_panel, "field 'mSpecialDealPanel'", RelativeLayout.class);
    target.mMemberTip = Utils.findRequiredViewAsType(source, R.id.tv_member_tip, "field 'mMemberTip'", TextView.class);
    target.mLiveDay = Utils.findRequiredViewAsType(source, R.id.tv_live_day, "field 'mLiveDay'", TextView.class);
    // Both birthday-address containers are bound here; this binder sets the visibility of neither.
    target.emptyBirthdayAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty_birthday_address, "field 'emptyBirthdayAddressLayout'", LinearLayout.class);
    target.birthdayAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_birthday_address, "field 'birthdayAddressLayout'", LinearLayout.class);
    // The select button is bound as a TextView and forwards debounced taps to
    // onSelectBirthdayAddressClick.
    view = Utils.findRequiredView(source, R.id.btn_select_birthday_address, "field 'btnSelectBirthdayAddress' and method 'onSelectBirthdayAddressClick'");
    target.btnSelectBirthdayAddress = Utils.castView(view, R.id.btn_select_birthday_address, "field 'btnSelectBirthdayAddress'", TextView.class);
    selectBirthdayAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onSelectBirthdayAddressClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.uc_birthday_title, "field 'tvBirthdayTitle'", TextView.class);
    target.tvBirthdayRecipient = Utils.findRequiredViewAsType(source, R.id.tv_birthday_recipient, "field 'tvBirthdayRecipient'", TextView.class);
    target.tvBirthdayAddress = Utils.findRequiredViewAsType(source, R.id.tv_birthday_address, "field 'tvBirthdayAddress'", TextView.class);
    target.tvNoAddressHint = Utils.findRequiredViewAsType(source, R.id.tv_no_address_hint, "field 'tvNoAddressHint'", TextView.class);
    // The edit button is bound as an ImageView and forwards debounced taps to
    // onEditBirthdayAddressClick.
    view = Utils.findRequiredView(source, R.id.btn_edit_birthday_address, "field 'btnEditBirthdayAddress' and method 'onEditBirthdayAddressClick'");
    target.btnEditBirthdayAddress = Utils.castView(view, R.id.btn_edit_birthday_address, "field 'btnEditBirthdayAddress'", ImageView.class);
    editBirthdayAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onEditBirthdayAddressClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mLayoutMemberCenterSpecialTitle = null;
    target.mMemberCenterSpecial = null;
    target.mMemberAdLayout = null;
    target.mSpecialDealPanel = null;
    target.mMemberTip = null;
    target.mLiveDay = null;
    target.emptyBirthdayAddressLayout = null;
    target.birthdayAddressLayout = null;
    target.btnSelectBirthdayAddress = null;
    target.tvBirthdayTitle = null;
    target.tvBirthdayRecipient = null;
    target.tvBirthdayAddress = null;
    target.tvNoAddressHint = null;
    target.btnEditBirthdayAddress = null;

    // Listeners are removed through the saved references because the activity fields were nulled
    // above. Clearing each listener also drops the anonymous listener's reference to target, so
    // views that outlive the binding no longer keep the activity reachable.
    headerLayoutClickView.setOnClickListener(null);
    headerLayoutClickView = null;
    privilegePanelClickView.setOnClickListener(null);
    privilegePanelClickView = null;
    morePrivilegesClickView.setOnClickListener(null);
    morePrivilegesClickView = null;
    memberCenterSpecialClickView.setOnClickListener(null);
    memberCenterSpecialClickView = null;
    selectBirthdayAddressClickView.setOnClickListener(null);
    selectBirthdayAddressClickView = null;
    editBirthdayAddressClickView.setOnClickListener(null);
    editBirthdayAddressClickView = null;
  }
}
