/*
 * Handles the response to the request for a cover upload address. On success it unwraps the parsed
 * UploadUrlRsp. If both the signature and the URL are present, it passes the response to
 * controller.uploadHostCover to go on with the upload. Every other outcome logs event 1 with
 * status -1 through the controller's eventCallback.
 */
package com.jm.android.jmav.core.request;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmav.entity.UploadUrlRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * 直播封面图上传地址回调
 */
class CoverUploadUrlCallback extends RspRequestListener {

    final AbsRoomRequest     controller;

    final Context context;

    CoverUploadUrlCallback(AbsRoomRequest controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        super.onSuccess(requestResult);
        if (requestResult != null && requestResult.getRequestParams().getDefaultJsonData() instanceof FastJsonCommonHandler) {
            FastJsonCommonHandler commonHandler = (FastJsonCommonHandler) requestResult.getRequestParams().getDefaultJsonData();
            if (commonHandler.getData() != null && commonHandler.getData() instanceof UploadUrlRsp) {
                UploadUrlRsp rsp = (UploadUrlRsp) commonHandler.getData();
                // TextUtils.isEmpty treats null and "" alike, so a missing signature or URL falls
                // through to the failure log.
                if (!TextUtils.isEmpty(rsp.showlive_sign) && !TextUtils.isEmpty(rsp.showlive_url)) {
                    controller.uploadHostCover(rsp);
                    // Returning here keeps a good response from also being logged as a failure.
                    return;
                }
            }
        }
        // Reached on a null result, an unexpected handler or payload type, or empty fields. The
        // message matches onFailed's, so the log text alone can't tell these cases apart.
        controller.eventCallback.logEvent(1, -1, null, ("getCoverUploadUrl onFailed "));
    }

    @Override
    public void onFailed(RequestResult result) {
        super.onFailed(result);
        controller.eventCallback.logEvent(1, -1, null, ("getCoverUploadUrl onFailed "));
    }

    @Override
    public void onError(JMNewError e) {
        super.onError(e);
        controller.eventCallback.logEvent(1, -1, null, ("getCoverUploadUrl onError " + e.getMessage()));
    }
}
