/*
 * Turns the outcome of the common-config request into a message code for the manager's message
 * handler: 100005 on failure, 100006 on error and 100004 on success. On success the response's
 * default JSON handler is first stored as manager.commonConfigHandler, which ConfigMessageHandler
 * then reads. If that handler is not a FastJsonCommonHandler, no message is sent, so the handler
 * never sees this request finish.
 */
package com.jm.android.selrelor.social.common;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

/**
 * Holds the manager so callbacks can reach its handler fields and messageHandler.
 */
class CommonConfigCallback extends ApiCallback {
    final SocialConfigManager manager;

    CommonConfigCallback(SocialConfigManager parent) {
        super();
        manager = parent;
    }

    @Override
    public void onFailed(ApiResponse response) {
        JavLogger.info("entrance", "getCommonConfig:onExFailed");
        manager.messageHandler.sendEmptyMessage(100005);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Replaces the handler created in loadCommonConfig with the one attached to the response's
        // request params.
        ApiResponse2 resp = response.getRequestParams().getDefaultJsonData();
        if (resp instanceof FastJsonCommonHandler) {
            manager.commonConfigHandler = (FastJsonCommonHandler) resp;
            JavLogger.info("entrance", "getCommonConfig:onExSuccess");
            manager.messageHandler.sendEmptyMessage(100004);
        }
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.info("entrance", "getCommonConfig:onExError");
        manager.messageHandler.sendEmptyMessage(100006);
    }
}
