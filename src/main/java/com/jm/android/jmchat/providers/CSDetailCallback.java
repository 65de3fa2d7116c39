/*
 * Logs the three outcomes of a customer-service detail request: the request URL on failure, the
 * error object on error, and the parsed detail response on success.
 */
package com.jm.android.jmchat.providers;

import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.customerservice.bean.rsp.CSDetailRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class CSDetailCallback extends ApiCallback {
    final TestMqttProviderActivity activity;

    CSDetailCallback(TestMqttProviderActivity activity) {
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
        // The cast holds only when the response was parsed as CSDetailRsp; any other type throws
        // ClassCastException here.
        CSDetailRsp detailRsp = (CSDetailRsp)this.getRsp(response);
        Log.i("TestProviderActivity", "onSuccess()...rsp:" + detailRsp);
    }
}
