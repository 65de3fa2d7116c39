/*
 * Turns the outcome of the live-config request into a message for SocialConfigManager. A parsed
 * LiveConfigRsp is stored in the manager's liveConfig field. Success, failure and error post codes
 * 100010, 100011 and 100012 to the manager's messageHandler.
 */
package com.jm.android.selrelor.social.common;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class LiveConfigCallback extends ApiCallback {
    final SocialConfigManager manager;

    LiveConfigCallback(SocialConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(RequestError e) {
        JavLogger.info("entrance", "getLiveConfig:onError");
        this.manager.messageHandler.sendEmptyMessage(100012);
    }

    @Override
    public void onFailed(ApiResponse e) {
        super.onFailed(e);
        JavLogger.info("entrance", "getLiveConfig:onExFailed");
        this.manager.messageHandler.sendEmptyMessage(100011);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        JavLogger.info("entrance", "getLiveConfig:onSuccess");
        // Overwrites any earlier config, even with null when getRsp yields nothing.
        this.manager.liveConfig = (LiveConfigRsp) getRsp(response);
        // A null response posts no message at all, so the handler hears neither success nor
        // failure.
        if (this.manager.liveConfig != null) {
            this.manager.messageHandler.sendEmptyMessage(100010);
        }
    }
}
