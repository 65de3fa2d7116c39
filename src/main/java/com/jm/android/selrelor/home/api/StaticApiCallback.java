/*
 * Receives the outcome of the static configuration load and posts it to the owner's mergeHandler,
 * so it is handled on the worker thread next to the dynamic result. onSuccess passes the JSON
 * string as msg.obj. onError maps to MSG_STATIC_FAIL and onFinish to MSG_STATIC_ERROR, and both
 * only mark the static side done.
 */
package com.jm.android.selrelor.home.api;

import com.jm.android.jmdynamic.callback.JsonEntityCallback;
import com.jm.android.jumeisdk.SelrelorLogManager;

class StaticApiCallback implements JsonEntityCallback {
    final DynamicApiWrapper owner;

    StaticApiCallback(DynamicApiWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static接口返回success,s="+result);
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_STATIC_SUCCESS, result).sendToTarget();
    }

    @Override
    public void onError() {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static接口返回fail");
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_STATIC_FAIL).sendToTarget();
    }

    @Override
    public void onFinish() {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static接口返回error");
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_STATIC_ERROR).sendToTarget();
    }
}
