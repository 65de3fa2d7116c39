/*
 * Binds the nine view fields of BindPhoneActivity to views in its layout by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and unbind nulls every
 * field and may be called only once.
 */
package com.selrelor.login.loginbiz.activities.bindphone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.imageloadercompact.CompactImageView;
import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Uses the whole window as the search root, so the activity's layout must already be set when
   * this is constructed.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a layout that drops one of these ids makes binding fail.
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.bind_phone_civ_avatar, "field 'mCivAvatar'", CompactImageView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv_username, "field 'mTvUserName'", TextView.class);
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_phone_number, "field 'mEdtPhoneNumber'", SelreLorCompoundEditText.class);
    target.mEdtCaptcha = Utils.findRequiredViewAsType(source, R.id.bind_phone_edt_captcha, "field 'mEdtCaptcha'", SelreLorCompoundEditText.class);
    target.mTvCaptchaNotReceived = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv_captcha_not_received, "field 'mTvCaptchaNotReceived'", TextView.class);
    target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, R.id.bind_phone_btn_send_captcha, "field 'mBtnSendCaptcha'", Button.class);
    target.mBtnSubmitBind = Utils.findRequiredViewAsType(source, R.id.bind_phone_btn_submit, "field 'mBtnSubmitBind'", Button.class);
    target.mTvUseExistAccount = Utils.findRequiredViewAsType(source, R.id.bind_phone_tv_use_exist_account, "field 'mTvUseExistAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views once bindings are
    // released.
    target.mCivAvatar = null;
    target.mTvDescription = null;
    target.mTvUserName = null;
    target.mEdtPhoneNumber = null;
    target.mEdtCaptcha = null;
    target.mTvCaptchaNotReceived = null;
    target.mBtnSendCaptcha = null;
    target.mBtnSubmitBind = null;
    target.mTvUseExistAccount = null;
  }
}
