/*
 * Turns the verify screen's code-image request result into handler messages. Success keeps the
 * image data on the activity and posts 891, a failed response posts 333, and a transport error
 * posts 444. The message text is stored on the activity before each post, since the handler reads
 * it there.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.ResultListener;

class PayVerifyCartCodeImageCallback implements ResultListener {
    final PayVerifyActivity activity;

    PayVerifyCartCodeImageCallback(PayVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponseData response) {
        // The listener is raw, so the response is cast; a response of another type throws
        // ClassCastException.
        showError((GetCartCodeImageData) response);
    }

    @Override
    public void onSuccess(ApiResponseData response) {
        showCartCodeImage((GetCartCodeImageData) response);
    }

    public void showCartCodeImage(GetCartCodeImageData data) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.codeImageData = data;
            this.activity.responseMessage = data.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(891));
        }
    }

    public void showError(GetCartCodeImageData data) {
        if (this.activity.handler != null && !this.activity.isFinishing()) {
            this.activity.responseMessage = data.message;
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
        }
    }

    @Override
    public void onError(ApiError errorInfo) {
        // This path posts even while the activity is finishing, unlike the two above.
        if (this.activity.handler != null) {
            this.activity.responseMessage = errorInfo.getMessage();
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
