/*
 * Logs the outcome of the joinSuccessCallback request that RoomRequest.onShow sends right after
 * its join_v1 call, without waiting for that call's result. It changes no session state and sends
 * no event. Its message prefix requestPreviewToActivity(requestJoinSuccess) separates it in the
 * log from JoinSuccessCallback's entries.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class PreviewJoinSuccessCallback extends ApiCallback {
    final RoomRequest roomRequest;

    PreviewJoinSuccessCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.error("JavCore.JavRoomRequest", "requestPreviewToActivity(requestJoinSuccess) onError" + e.getErrorMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestPreviewToActivity(requestJoinSuccess) onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestPreviewToActivity(requestJoinSuccess) onSuccess");
    }
}
