/*
 * Acts on the result of an API call by reading what a ForbiddenHandler already holds. When is403
 * is true on success, it sends a broadcast addressed to UpgradeCheckService with the systemdown
 * action and the error URL, and leaves the activity's queue alone. Every other outcome first
 * updates the forbidden state in AppPreferences and then sends empty message 0 to the activity's
 * queueHandler. The handler's fields must be filled before these callbacks run.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ForbiddenHandler;
import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.jumeisdk.ForbiddenInfo;

class ForbiddenCheckListener implements ApiTool.ApiListener {
    final ForbiddenHandler forbiddenHandler;
    final AppPreferences stateHandler;
    final AppQueueActivity activity;

    ForbiddenCheckListener(AppQueueActivity activity, ForbiddenHandler forbiddenHandler, AppPreferences stateHandler) {
        this.activity = activity;
        this.forbiddenHandler = forbiddenHandler;
        this.stateHandler = stateHandler;
    }

    public void onSuccess() {
        if (this.forbiddenHandler.is403()) {
            String url = this.forbiddenHandler.errorUrl;
            // A null or empty errorUrl is replaced by the literal text "null", so the url extra is
            // never empty.
            if (TextUtils.isEmpty(url)) {
                url = "null";
            }
            Intent it = new Intent(this.activity, UpgradeCheckService.class);
            it.setAction("com.jm.android.selrelor.action.systemdown");
            it.putExtra("url", url);
            this.activity.sendBroadcast(it);
        } else {
            if (this.forbiddenHandler.forbiddenInfo != null) {
                ForbiddenInfo forbiddenInfo = this.forbiddenHandler.forbiddenInfo;
                this.stateHandler.setAppForbidden(forbiddenInfo.forbidden);
                this.stateHandler.saveForbiddenInfo(forbiddenInfo);
            } else {
                // A missing forbiddenInfo counts as not forbidden, the same result onFail and
                // onError give.
                this.stateHandler.setAppForbidden(false);
            }
            this.activity.queueHandler.sendEmptyMessage(0);
        }
    }

    public void onFail() {
        this.stateHandler.setAppForbidden(false);
        this.activity.queueHandler.sendEmptyMessage(0);
    }

    public void onError() {
        this.stateHandler.setAppForbidden(false);
        this.activity.queueHandler.sendEmptyMessage(0);
    }
}
