/*
 * Reports the result of the link switch request from RoomRequest.setHostMode. Failures send event
 * 98315, with -318 for a request error and -317 for a server failure, and success sends 98316 with
 * status 0. No event carries a payload, and all of them fire on the callback's thread instead of
 * through mainHandler.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class VcPermissionCallback extends ApiCallback {
    final RoomRequest roomRequest;

    VcPermissionCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.error("JavCore.JavRoomRequest", "requestVCPermission onError " + e.getMessage());
        roomRequest.eventCallback.logEvent(98315, -318, null, "requestVCPermission onError" + e.getMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        // The logged reason is the server message from the response's default JSON data.
        JavLogger.error("JavCore.JavRoomRequest", "requestVCPermission onFailed:" + response.getRequestParams().getDefaultJsonData().getMessage());
        roomRequest.eventCallback.logEvent(98315, -317, null, "requestVCPermission onFailed");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("JavCore.JavRoomRequest", "requestVCPermission onSuccess ");
        roomRequest.eventCallback.logEvent(98316, 0, null, "requestVCPermission onSuccess");
    }
}
