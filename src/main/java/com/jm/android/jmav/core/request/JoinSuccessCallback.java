/*
 * Logs the outcome of the joinSuccessCallback request that RoomRequest.onHide sends once
 * pendingRoomState is positive. No outcome changes session state or sends an event to the
 * eventCallback, so errors and failures appear only in the log.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class JoinSuccessCallback extends ApiCallback {
    final RoomRequest roomRequest;

    JoinSuccessCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.error("JavCore.JavRoomRequest", "requestJoinSuccessCallback onError" + e.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestJoinSuccessCallback onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestJoinSuccessCallback onSuccess");
    }
}
