/*
 * Assigns the six views that ChangeBindSetPhoneFragment uses from its inflated layout, and unbind
 * clears them again. No listeners are registered here, because the fragment attaches its own in
 * initPages.
 */
package com.jm.android.selrelor.usercenter.fragment.bind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ChangeBindSetPhoneFragment_ViewBinding implements Unbinder {
  private ChangeBindSetPhoneFragment target;

  public ChangeBindSetPhoneFragment_ViewBinding(ChangeBindSetPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another type, so the layout must contain all
    // six views.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_tv_help, "field 'tvHelp'", TextView.class);
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_edt_phone_number, "field 'mEdtPhoneNumber'", SelreLorCompoundEditText.class);
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_edt_captcha, "field 'mEdtCaptcha'", SelreLorCompoundEditText.class);
    target.mTvCaptchaNotReceived = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_tv_captcha_not_received, "field 'mTvCaptchaNotReceived'", TextView.class);
    target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_btn_send_captcha, "field 'mBtnSendCaptcha'", Button.class);
    target.mBtnSubmitBind = Utils.findRequiredViewAsType(source, R.id.change_bind_verify_btn_submit, "field 'mBtnSubmitBind'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeBindSetPhoneFragment target = this.target;
    // Calling unbind twice throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, so the fragment must not touch these views, for
    // example through getCurrentMobileNumber, once the view is torn down.
    target.tvHelp = null;
    target.mEdtPhoneNumber = null;
    target.mEdtCaptcha = null;
    target.mTvCaptchaNotReceived = null;
    target.mBtnSendCaptcha = null;
    target.mBtnSubmitBind = null;
  }
}
