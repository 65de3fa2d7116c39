/*
 * Task that stores a completed request and its response as a network record when run, unless
 * storage is short or the request URL is listed for the network type in the entity store.
 */
package com.jm.android.watcher.task;

import com.android.volley.NetworkResponse;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.watcher.model.NetWorkWatcher;
import com.jm.android.watcher.utils.FileSizeUtils;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.WatcherEntityStore;

public class NetworkResponseTask extends BaseTask {

    public JMJsonRequest request;

    public NetworkResponse response;

    public NetworkResponseTask(JMJsonRequest request, NetworkResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    void doWork() {
        // Storage is checked first, so with low storage even listed URLs are dropped without a log
        // line.
        if (FileSizeUtils.hasEnoughStorage()) {
            // Listed URLs are logged and skipped before any record is created.
            if (WatcherEntityStore.getInstance().containsEntity(JMWatcherType.NETWORK, request.getUrl())) {
                JMWatcherLog.logError("blacklist item :" + request.getUrl());
                return;
            }
            // Same model type as the error task, here built from the response instead of the
            // error.
            NetWorkWatcher model = new NetWorkWatcher(request, response);
            model.insert();
        }
    }
}
