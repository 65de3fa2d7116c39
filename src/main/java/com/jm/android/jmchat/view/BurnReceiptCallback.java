/*
 * Receives the result of sending a burn-message receipt. On success it forwards the returned IM to
 * the chat view's UI handler as message 9002; on failure it only logs the error code and text.
 */
package com.jm.android.jmchat.view;

import android.os.Message;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;

class BurnReceiptCallback implements IJmIM.IMCallBack {
    final IMChatView chatView;

    BurnReceiptCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onError(int errorCode, String errorMessage, Object data) {
        handleReceiptError(errorCode, errorMessage, (IM) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleReceiptSuccess((IM) data);
    }

    public void handleReceiptSuccess(IM data) {
        // A fresh Message with what 9002 and the IM as obj is sent to uiHandler, so the follow-up
        // work runs on that handler's thread.
        Message msg = new Message();
        msg.what = 9002;
        msg.obj = data;
        chatView.uiHandler.sendMessage(msg);
    }

    public void handleReceiptError(int errorCode, String errorMessage, IM data) {
        JavLogger.error("JmIM.IMChatView", "send burn msg receipt failed...;errorCode: " + errorCode + ";errorMessage: " + errorMessage);
    }
}
