/*
 * Handles the result of the chat config request started by chatIm.requestConfig. Errors and
 * failures retry through the shared chatIm.retryCount counter. Success resets the counter,
 * refreshes friendship data, applies the parsed config, logs in and requests the emoji list, whose
 * result EmojiCallback stores.
 */
package com.jm.android.jmchat;

import android.content.Context;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.api.ChatImApi;
import com.jm.android.jmchat.bean.response.ChatIMConfigRsp;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ConfigCallback extends ApiCallback {
    final JmChatIM chatIm;
    final boolean forceReload;
    final Context context;

    ConfigCallback(JmChatIM chatIm, Context context, boolean forceReload) {
        this.chatIm = chatIm;
        this.context = context;
        this.forceReload = forceReload;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        // With retryCount starting at 0, failures move it to 1 and then 2, re-requesting each
        // time. The third failure sees 2, resets the counter and configRequested, and broadcasts
        // code 1, so one cycle makes at most three requests.
        if (chatIm.retryCount < 2) {
            ++chatIm.retryCount;
            chatIm.requestConfig(context, forceReload);
        } else {
            chatIm.retryCount = 0;
            chatIm.configRequested = false;
            chatIm.sendBroadcast(1);
        }
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        // Same retry rule as onError.
        if (chatIm.retryCount < 2) {
            ++chatIm.retryCount;
            chatIm.requestConfig(context, forceReload);
        } else {
            chatIm.retryCount = 0;
            chatIm.configRequested = false;
            chatIm.sendBroadcast(1);
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        chatIm.retryCount = 0;
        chatIm.configRequested = false;

        FriendshipManager2.getInstance(chatIm.context).refreshFriendList();
        FriendshipManager2.getInstance(chatIm.context).requestFriendSync();

        ChatIMConfigRsp rsp = (ChatIMConfigRsp) getRsp(apiResponse);
        // A null parsed response is treated as failure: nothing is applied and code 1 is
        // broadcast, though the friend refresh above has already started.
        if (rsp != null) {
            ChatConfigHolder.chatManager.applyConfig(context, rsp);
            JavLogger.info("JmIM.JmChatIM", ChatConfigHolder.chatManager.toString());
            chatIm.doLogin(forceReload);
            ChatImApi.loadFaceList(new EmojiCallback(this));
        } else {
            chatIm.sendBroadcast(1);
        }
    }
}
