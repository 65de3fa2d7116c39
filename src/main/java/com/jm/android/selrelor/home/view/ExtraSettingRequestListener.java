/*
 * Passes the result of the account-setting request to the owner's messageHandler. Success posts
 * message 301, while a failed response and an error both post 302, so ExtraSettingMessageHandler
 * treats those two cases the same way.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;

class ExtraSettingRequestListener implements ApiRequest.ApiWithParamListener {
    final CardExtraContentHandler owner;

    ExtraSettingRequestListener(CardExtraContentHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onSuccess(ApiResponse2 handler) {
        this.owner.messageHandler.sendMessage(this.owner.messageHandler.obtainMessage(301));
    }

    @Override
    public void onFail(ApiResponse2 handler) {
        this.owner.messageHandler.sendMessage(this.owner.messageHandler.obtainMessage(302));
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        this.owner.messageHandler.sendMessage(this.owner.messageHandler.obtainMessage(302));
    }
}
