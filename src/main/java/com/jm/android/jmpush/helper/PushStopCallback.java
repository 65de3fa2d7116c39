/*
 * Handles the result of turning the push channel off. Both success and failure are logged and then
 * broadcast through sendAliTurnResult, as true or false, to receivers in the same app.
 */
package com.jm.android.jmpush.helper;

import android.content.Context;

import com.alibaba.sdk.android.push.CommonCallback;

final class PushStopCallback implements CommonCallback {
    final Context context;

    PushStopCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        PushLogger.log("JMAliPushUtil----stop--onSuccess---", null, response);
        PushBroadcaster.sendAliTurnResult(context, true);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        PushLogger.log("JMAliPushUtil----stop--onFailed---", null, errorCode, errorMessage);
        PushBroadcaster.sendAliTurnResult(context, false);
    }
}
