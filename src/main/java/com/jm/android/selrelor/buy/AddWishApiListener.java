/*
 * Turns the add-to-wish API result into messages on AddWishLogic's handler: 10 for success, 11 for
 * failure or error. A failure attaches the deal handler's message as msg.obj, an error sends 11
 * without one. When isHandlerAlive is false nothing is posted, so AddWishResultHandler does not
 * run for that request.
 */
package com.jm.android.selrelor.buy;

import android.os.Message;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class AddWishApiListener implements ApiRequest.ApiWithParamListener {

    final AddWishLogic logic;

    AddWishApiListener(final AddWishLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        if (this.logic.isHandlerAlive(logic.messageHandler)) {
            logic.messageHandler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onFail(ApiResponse2 response) {
        if (this.logic.isHandlerAlive(logic.messageHandler)) {
            String message = logic.wishHandler.message;
            Message msg = logic.messageHandler.obtainMessage(11);
            msg.obj = message;
            logic.messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if (this.logic.isHandlerAlive(logic.messageHandler)) {
            Message msg = logic.messageHandler.obtainMessage(11);
            logic.messageHandler.sendMessage(msg);
        }
    }
}
