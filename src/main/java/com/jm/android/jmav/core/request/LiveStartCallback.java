/*
 * Handles the response to the live-start request. A LiveStartRsp payload makes it store the share
 * info and cover into JavRoom's static fields, then log event 524298 with status 0 and the
 * response object. Any other outcome logs 524297 with status -1.
 */
package com.jm.android.jmav.core.request;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.LiveStartRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 开始直播请求回调
 */

class LiveStartCallback extends RspRequestListener {

    final AbsRoomRequest controller;

    LiveStartCallback(AbsRoomRequest controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        super.onSuccess(requestResult);
        if (requestResult != null && requestResult.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler commonHandler = (FastJsonCommonHandler) requestResult.getRequestParams().getDefaultJsonData();
            if (commonHandler.getData() != null && commonHandler.getData() instanceof LiveStartRsp) {

                LiveStartRsp rsp = (LiveStartRsp) commonHandler.getData();
                // The static fields are written before the event is logged, so code reacting to
                // 524298 already sees the new values.
                JavRoom.shareInfo = rsp.share;
                // The response's cover value is stored as the room's pull URL unchanged.
                JavRoom.pullUrl = rsp.cover;
                controller.eventCallback.logEvent(524298, 0, rsp, ("requestLiveStart onSuccess"));
                return;
            }
        }

        // A malformed payload logs the failure code, but the message still reads onSuccess, so
        // only the code separates it from a real success.
        controller.eventCallback.logEvent(524297, -1, null, ("requestLiveStart onSuccess"));
    }

    @Override
    public void onFailed(RequestResult result) {
        super.onFailed(result);
        controller.eventCallback.logEvent(524297, -1, null, ("requestLiveStart onFailed"));
    }

    @Override
    public void onError(JMNewError e) {
        super.onError(e);
        controller.eventCallback.logEvent(524297, -1, null, ("requestLiveStart onError" + e.getMessage()));
    }

}
