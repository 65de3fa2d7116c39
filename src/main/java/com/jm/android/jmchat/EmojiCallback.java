/*
 * Stores the emoji configuration fetched after config load into
 * ChatConfigHolder.chatManager.emojiConfig. Error and failure both fall back to EmojiStore's
 * default set, so every outcome assigns the field.
 */
package com.jm.android.jmchat;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.jmchat.util.EmojiStore;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class EmojiCallback extends ApiCallback {
    final ConfigCallback configCallback;

    EmojiCallback(ConfigCallback configCallback) {
        this.configCallback = configCallback;
    }

    @Override
    public void onError(RequestError requestError) {
        super.onError(requestError);
        ChatConfigHolder.chatManager.emojiConfig = EmojiStore.getDefaultEmoji();
    }

    @Override
    public void onFailed(ApiResponse apiResponse) {
        super.onFailed(apiResponse);
        ChatConfigHolder.chatManager.emojiConfig = EmojiStore.getDefaultEmoji();
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        super.onSuccess(apiResponse);
        // No default is substituted here if getRsp yields null.
        ChatConfigHolder.chatManager.emojiConfig = (ChatIMEmojiRsp) getRsp(apiResponse);
    }
}
