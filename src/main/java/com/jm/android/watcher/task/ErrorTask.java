/*
 * Records a failed network request in the background. After the free-space check, it saves a
 * NetworkReport built from the request and its VolleyError. If WatcherRegistry holds a NETWORK
 * entry for the request URL, it only logs that URL instead.
 */
package com.jm.android.watcher.task;

import com.android.volley.VolleyError;
import com.jm.android.watcher.report.NetworkReport;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.StorageUtils;
import com.jm.android.watcher.util.WatchType;
import com.jm.android.watcher.util.WatcherRegistry;
import com.jm.android.jmconnection.request.BaseRequest;

public class ErrorTask extends ReportTask {

    public BaseRequest request;
    public VolleyError error;

    public ErrorTask(BaseRequest request, VolleyError error) {
        this.request = request;
        this.error = error;
    }

    @Override
    void doWork() {
        // With too little space the error is dropped quietly; nothing is saved or logged.
        if (!StorageUtils.hasEnoughSpace()) {
            return;
        }

        if (WatcherRegistry.getInstance().hasEntry(WatchType.NETWORK, request.getUrl())) {
            WatcherLogger.error("blacklist item :" + request.getUrl());
        } else {
            new NetworkReport(request, error).save();
        }
    }
}
