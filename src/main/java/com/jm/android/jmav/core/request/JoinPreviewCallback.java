/*
 * Logs the outcome of the join_v1 request that RoomRequest.onShow sends. Unlike JoinRoomCallback
 * it ignores the response body, changes no session state and sends no event, so a failed preview
 * join shows up only in the log.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class JoinPreviewCallback extends ApiCallback {
    final RoomRequest roomRequest;

    JoinPreviewCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        super.onError(e);
        JavLogger.error("JavCore.JavRoomRequest", "requestPreviewToActivity(join_v1) onError" + e.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        // The failure reason is taken from the server message in the response's default JSON data.
        JavLogger.error("JavCore.JavRoomRequest", "requestPreviewToActivity(join_v1) onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestPreviewToActivity(join_v1) onSuccess");
    }
}
