/*
 * Connects CommonBindFragment's six @BindView fields to views in its layout and releases them. The
 * constructor finds each id in the source view with Utils.findRequiredViewAsType, which fails at
 * once when a view is missing or has another type. It writes each result straight into the
 * fragment's package-private fields. unbind reverses this by setting the target reference and
 * every field to null.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class CommonBindFragment_ViewBinding implements Unbinder {
  private CommonBindFragment target;

  public CommonBindFragment_ViewBinding(CommonBindFragment target, View source) {
    this.target = target;

    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.common_bind_tv_description, "field 'mTvDescription'", TextView.class);
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.common_bind_edt_phone_number, "field 'mEdtPhoneNumber'", SelreLorCompoundEditText.class);
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.common_bind_edt_captcha, "field 'mEdtCaptcha'", SelreLorCompoundEditText.class);
    target.mTvCaptchaNotReceived = Utils.findRequiredViewAsType(source, R.id.common_bind_tv_captcha_not_received, "field 'mTvCaptchaNotReceived'", TextView.class);
    target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, R.id.common_bind_btn_send_captcha, "field 'mBtnSendCaptcha'", Button.class);
    target.mBtnSubmitBind = Utils.findRequiredViewAsType(source, R.id.common_bind_btn_submit, "field 'mBtnSubmitBind'", Button.class);
  }

  @Override
  public void unbind() {
    CommonBindFragment target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDescription = null;
    target.mEdtPhoneNumber = null;
    target.mEdtCaptcha = null;
    target.mTvCaptchaNotReceived = null;
    target.mBtnSendCaptcha = null;
    target.mBtnSubmitBind = null;
  }
}
