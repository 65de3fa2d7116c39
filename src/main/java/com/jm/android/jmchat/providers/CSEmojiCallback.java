/*
 * Logs the three outcomes of a customer-service emoji request: the request URL on failure, the
 * error object on error, and the parsed emoji response on success.
 */
package com.jm.android.jmchat.providers;

import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSEmojiRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CSEmojiCallback extends ApiCallback {
    final TestMqttProviderActivity activity;

    CSEmojiCallback(TestMqttProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
        // Each override runs the ApiCallback handling first, then logs.
        super.onFailed(response);
        Log.e("TestProviderActivity", "onFailed()...onFailed:" + response.getRequestParams().getUrl());
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        Log.e("TestProviderActivity", "onSuccess()...error:" + error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // The cast holds only when the response was parsed as CSEmojiRsp; any other type throws
        // ClassCastException here.
        CSEmojiRsp rsp = (CSEmojiRsp)this.getRsp(response);
        Log.i("TestProviderActivity", "onSuccess()...rsp:" + rsp);
    }
}
