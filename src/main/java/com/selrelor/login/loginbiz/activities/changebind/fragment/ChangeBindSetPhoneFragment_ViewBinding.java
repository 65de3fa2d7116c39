/*
 * Fills ChangeBindSetPhoneFragment's six view fields from the inflated layout, and unbind clears
 * them again. Unlike the success page binding, it attaches no listeners; the fragment adds those
 * itself in initPages, which needs these fields already filled. A second unbind throws.
 */
package com.selrelor.login.loginbiz.activities.changebind.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.login.loginbiz.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ChangeBindSetPhoneFragment_ViewBinding implements Unbinder {
    private ChangeBindSetPhoneFragment target;

    public ChangeBindSetPhoneFragment_ViewBinding(ChangeBindSetPhoneFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the string names
        // the field in that error.
        target.tvHelp = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_tv_help, "field 'tvHelp'",
              TextView.class);
        target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_edt_phone_number, "field 'mEdtPhoneNumber'",
              SelreLorCompoundEditText.class);
        target.mEdtCaptcha = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_edt_captcha, "field 'mEdtCaptcha'",
              SelreLorCompoundEditText.class);
        target.mTvCaptchaNotReceived = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_tv_captcha_not_received, "field 'mTvCaptchaNotReceived'",
              TextView.class);
        target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_btn_send_captcha, "field 'mBtnSendCaptcha'",
              Button.class);
        target.mBtnSubmitBind = Utils.findRequiredViewAsType(source, 
              R.id.change_bind_verify_btn_submit, "field 'mBtnSubmitBind'",
              Button.class);
    }

    @Override
    public void unbind() {
        ChangeBindSetPhoneFragment target = this.target;
        // Clearing target first makes any repeat call fail at the check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment code that touches these fields sees null.
        target.tvHelp = null;
        target.mEdtPhoneNumber = null;
        target.mEdtCaptcha = null;
        target.mTvCaptchaNotReceived = null;
        target.mBtnSendCaptcha = null;
        target.mBtnSubmitBind = null;
    }
}
