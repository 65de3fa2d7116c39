/*
 * Handles the server's answer on whether direct login is allowed and reports it to the chat screen
 * through sendToChatActivity. Errors and failures report true, so connecting goes ahead when the
 * check cannot be made.
 */
package com.jm.android.jmchat;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.bean.response.ChatIMDirectLoginRsp;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class DirectLoginCallback extends ApiCallback {
    final JmChatIM chatIm;

    DirectLoginCallback(JmChatIM chatIm) {
        this.chatIm = chatIm;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        JavLogger.error("JmIM.JmChatIM", "requestAllowDirectLogin:onError");
        chatIm.sendToChatActivity(chatIm.context, true);
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        JavLogger.error("JmIM.JmChatIM", "requestAllowDirectLogin:onFailed");
        chatIm.sendToChatActivity(chatIm.context, true);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // Defaults to allowed: a null response keeps true and leaves privateChatEnabled unchanged.
        boolean canConnect = true;
        ChatIMDirectLoginRsp rsp = (ChatIMDirectLoginRsp) getRsp(apiResponse);
        if (rsp != null) {
            JavLogger.info("JmIM.JmChatIM", "directLoginRsp, allow:" + rsp.allow);
            ChatConfigHolder.chatManager.privateChatEnabled = rsp.allow;
            canConnect = rsp.allow;
        }
        // When denied, the IM client is logged out with serializerToken before the screen is told
        // false.
        if (!canConnect) {
            chatIm.imClient.logout(chatIm.serializerToken);
        }
        chatIm.sendToChatActivity(chatIm.context, canConnect);
    }
}
