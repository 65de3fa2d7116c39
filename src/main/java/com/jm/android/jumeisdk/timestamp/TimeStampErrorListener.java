/*
 * Handles a failed server-time request by passing the error message to the manager's listener, if
 * one is set, and then logging the error; no stored time is changed.
 */
package com.jm.android.jumeisdk.timestamp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TimeStampErrorListener implements Response.ErrorListener {
    final TimeStampManager manager;

    TimeStampErrorListener(TimeStampManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (manager.listener != null) {
            manager.listener.onTimeSyncError(volleyError.getMessage());
        }
        manager.logTimeStamp("onErrorResponse 刷新服务器的时间戳失败：" + volleyError);
    }
}
