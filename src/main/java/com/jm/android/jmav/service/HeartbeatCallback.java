/*
 * Response handler for one heartbeat request that logs errors, failures and success under the
 * service's tag. It keeps a reference to the service but takes no further action, so an
 * unsuccessful heartbeat is neither retried nor stops the service.
 */
package com.jm.android.jmav.service;

import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.NetworkException;
import com.jm.android.jumeisdk.net.ResponseCallback;

class HeartbeatCallback implements ResponseCallback {

    final AvHeartbeatService service;

    HeartbeatCallback(AvHeartbeatService service) {
        this.service = service;
    }

    @Override
    public void onError(NetworkException e) {
        Logger.getInstance().info(AvHeartbeatService.TAG,
                "SendAvHeartBeat onError" + e.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        // The failure text comes from the error inside the response's result.
        Logger.getInstance().info(AvHeartbeatService.TAG,
                "SendAvHeartBeat onFailed"
                        + response.getResult().getError().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Logger.getInstance().info(AvHeartbeatService.TAG,
                "SendAvHeartBeat onSuccess");
    }
}
