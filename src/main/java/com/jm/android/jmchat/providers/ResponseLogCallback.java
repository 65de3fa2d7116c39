/*
 * Logs the outcome of a request whose response type is not fixed: the URL on failure, the error on
 * error, and the response's string form on success.
 */
package com.jm.android.jmchat.providers;

import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ResponseLogCallback extends ApiCallback {
    final TestMqttProviderActivity activity;

    ResponseLogCallback(TestMqttProviderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(ApiResponse response) {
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
        // No cast is made, so any response type works, and String.valueOf prints a null response
        // as the text null instead of throwing.
        String rsp = String.valueOf(this.getRsp(response));
        Log.i("TestProviderActivity", "onSuccess()...rsp:" + rsp);
    }
}
