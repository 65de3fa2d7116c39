/*
 * Receives the outcome of one activity-list request started by ActivityListLoader.load and turns
 * it into a call on the loader's weakly held ActivityListCallback. On success it compares the md5
 * value of the new handler with the loader's lastHandler. A matching network (non-cache) result is
 * only logged and never reaches the callback. Otherwise the new handler becomes lastHandler, and
 * the callback gets onPreShow when it carries a preShowObject, or onNoData when it does not. Fail
 * and error both end in onNoData.
 */
package com.jm.android.selrelor.home.service;

import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.ActivityListHandler;
import com.jm.android.jumeisdk.SelrelorLogManager;

final class ActivityListListener implements ApiTool.ApiListener {
    final ActivityListLoader owner;
    final ActivityListHandler handler;
    final boolean cache;

    ActivityListListener(ActivityListLoader owner, ActivityListHandler handler, boolean cache) {
        this.owner = owner;
        this.handler = handler;
        this.cache = cache;
    }

    @Override
    public void onSuccess() {
        String md5st1 = "";
        if (owner.lastHandler != null) {
            md5st1 = owner.lastHandler.getMd5value();
            Log.i(ActivityListLoader.TAG, "md5 e c :" + md5st1);
        }
        Log.i(ActivityListLoader.TAG, "md5 e d :" + handler.getMd5value());
        // Skipping needs all three conditions: not a cache result, a non-empty previous md5, and
        // an equal new md5. A cache result always replaces lastHandler, so a later identical
        // network result is then suppressed.
        if (!cache && !TextUtils.isEmpty(md5st1) && md5st1.equals(handler.getMd5value())) {
            SelrelorLogManager.getInstance().info(ActivityListLoader.TAG, "md5 equals");
        } else {
            owner.lastHandler = handler;
            ActivityListLoader.ActivityListCallback callback = owner.listener.get();
            if (owner.lastHandler.preShowObject != null) {
                final ActivityListHandler.PreShowObject pre = owner.lastHandler.preShowObject;
                if (callback != null) {
                    callback.onPreShow(pre);
                }
            } else {
                if (callback != null) {
                    callback.onNoData();
                }
            }
        }
    }

    @Override
    public void onFail() {
        ActivityListLoader.ActivityListCallback callback = owner.listener.get();
        if (callback != null) {
            callback.onNoData();
        }
    }

    @Override
    public void onError() {
        ActivityListLoader.ActivityListCallback callback = owner.listener.get();
        if (callback != null) {
            callback.onNoData();
        }
    }
}
