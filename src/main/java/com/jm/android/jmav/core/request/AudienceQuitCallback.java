/*
 * Reports the outcome of the viewer quit request sent by RoomRequest.onNoPermissionLeave. Each of
 * the three outcomes logs through JavLogger and then sends event 40961 with status 0 and no
 * payload to the request's eventCallback, so listeners can tell the outcomes apart only by the
 * message text.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class AudienceQuitCallback extends ApiCallback {
    final RoomRequest roomRequest;

    AudienceQuitCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.error("JavCore.JavRoomRequest", "requestAudienceQuit onError" + e.getErrorMessage());
        // The event fires directly on the callback's thread and is not posted to mainHandler.
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestAudienceQuit onError");
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        JavLogger.error("JavCore.JavRoomRequest", "requestAudienceQuit onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestAudienceQuit onFailed");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestAudienceQuit onSuccess");
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestAudienceQuit onSuccess");
    }
}
