package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.HeartBeatRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Handles replies to the host heartbeat request. Errors and failures are only logged. A success
 * that parses to a HeartBeatRsp is passed to roomRequest.eventCallback.logEvent with event code
 * 36865 and result 0.
 */
class HostHeartBeatHandler extends ApiCallback {
    final RoomRequest roomRequest;

    HostHeartBeatHandler(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError error) {
        // This path skips the base method and reports nothing to eventCallback.
        JavLogger.error("JavCore.JavRoomRequest", "requestHostHeartBeat onError" + error.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestHostHeartBeat onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.debug("JavCore.JavRoomRequest", "requestHostHeartBeat onSuccess");
        HeartBeatRsp rsp = (HeartBeatRsp) this.getRsp(response);
        // An unparseable body gives null and suppresses the event.
        if (rsp != null) {
            this.roomRequest.eventCallback.logEvent(36865, 0, rsp, "requestHostHeartBeat onSuccess");
        }

    }
}
