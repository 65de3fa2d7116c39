/*
 * Receives the text typed into the image-code dialog and either retries phone verification with it
 * or tells the user nothing was entered.
 */
package com.jm.android.selrelor.base;

import android.text.TextUtils;

import com.jm.android.selrelor.views.GetCodeImageDialog;

class ImageCodeCallback implements GetCodeImageDialog.CodeInputCallback {

    final VerifyMobileBaseActivity activity;

    ImageCodeCallback(VerifyMobileBaseActivity a) {
        activity = a;
    }

    @Override
    public void onCodeEntered(String code) {
        activity.cancelProgressDialog();
        if (!TextUtils.isEmpty(code)) {
            // Reuses the phone number already stored on the activity.
            activity.verifyPhone(activity.phoneNumber, true, code);
        } else {
            activity.showToastMsg("您未输入验证码");
        }
    }
}
