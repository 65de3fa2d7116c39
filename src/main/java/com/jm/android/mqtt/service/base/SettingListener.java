/*
 * Consumes the result of the server-setting request.
 */
package com.jm.android.mqtt.service.base;

import android.os.RemoteException;
import android.util.Log;

class SettingListener implements JMMqttBaseService.ConnectCallback {

    final JMMqttBaseService service;

    SettingListener(JMMqttBaseService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        Log.i(JMMqttBaseService.logTag, "requestSetting Event onSuccess");
        // The client is configured from the fresh settings before connectInner connects with them.
        service.configureClient();
        service.connectInner();
    }

    @Override
    public void onFailure() {
        // Marks the service so that ConnectivityReceiver retries on the next network change or
        // unlock; the failure is then reported with a null URL.
        service.started = true;
        Log.i(JMMqttBaseService.logTag, "requestSetting Event onFail");
        if (service.callback != null) {
            try {
                service.callback.onConnectFailed(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
