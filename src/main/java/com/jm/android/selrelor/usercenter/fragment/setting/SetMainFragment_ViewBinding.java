/*
 * Wires the settings screen's views into the fragment's fields and click handlers, and undoes that
 * wiring later. The constructor looks up each view in the given root by resource id, stores it in
 * a field of the target fragment, and adds debounced click listeners to the exit-login button and
 * the game entry. unbind clears those fields and listeners and may only be called once per
 * binding.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.view.SetMenuItemLayout;

public class SetMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null and uses that null to detect a
   * second unbind.
   */
  private SetMainFragment target;

  /**
   * Kept only so unbind can remove the click listener from the exit-login view.
   */
  private View viewExitLoginBtn;

  /**
   * The to_game view has no field on the fragment, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View viewToGame;

  /**
   * source must already contain every id looked up below, because each lookup is required and
   * fails at once if a view is missing.
   */
  public SetMainFragment_ViewBinding(final SetMainFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears in the failure message when the id is absent, so it names
    // both the field and the click method this view feeds.
    view = Utils.findRequiredView(source, R.id.exit_login_btn, "field 'exitLoginBtn' and method 'onExitLoginClick'");
    target.exitLoginBtn = Utils.castView(view, R.id.exit_login_btn, "field 'exitLoginBtn'", TextView.class);
    viewExitLoginBtn = view;
    // The debouncing listener drops repeated taps in quick succession, so onExitLoginClick does
    // not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitLoginClick();
      }
    });
    // Each menu row is looked up and cast to SetMenuItemLayout in one step; a view of another type
    // fails here, not later in the fragment.
    target.mUserProfile = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_user_profile, "field 'mUserProfile'", SetMenuItemLayout.class);
    target.mBindAccount = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_bind_account, "field 'mBindAccount'", SetMenuItemLayout.class);
    target.mAddrManage = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_addr_management, "field 'mAddrManage'", SetMenuItemLayout.class);
    target.mCertManage = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_id_cert_management, "field 'mCertManage'", SetMenuItemLayout.class);
    target.mExpressBlackList = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_blacklist, "field 'mExpressBlackList'", SetMenuItemLayout.class);
    target.mCurrentSite = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_current_site, "field 'mCurrentSite'", SetMenuItemLayout.class);
    target.mNewMsgSetting = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_new_msg, "field 'mNewMsgSetting'", SetMenuItemLayout.class);
    target.mCareBaby = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_care_baby, "field 'mCareBaby'", SetMenuItemLayout.class);
    target.mClearCache = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_clear_cache, "field 'mClearCache'", SetMenuItemLayout.class);
    target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_about_us, "field 'mAboutUs'", SetMenuItemLayout.class);
    target.mDeveloperOptions = Utils.findRequiredViewAsType(source, R.id.setting_main_menu_developers, "field 'mDeveloperOptions'", SetMenuItemLayout.class);
    // This view is needed only for its click handler, so it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.to_game, "method 'toGameClicked'");
    viewToGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGameClicked();
      }
    });
  }

  /**
   * Called when the fragment's views go away so the fragment stops holding views that are no
   * longer shown.
   */
  @Override
  public void unbind() {
    SetMainFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exitLoginBtn = null;
    target.mUserProfile = null;
    target.mBindAccount = null;
    target.mAddrManage = null;
    target.mCertManage = null;
    target.mExpressBlackList = null;
    target.mCurrentSite = null;
    target.mNewMsgSetting = null;
    target.mCareBaby = null;
    target.mClearCache = null;
    target.mAboutUs = null;
    target.mDeveloperOptions = null;

    // Listeners are removed before the references are dropped because the listeners capture the
    // fragment and would otherwise keep it reachable from the views.
    viewExitLoginBtn.setOnClickListener(null);
    viewExitLoginBtn = null;
    viewToGame.setOnClickListener(null);
    viewToGame = null;
  }
}
