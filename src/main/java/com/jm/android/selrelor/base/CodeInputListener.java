/*
 * Passes the code entered in a CodeVerifyView back to the owning activity. A non-empty code
 * triggers verifyMobile for the stored mobile with the flag true; an empty one only shows a toast.
 */
package com.jm.android.selrelor.base;

import android.text.TextUtils;

import com.jm.android.selrelor.views.CodeVerifyView;

class CodeInputListener implements CodeVerifyView.OnCodeInputListener {
    final VerifyMobileBaseActivity activity;

    CodeInputListener(VerifyMobileBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeInput(String selectdCode) {
        // Progress is hidden on both branches, before verification or the toast.
        activity.hideProgress();
        if (!TextUtils.isEmpty(selectdCode)) {
            activity.verifyMobile(activity.mobile, true, selectdCode);
        } else {
            activity.showToast("您未输入验证码");
        }
    }
}
