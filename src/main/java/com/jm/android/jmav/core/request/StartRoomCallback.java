/*
 * Sends the startLive outcome for the room in RoomSession straight to the eventCallback. On
 * success it first stores the share info and the chat room id from the response in RoomSession, so
 * listeners of event 32778 can read them there.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.entity.LiveStartRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Handles dispatchEvent (AvApi.startLive). Success sends event 32778 with the response. Failures send 32777 with
 * -315 for a request error, -314 for a server failure and -316 for missing data. Events fire on
 * the callback's thread and are not posted to mainHandler.
 */
class StartRoomCallback extends ApiCallback {
    final RoomRequest roomRequest;

    StartRoomCallback(RoomRequest roomRequest) {
        this.roomRequest = roomRequest;
    }

    @Override
    public void onError(RequestError e) {
        super.onError(e);
        JavLogger.error("JavCore.JavRoomRequest", "requestStartRoom onError " + e.getMessage());
        roomRequest.eventCallback.logEvent(32777, -315, null, "requestStartRoom onError" + e.getMessage());
    }

    @Override
    public void onFailed(ApiResponse response) {
        super.onFailed(response);
        // The failure is logged with response.toString() rather than with the server message that
        // the other callbacks read.
        JavLogger.error("JavCore.JavRoomRequest", "requestStartRoom onFailed " + response.toString());
        roomRequest.eventCallback.logEvent(32777, -314, null, "requestStartRoom onFailed");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        LiveStartRsp rsp = (LiveStartRsp) getRsp(response);
        if (rsp != null) {
            JavLogger.info("JavCore.JavRoomRequest", "requestStartRoom onSuccess, cover: " + rsp.cover);
            RoomSession.shareInfo = rsp.share;
            // chatRoomId is overwritten even when cover is null or empty, unlike
            // CreateRoomCallback, which keeps the old value in that case.
            RoomSession.chatRoomId = rsp.cover;
            roomRequest.eventCallback.logEvent(32778, 0, rsp, "requestStartRoom onSuccess");
        } else {
            JavLogger.error("JavCore.JavRoomRequest", "requestStartRoom onSuccess bug got data error");
            roomRequest.eventCallback.logEvent(32777, -316, null, "requestStartRoom onSuccess");
        }
    }
}
