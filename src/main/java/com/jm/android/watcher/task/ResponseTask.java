/*
 * Records a completed network response in the background. Once the free-space check passes, it
 * saves a NetworkReport built from the request and its NetworkResponse. If WatcherRegistry holds a
 * NETWORK entry for the request URL, the URL is only logged.
 */
package com.jm.android.watcher.task;

import com.android.volley.NetworkResponse;
import com.jm.android.watcher.report.NetworkReport;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.StorageUtils;
import com.jm.android.watcher.util.WatchType;
import com.jm.android.watcher.util.WatcherRegistry;
import com.jm.android.jmconnection.request.BaseRequest;

public class ResponseTask extends ReportTask {
    public BaseRequest request;
    public NetworkResponse response;

    public ResponseTask(BaseRequest request, NetworkResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    void doWork() {
        if (!StorageUtils.hasEnoughSpace()) {
            return;
        }

        // The registry is asked with request.getUrl(); a hit means no report is saved for this
        // response.
        if (WatcherRegistry.getInstance().hasEntry(WatchType.NETWORK, request.getUrl())) {
            WatcherLogger.error("blacklist item :" + request.getUrl());
        } else {
            new NetworkReport(request, response).save();
        }
    }
}
