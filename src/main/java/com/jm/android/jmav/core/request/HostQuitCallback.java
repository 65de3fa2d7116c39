/*
 * Reports the outcome of the anchor quit request, which RoomRequest.onStopHost sends only while
 * pendingRoomState is positive. Each outcome logs and then sends event 40961 with status 0 and no
 * payload, directly on the callback's thread; only the message says which outcome occurred.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class HostQuitCallback extends ApiCallback {
    final RoomRequest roomRequest;

    HostQuitCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.error("JavCore.JavRoomRequest", "requestHostQuit onError" + e.getErrorMessage());
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestHostQuit onError");
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        // The logged reason comes from the server message in the response's default JSON data.
        JavLogger.error("JavCore.JavRoomRequest", "requestHostQuit onFailed" + response.getRequestParams().getDefaultJsonData().getMessage());
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestHostQuit onFailed");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestHostQuit onSuccess");
        roomRequest.eventCallback.logEvent(40961, 0, null, "requestHostQuit onSuccess");
    }
}
