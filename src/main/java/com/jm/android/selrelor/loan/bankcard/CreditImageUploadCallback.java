/*
 * Callback for uploads made during submit. Each success stores the id and calls
 * attachImagesAndSubmit, which submits once all three ids exist. A failure shows the controller's
 * shared dialog with the error text and hides loading, and the request is not sent.
 */
package com.jm.android.selrelor.loan.bankcard;

import com.jm.android.selrelor.loan.R;
import com.jm.android.selrelor.loan.api.LoanApi;
import com.jm.android.selrelor.loan.bean.CreditVerifyReq;
import com.jm.android.selrelor.loan.dialog.MessageDialog;

class CreditImageUploadCallback implements LoanApi.UploadCallback {

    final AuthController controller;
    final String key;
    final CreditVerifyReq request;

    CreditImageUploadCallback(AuthController controller, String key, CreditVerifyReq request) {
        this.controller = controller;
        this.key = key;
        this.request = request;
    }

    @Override
    public void onSuccess(String url) {
        controller.uploadedImages.put(key, url);
        controller.attachImagesAndSubmit(request);
    }

    @Override
    public void onError(int code, String desc) {
        // The dialog object is created once and reused, so later failures only update its title
        // and content before showing it.
        if (controller.dialog == null) {
            controller.dialog = new MessageDialog(controller.activity);
        }
        controller.dialog.setTitle(controller.activity.getResources().getString(R.string.loan_dialog_title)).setContent(desc);
        controller.activity.hideLoading();
        controller.dialog.show();
    }
}
