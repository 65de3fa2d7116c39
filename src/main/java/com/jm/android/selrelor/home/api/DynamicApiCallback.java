/*
 * Receives the outcome of the dynamic configuration load and posts it to the owner's mergeHandler,
 * where it is paired with the static result on the worker thread. onError becomes MSG_DYNAMIC_FAIL
 * and onFinish becomes MSG_DYNAMIC_ERROR, and MergeResultHandler handles the two alike.
 */
package com.jm.android.selrelor.home.api;

import com.jm.android.jmdynamic.callback.JsonEntityCallback;
import com.jm.android.jumeisdk.SelrelorLogManager;

class DynamicApiCallback implements JsonEntityCallback {
    final DynamicApiWrapper owner;

    DynamicApiCallback(DynamicApiWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "dynamic接口返回success,s="+result);
        // The raw JSON string travels as msg.obj untouched, because parsing waits until the static
        // side has also reported.
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_DYNAMIC_SUCCESS, result).sendToTarget();
    }

    @Override
    public void onError() {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "dynamic接口返回fail");
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_DYNAMIC_FAIL).sendToTarget();
    }

    @Override
    public void onFinish() {
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "dynamic接口返回fail");
        owner.mergeHandler.obtainMessage(
                MergeResultHandler.MSG_DYNAMIC_ERROR).sendToTarget();
    }
}
