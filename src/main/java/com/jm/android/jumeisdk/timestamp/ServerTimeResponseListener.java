/*
 * Handles the server-time reply by reading data.timestamp_millisecond. When that value is
 * positive, it stores it on the manager with its offset from manager.getLocalTime(), saves both
 * through TimeStampPrefs, broadcasts them and calls listener.onTimeSynced. Any other outcome leads
 * to one onSyncFailed call, with a hint naming the step that failed.
 */
package com.jm.android.jumeisdk.timestamp;

import com.android.volley.Response;

import org.json.JSONObject;

class ServerTimeResponseListener implements Response.Listener<JSONObject> {
    final TimeStampManager manager;

    ServerTimeResponseListener(TimeStampManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleResponse(jsonObject);
    }

    /**
     * The success branch returns early, so the failure callback after the try runs only when a
     * check failed or an exception was caught.
     */
    public void handleResponse(JSONObject object) {
        manager.logTimeStamp("onResponse() called with: " + "object = [" + object + "]");
        String errorHint = "";
        try {
            if (object != null) {
                JSONObject dataJsonObject = object.optJSONObject("data");
                if (dataJsonObject != null) {
                    // optLong yields 0 for a missing or non-numeric field, and the positive check
                    // then rejects it.
                    long jsonTimeStamp = dataJsonObject.optLong("timestamp_millisecond");
                    if (jsonTimeStamp > 0) {
                        // 更新服务器时间与差值，并写入缓存
                        manager.serverTime = jsonTimeStamp;
                        // The offset is server minus local: a server time of 1000500 and a local
                        // time of 1000000 give 500, so adding 500 to a later local reading
                        // estimates the server time.
                        manager.differentialTime = manager.serverTime  - manager.getLocalTime();
                        TimeStampPrefs.getInstance().setDifferentialTime(manager.differentialTime);
                        TimeStampPrefs.getInstance().setServerTime(manager.serverTime);
                        // 发送广播
                        manager.sendTimeBroadcast(manager.serverTime, manager.differentialTime);
                        // 回调通知监听者
                        if (manager.listener != null) {
                            manager.listener.onTimeSynced(manager.serverTime, manager.differentialTime, manager.getCurrentTime());
                        }
                        return;
                    } else {
                        errorHint = "timestamp <= 0, no success!";
                    }
                } else {
                    errorHint = "dataJsonObject is null!";
                }
            } else {
                errorHint = "object is null!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() can return null, so the hint passed to onSyncFailed may be null.
            errorHint = e.getMessage();
        }
        if (manager.listener != null) {
            manager.listener.onSyncFailed(errorHint);
        }
    }
}
