/*
 * Binds the four captcha views of an ImageCaptchaDialogViewHolder from a source view by resource
 * id at construction, and unbind releases them. The target is kept only until unbind, so a second
 * unbind throws.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class CaptchaDialogHelper$ImageCaptchaDialogViewHolder_ViewBinding implements Unbinder {
  private CaptchaDialogHelper.ImageCaptchaDialogViewHolder target;

  @UiThread
  public CaptchaDialogHelper$ImageCaptchaDialogViewHolder_ViewBinding(CaptchaDialogHelper.ImageCaptchaDialogViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a view with that id is missing or
    // has another type, and the quoted text names the field in that message.
    target.edtCaptcha = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_edt_image_captcha, "field 'edtCaptcha'", SelreLorCompoundEditText.class);
    target.imgCaptcha = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_img_image_captcha, "field 'imgCaptcha'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_tv_refresh, "field 'tvRefresh'", TextView.class);
    target.prgLoading = Utils.findRequiredViewAsType(source, R.id.bind_phone_dialog_prg_loading, "field 'prgLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaDialogHelper.ImageCaptchaDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the holder no longer references views of the closed dialog.
    target.edtCaptcha = null;
    target.imgCaptcha = null;
    target.tvRefresh = null;
    target.prgLoading = null;
  }
}
