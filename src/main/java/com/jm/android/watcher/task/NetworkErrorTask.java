/*
 * Task that stores a failed request as a network record when run, unless storage is short or the
 * request URL is listed for the network type in the entity store.
 */
package com.jm.android.watcher.task;

import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.watcher.model.NetWorkWatcher;
import com.jm.android.watcher.utils.FileSizeUtils;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.WatcherEntityStore;

public class NetworkErrorTask extends BaseTask {

    public JMJsonRequest request;

    public VolleyError error;

    public NetworkErrorTask(JMJsonRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    void doWork() {
        // Storage is checked first, so with low storage nothing is stored or logged, not even for
        // listed URLs.
        if (FileSizeUtils.hasEnoughStorage()) {
            // Listed URLs are logged and dropped before any record is built.
            if (WatcherEntityStore.getInstance().containsEntity(JMWatcherType.NETWORK, request.getUrl())) {
                JMWatcherLog.logError("blacklist item :" + request.getUrl());
                return;
            }
            // The record is built from the request and the error, the same model the response task
            // builds from a response.
            NetWorkWatcher model = new NetWorkWatcher(request, error);
            model.insert();
        }

    }
}
