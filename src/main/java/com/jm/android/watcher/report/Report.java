/*
 * Builds a MethodTrace from a tag, message, watch type and start timestamp at construction, and
 * saves it as a WatcherLogEntity through WatcherCacheManager. Building the trace needs a non-null
 * context and Watcher.uid. Saving also needs Watcher.watchId, so a trace built without a watch id
 * is still saved as null.
 */
package com.jm.android.watcher.report;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.dao.WatcherCacheManager;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.report.model.MethodTrace;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.SystemInfo;
import com.jm.android.watcher.util.WatchType;

/**
 * 记录方法停留历史信息
 */
public class Report {

    public Context context;
    public String tag;
    public String message;
    public WatchType type;
    public long timestamp;

    public MethodTrace event;

    public Report(Context context, String tag, String message,WatchType type,long timestamp) {
        this.context = context;
        this.tag = tag;
        this.message = message;
        this.type = type;
        this.timestamp = timestamp;
        buildEvent();
    }

    /**
     * 记录方法停留历史信息
     */
    private void buildEvent() {
        // type is only dereferenced inside these checks, so a null type throws only when context
        // and uid are both set.
        if (context != null) {
            String watchIdValue = Watcher.watchId;
            String userId = Watcher.uid;
            if (userId != null) {
                String reportType = type.getValue();
                // Passes two times: the given timestamp and the time of construction.
                event = new MethodTrace(tag, message, userId, watchIdValue, reportType, SystemInfo.formatTime(timestamp), SystemInfo.formatTime(System.currentTimeMillis()));
                WatcherLogger.error(event.toString());
            }
        }
    }

    private WatcherLogEntity toSummary() {
        if (Watcher.watchId != null && event != null) {
            WatcherLogEntity summary = new WatcherLogEntity(event.watchId, event.userId, event.reportType, event.size, event.toString());
            return summary;
        }
        return null;
    }

    public void save() {
        WatcherCacheManager.getInstance(context).saveWatcherLog(toSummary());
    }
}
