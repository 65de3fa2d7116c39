/*
 * Handles the reply to the MQTT server-setting request. A usable response stores the settings,
 * sets maxRetries from reconnectCount and signals the ConnectCallback. Errors, failed replies and
 * empty bodies share one retry path. The attempt counter lives on the service, so it persists
 * across retries.
 */
package com.jm.android.mqtt.service.base;

import android.util.Log;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;
import com.jm.android.mqtt.api.bean.response.MqttSettingRsp;

class SettingRequestCallback extends ApiCallback {

    final JMMqttBaseService service;

    final JMMqttBaseService.ConnectCallback callback;

    SettingRequestCallback(JMMqttBaseService service, JMMqttBaseService.ConnectCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    private synchronized void handleFailure() {
        // Example: the first and second failures give retryCount 1 and 2 and retry after 2 s; the
        // third reaches 3, resets it and calls onFailure.
        if (++service.retryCount >= 3) {
            service.retryCount = 0;
            if (callback != null) callback.onFailure();
        } else {
            service.handler.postDelayed(new RetrySettingRunnable(this), 2000L);
        }
    }

    @Override
    public void onError(RequestError error) {
        super.onError(error);
        Log.i(JMMqttBaseService.logTag, "requestMqttServerSetting onError");
        handleFailure();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        Log.i(JMMqttBaseService.logTag, "requestMqttServerSetting onSuccess");
        MqttSettingRsp rsp = (MqttSettingRsp) getRsp(response);
        // A null parsed body counts as a failure, not a success.
        if (rsp != null) {
            service.retryCount = 0;
            service.settingRsp = rsp;
            service.maxRetries = service.settingRsp.reconnectCount;
            if (callback != null) callback.onSuccess();
        } else {
            handleFailure();
        }
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        Log.i(JMMqttBaseService.logTag, "requestMqttServerSetting onFailed");
        handleFailure();
    }
}
