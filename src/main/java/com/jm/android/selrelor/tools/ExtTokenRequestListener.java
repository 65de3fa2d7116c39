/*
 * Handles the reply to a request made through ApiRequest. Each of the three outcomes posts a code
 * on the shared ExtTokenChecker.handler, finishes ExtTokenChecker.baseActivity and sets the login
 * state to LOGIN_STATE. All three read the static fields baseActivity, handler and tokenHandler of
 * ExtTokenChecker, so those fields must be set before the reply arrives.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.config.AppConfigManager;

final class ExtTokenRequestListener implements ApiRequest.ApiWithParamListener {
    final Activity activity;

    ExtTokenRequestListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse2 result) {
        // When isHandlerValid returns false, nothing happens: no message is sent, no activity is
        // finished and the login state is left as it was.
        if(ExtTokenChecker.baseActivity.isHandlerValid(ExtTokenChecker.handler)) {
            if(ExtTokenChecker.tokenHandler != null) {
                // A non-empty uid sends 2022. A null or empty uid sends 2014, the same code that
                // onFail sends. A null tokenHandler sends no message, but the activities are still
                // finished.
                if(!TextUtils.isEmpty(ExtTokenChecker.tokenHandler.uid)) {
                    ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2022));
                } else {
                    ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2014));
                }
            }

            if(ExtTokenChecker.baseActivity != null) {
                ExtTokenChecker.baseActivity.finish();
                // Only the success path also finishes the activity passed to the constructor.
                this.activity.finish();
            }

            AppConfigManager.getInstance().setLoginState(AppConfigManager.LOGIN_STATE);
        }

    }

    @Override
    public void onFail(ApiResponse2 result) {
        if(ExtTokenChecker.baseActivity.isHandlerValid(ExtTokenChecker.handler)) {
            ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2014));
            if(ExtTokenChecker.baseActivity != null) {
                ExtTokenChecker.baseActivity.finish();
            }

            AppConfigManager.getInstance().setLoginState(AppConfigManager.LOGIN_STATE);
        }

    }

    @Override
    public void onError(ApiRequest.JMError error) {
        if(ExtTokenChecker.baseActivity.isHandlerValid(ExtTokenChecker.handler)) {
            // A transport error sends 2015, which is kept apart from the 2014 that a server-side
            // failure sends.
            ExtTokenChecker.handler.sendMessage(ExtTokenChecker.handler.obtainMessage(2015));
            if(ExtTokenChecker.baseActivity != null) {
                ExtTokenChecker.baseActivity.finish();
            }

            AppConfigManager.getInstance().setLoginState(AppConfigManager.LOGIN_STATE);
        }

    }
}
