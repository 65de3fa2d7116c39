/*
 * Receives the code-image request result for PayReBindMobile1Activity and forwards it to the
 * activity's handler. Success stores the GetCartCodeImageData on the activity and posts 891;
 * failure posts 333 with the response message; an error posts 444 with the error text. The untyped
 * responses are cast to GetCartCodeImageData before use.
 */
package com.jm.android.buyflow.activity.payprocess;

import com.jm.android.buyflow.bean.ApiResponseData;
import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.ResultListener;

class CartCodeImageCallback implements ResultListener {
    final PayReBindMobile1Activity activity;

    CartCodeImageCallback(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponseData data) {
        this.showCartCodeError((GetCartCodeImageData) data);
    }

    @Override
    public void onSuccess(ApiResponseData data) {
        this.showCartCode((GetCartCodeImageData) data);
    }

    @Override
    public void onError(final ResultListener.ApiError errorInfo) {
        if (activity.handler != null) {
            activity.message = errorInfo.getMessage();
            activity.handler.sendMessage(activity.handler.obtainMessage(444));
        }
    }

    public void showCartCode(GetCartCodeImageData msg) {
        // The handler must exist and the activity must still be running; otherwise the response is
        // dropped without being stored.
        if (activity.handler != null && !activity.isFinishing()) {
            activity.codeImageData = msg;
            activity.message = msg.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(891));
        }
    }

    public void showCartCodeError(GetCartCodeImageData msg) {
        if (activity.handler != null && !activity.isFinishing()) {
            activity.message = msg.message;
            activity.handler.sendMessage(activity.handler.obtainMessage(333));
        }
    }
}
