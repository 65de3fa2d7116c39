/*
 * Wraps a Context and turns each launch call into a new task object that it submits at once: one
 * launches the device info task, the other a request task carrying the caller's params and
 * listener.
 */
package com.jm.android.watcher;

import android.content.Context;

import com.jm.android.watcher.task.DeviceInfoTask;
import com.jm.android.watcher.task.RequestTask;

import java.util.Map;

public class TaskLauncher {

    public Context context;

    public TaskLauncher(Context context) {
        this.context = context;
    }

    public void launchDeviceInfoTask() {
        DeviceInfoTask task = new DeviceInfoTask(context);
        task.submit();
    }


    public void launchRequestTask(Map<String, String> params, WatcherListener listener) {
        RequestTask task = new RequestTask(context, params, listener);
        task.submit();
    }


}
