/*
 * Connects ChangeBindVerifyFragment's six view fields to views in an inflated layout and clears
 * them again. The constructor looks up each view by id and type. unbind nulls the fields and the
 * stored target, so a second unbind throws.
 */
package com.jm.android.selrelor.usercenter.fragment.bind;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.android.selrelor.R;
import com.selrelor.ui.widget.SelreLorCompoundEditText;

public class ChangeBindVerifyFragment_ViewBinding implements Unbinder {
    /**
     * Set while bindings are live; null afterwards marks them as cleared.
     */
    private ChangeBindVerifyFragment target;

    public ChangeBindVerifyFragment_ViewBinding(ChangeBindVerifyFragment target, View source) {
        this.target = target;

        // Required lookups. A missing id or a different view class throws here, with the field
        // name in the message, instead of leaving the field null.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated call fails the check above.
        this.target = null;

        target.tvHelp = null;
        target.mEdtPhoneNumber = null;
        target.mEdtCaptcha = null;
        target.mTvCaptchaNotReceived = null;
        target.mBtnSendCaptcha = null;
        target.mBtnSubmitBind = null;
    }
}
