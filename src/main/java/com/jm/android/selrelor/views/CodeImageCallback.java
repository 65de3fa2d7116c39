/*
 * Receives the result of the cart code-image request and forwards it to the dialog's handler as a
 * message, so the view updates run in CodeImageHandler on that handler's looper. Success stores
 * the data and posts 16, failure posts 17 with the server message, and an error posts 18 with the
 * error text.
 */
package com.jm.android.selrelor.views;

import android.os.Message;

import com.jm.android.buyflow.bean.payprocess.GetCartCodeImageData;
import com.jm.android.buyflow.network.ResponseListener;

class CodeImageCallback implements ResponseListener<GetCartCodeImageData> {
    final GetCodeImageDialog dialog;

    CodeImageCallback(GetCodeImageDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onFail(GetCartCodeImageData apiResponseData) {
        handleFailure(apiResponseData);
    }

    @Override
    public void onSuccess(GetCartCodeImageData apiResponseData) {
        handleSuccess(apiResponseData);
    }

    public void handleSuccess(GetCartCodeImageData getCartCodeImageData) {
        // Nothing is posted when the dialog has no handler or the activity is already finishing.
        if (this.dialog.handler != null && !this.dialog.activity.isFinishing()) {
            // Stored before the send, because the handler's case 16 reads cartCodeData.drawable
            // and not the message.
            this.dialog.cartCodeData = getCartCodeImageData;
            this.dialog.handler.sendMessage(this.dialog.handler.obtainMessage(16));
        }
    }

    public void handleFailure(GetCartCodeImageData getCartCodeImageData) {
        if (this.dialog.handler != null && !this.dialog.activity.isFinishing()) {
            // A null response leaves obj null, which the handler replaces with its fallback text.
            String toast = getCartCodeImageData == null ? null : getCartCodeImageData.message;
            Message message = this.dialog.handler.obtainMessage();
            message.what = 17;
            message.obj = toast;
            this.dialog.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(ResponseListener.ErrorInfo errorInfo) {
        if (this.dialog.handler != null) {
            Message message = this.dialog.handler.obtainMessage();
            message.what = 18;
            message.obj = errorInfo.getErrorMessage();
            this.dialog.handler.sendMessage(message);
        }
    }
}
