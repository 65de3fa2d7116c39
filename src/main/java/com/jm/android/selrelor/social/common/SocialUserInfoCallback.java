/*
 * Turns the outcome of the social user-info request into a message for SocialConfigManager. A
 * parsed SocialUserRsp is stored in the manager's fetchedUserInfo field. Success, failure and
 * error post codes 100007, 100008 and 100009 to the manager's messageHandler.
 */
package com.jm.android.selrelor.social.common;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.RequestError;

class SocialUserInfoCallback extends ApiCallback {
    final SocialConfigManager manager;

    SocialUserInfoCallback(SocialConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailed(ApiResponse aex) {
        JavLogger.info("entrance", "getUserInfoData:onExFailed");
        this.manager.messageHandler.sendEmptyMessage(100008);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Overwrites the previous value, even with null when no response can be parsed.
        this.manager.fetchedUserInfo = (SocialUserRsp) getRsp(response);
        // A null result posts no message, so the handler hears neither success nor failure.
        if (this.manager.fetchedUserInfo != null) {
            JavLogger.info("entrance", "getUserInfoData:onExSuccess");
            this.manager.messageHandler.sendEmptyMessage(100007);
        }
    }

    @Override
    public void onError(RequestError requestError) {
        JavLogger.info("entrance", "getUserInfoData:onExError");
        this.manager.messageHandler.sendEmptyMessage(100009);
    }
}
