/*
 * Stores in the chat view whether chat is closed, along with the close message and the push
 * setting, from the response to a close-status request. A failed or erroring request sets isClosed
 * to false and leaves the other two fields as they were.
 */
package com.jm.android.jmchat.view;

import android.text.TextUtils;

import com.jm.android.jmchat.bean.response.ChatIMIscloseRsp;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class IMCloseStatusCallback extends ApiCallback {
    final IMChatView chatView;

    IMCloseStatusCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        ChatIMIscloseRsp rsp = (ChatIMIscloseRsp)this.getRsp(response);
        // A null parsed response is only logged; isClosed, closeMessage and enablePush keep their
        // previous values.
        if(rsp == null) {
            JavLogger.info("JmIM.IMChatView", "requestIMIsclose onSuccess: not instanceof ChatIMSignatureRsp");
        } else {
            // Only the text true, in any letter case, gives true: TRUE gives true, while 1 or a
            // null value gives false.
            this.chatView.isClosed = "true".equalsIgnoreCase(rsp.isclose);
            this.chatView.closeMessage = rsp.message;
            // An empty or missing enablePush keeps the value already held, while closeMessage is
            // overwritten even with null.
            if(!TextUtils.isEmpty(rsp.enablePush)) {
                this.chatView.enablePush = rsp.enablePush;
            }

        }
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        JavLogger.info("JmIM.IMChatView", "requestIMIsclose onError\n" + error.getErrorMessage());
        this.chatView.isClosed = false;
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.info("JmIM.IMChatView", "requestIMIsclose onFailed\n" + response.getRequestParams().getJsonString());
        this.chatView.isClosed = false;
    }
}
