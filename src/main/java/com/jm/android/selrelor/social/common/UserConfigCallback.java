/*
 * Turns the outcome of the user-config request into a message for the manager's handler: 100001 on
 * success, 100002 on failure and 100003 on error. No response data is read here;
 * ConfigMessageHandler reads the parsed result from manager.userConfigHandler, which is passed
 * into the same request.
 */
package com.jm.android.selrelor.social.common;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class UserConfigCallback extends ApiCallback {
    final SocialConfigManager manager;

    UserConfigCallback(SocialConfigManager parent) {
        super();
        manager = parent;
    }
    @Override
    public void onFailed(ApiResponse response) {
        JavLogger.info("entrance", "getUserConfig:onExFailed");
        manager.messageHandler.sendEmptyMessage(100002);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        JavLogger.info("entrance", "getUserConfig:onExSuccess");
        manager.messageHandler.sendEmptyMessage(100001);
    }

    @Override
    public void onError(RequestError error) {
        JavLogger.info("entrance", "getUserConfig:onExError");
        manager.messageHandler.sendEmptyMessage(100003);
    }
}
