/*
 * Takes the code typed into the verification dialog and either sends the code request again with
 * it, or shows a toast when the field is empty.
 */
package com.jm.android.selrelor.base;

import android.text.TextUtils;

import com.jm.android.selrelor.views.VerifyCodeDialog;

class CaptchaCallback
        implements VerifyCodeDialog.VerifyCodeListener {
    final VerifyMobileBaseActivity activity;

    @Override
    public void onConfirm(String validCode) {
        activity.hideLoading();
        if (!TextUtils.isEmpty(validCode)) {
            // Sends again for the activity's stored phoneNumber, passing true and the typed code.
            activity.sendVerifyCodeFor(activity.phoneNumber, true, validCode);
        } else {
            activity.showToast("\u60A8\u672A\u8F93\u5165\u9A8C\u8BC1\u7801");
        }
    }

    CaptchaCallback(VerifyMobileBaseActivity activity) {
        super();
        this.activity = activity;
    }
}
