/*
 * Callback for the upload started right after a scan. On success it stores the returned id under
 * its image path in uploadedImages, but only while uploadActive is true. Failures are only logged,
 * which leaves the id empty so submit uploads that image again.
 */
package com.jm.android.selrelor.loan.bankcard;

import com.jm.android.selrelor.loan.api.LoanApi;
import com.jm.android.selrelor.loanlib.log.LoanLog;

import java.util.Locale;

class BackgroundUploadCallback implements LoanApi.UploadCallback {

    final AuthController controller;
    final String key;

    BackgroundUploadCallback(AuthController controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override
    public void onSuccess(String url) {
        if (controller.uploadActive) {
            controller.uploadedImages.put(key, url);
            LoanLog.d("Loan.AuthCtrl", "upload image background success, response:" + url);
        }
    }

    @Override
    public void onError(int code, String desc) {
        LoanLog.e("Loan.AuthCtrl", String.format(Locale.ENGLISH,
                "uploadImageBackground, code:%d, desc:%s",
                code, desc));
    }
}
