/*
 * Handles replies to the connector heartbeat request. Errors and failures are only logged. A
 * success whose body parses to a ConnectorHeartBeatRsp is reported through
 * roomRequest.eventCallback.logEvent with event code 36866 and result 0, so listeners get the
 * heartbeat payload.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.entity.ConnectorHeartBeatRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class ConnectorHeartBeatHandler extends ApiCallback {
    final RoomRequest roomRequest;

    ConnectorHeartBeatHandler(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError error) {
        // Unlike the other paths, this one does not call the base method; nothing is reported to
        // eventCallback.
        JavLogger.error("JavCore.JavRoomRequest", "requestConnectorHeartBeat onError" + error.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestConnectorHeartBeat onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.debug("JavCore.JavRoomRequest", "requestConnectorHeartBeat onSuccess");
        ConnectorHeartBeatRsp rsp = (ConnectorHeartBeatRsp) this.getRsp(response);
        // A body that does not parse yields null, and then no event is reported.
        if (rsp != null) {
            // logEvent takes varargs here in the order event code, result, payload object,
            // message.
            this.roomRequest.eventCallback.logEvent(36866, 0, rsp, "requestConnectorHeartBeat onSuccess");
        }

    }
}
