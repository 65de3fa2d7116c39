/*
 * Binds LoginWithPhoneFragment to its layout: each annotated field is looked up in the source view
 * and cast to its declared type, and a debounced click listener is attached that calls the
 * matching handler. References to each clicked view are kept so that unbind can detach the
 * listeners and null the fragment's fields. The login_with_account view gets a click handler only,
 * with no field. unbind can run once; a second call throws.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes a repeat unbind detectable.
   */
  private LoginWithPhoneFragment target;

  /**
   * Each of these holds a view that has a click listener, so unbind can remove it.
   */
  private View view2131757151;

  private View view2131760664;

  private View view2131757108;

  private View view2131757109;

  public LoginWithPhoneFragment_ViewBinding(final LoginWithPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail when the id is absent; the description
    // string names the field or method that needed it.
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mEdtPhoneNumber'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.user_name_tip, "field 'mTvSendCaptcha' and method 'onSendCaptchaClicked'");
    target.mTvSendCaptcha = Utils.castView(view, R.id.user_name_tip, "field 'mTvSendCaptcha'", TextView.class);
    view2131757151 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCaptchaClicked();
      }
    });
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.codes, "field 'mEdtCaptcha'", SelreLorCompoundEditText.class);
    view = Utils.findRequiredView(source, R.id.codes_tip, "field 'mTvCaptchaNotReceived' and method 'onNotReceiveClicked'");
    target.mTvCaptchaNotReceived = Utils.castView(view, R.id.codes_tip, "field 'mTvCaptchaNotReceived'", TextView.class);
    view2131760664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotReceiveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mBtnLogin' and method 'loginClicked'");
    target.mBtnLogin = view;
    view2131757108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClicked();
      }
    });
    target.dividerTitle = Utils.findRequiredViewAsType(source, R.id.divider_title, "field 'dividerTitle'", TextView.class);
    // This view is needed only for its click handler, so it is not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.login_with_account, "method 'loginWithAccountClicked'");
    view2131757109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithAccountClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first so that a second unbind hits the exception instead of touching
    // views that were already released.
    LoginWithPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumber = null;
    target.mTvSendCaptcha = null;
    target.mEdtCaptcha = null;
    target.mTvCaptchaNotReceived = null;
    target.mBtnLogin = null;
    target.dividerTitle = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    view2131757151.setOnClickListener(null);
    view2131757151 = null;
    view2131760664.setOnClickListener(null);
    view2131760664 = null;
    view2131757108.setOnClickListener(null);
    view2131757108 = null;
    view2131757109.setOnClickListener(null);
    view2131757109 = null;
  }
}
