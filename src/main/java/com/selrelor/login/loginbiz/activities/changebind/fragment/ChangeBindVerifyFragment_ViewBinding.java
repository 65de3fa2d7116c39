/*
 * Connects ChangeBindVerifyFragment's six @BindView fields to views in its layout and releases
 * them again. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType, which fails at once when a view is missing or of another type. It
 * assigns each result straight into the fragment, which is why those fields cannot be private.
 * unbind sets its target reference and every field to null.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ChangeBindVerifyFragment_ViewBinding implements Unbinder {
  private ChangeBindVerifyFragment target;

  public ChangeBindVerifyFragment_ViewBinding(ChangeBindVerifyFragment target, View source) {
    this.target = target;

    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_tv_help, "field 'tvHelp'", TextView.class);
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_edt_phone_number, "field 'mEdtPhoneNumber'", SelreLorCompoundEditText.class);
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_edt_captcha, "field 'mEdtCaptcha'", SelreLorCompoundEditText.class);
    target.mTvCaptchaNotReceived = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_tv_captcha_not_received, "field 'mTvCaptchaNotReceived'", TextView.class);
    target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_btn_send_captcha, "field 'mBtnSendCaptcha'", Button.class);
    target.mBtnSubmitBind = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_btn_submit, "field 'mBtnSubmitBind'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeBindVerifyFragment target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelp = null;
    target.mEdtPhoneNumber = null;
    target.mEdtCaptcha = null;
    target.mTvCaptchaNotReceived = null;
    target.mBtnSendCaptcha = null;
    target.mBtnSubmitBind = null;
  }
}
