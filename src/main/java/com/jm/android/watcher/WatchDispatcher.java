/*
 * Creates a fresh task on each call and hands it to submit. One call fetches a watch id for the
 * device; the other uploads a parameter map, passing along a listener for the outcome.
 */
package com.jm.android.watcher;

import android.content.Context;

import com.jm.android.watcher.task.DeviceInfoTask;
import com.jm.android.watcher.task.UploadTask;

import java.util.Map;

public class WatchDispatcher {

    public Context context;

    public WatchDispatcher(Context context) {
        this.context = context;
    }

    public void requestWatchId() {
        DeviceInfoTask deviceInfoTask = new DeviceInfoTask(context);
        deviceInfoTask.submit();
    }

    public void uploadData(Map<String, String> param, WatchListener listener) {
        UploadTask task = new UploadTask(context, param, listener);
        task.submit();
    }
}
