/*
 * Handles the response to the start-video-chat request. A Face2FaceRsp payload is passed on with
 * event 524302, status 0; any other outcome logs 524301 with status -1. On error it also shows a
 * long Toast with the error message, using the Context given at construction.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;
import android.widget.Toast;

import com.jm.android.jmav.entity.Face2FaceRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 开始视频聊天请求回调
 */

class StartVcCallback extends RspRequestListener {

    final Context context;

    final AbsRoomRequest controller;

    StartVcCallback(AbsRoomRequest controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        // A null result or a missing parsed body skips straight to the data-error log below.
        if (requestResult != null && requestResult.getRequestParams().getDefaultJsonData() != null) {
            BaseJsonData rsp = requestResult.getRequestParams().getDefaultJsonData();
            if (rsp instanceof FastJsonCommonHandler) {
                FastJsonCommonHandler commonHanler = (FastJsonCommonHandler) rsp;
                // Only the payload type is checked; its fields are handed on unread.
                if (commonHanler.getData() != null && commonHanler.getData() instanceof Face2FaceRsp) {
                    controller.eventCallback.logEvent(524302, 0, commonHanler.getData(), "requestStartVC onSuccess");
                    return;
                }
            }
        }

        // This covers a null result, a body that is not a FastJsonCommonHandler, and missing or
        // wrongly typed data.
        controller.eventCallback.logEvent(524301, -1, null, "requestStartVC onSuccess, but got data error");
    }

    @Override
    public void onFailed(RequestResult result) {
        super.onFailed(result);
        controller.eventCallback.logEvent(524301, -1, null, "requestStartVC onFailed");
    }

    @Override
    public void onError(JMNewError e) {
        // The Toast is shown before the event is logged, and neither step calls the superclass
        // onError.
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        controller.eventCallback.logEvent(524301, -1, null, "requestStartVC onError" + e.getMessage());
    }
}
