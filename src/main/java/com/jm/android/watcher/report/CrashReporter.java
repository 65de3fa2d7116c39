/*
 * Turns a crash tag and message into a CrashReport at construction and later stores a
 * WatcherLogEntity built from it through WatcherCacheManager. The report is built only when the
 * static Watcher.watchId is set at construction. toSummary checks watchId again at save time, so
 * if either check fails the cache manager receives null.
 */
package com.jm.android.watcher.report;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.dao.WatcherCacheManager;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.report.model.CrashReport;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.SystemInfo;
import com.jm.android.watcher.util.WatchType;

public class CrashReporter {

    public Context context;
    public String tag;
    public String message;

    public CrashReport crashReport;

    public CrashReporter(Context context, String tag, String message) {
        this.context = context;
        this.tag = tag;
        this.message = message;
        createRecord();
    }

    /**
     * 记录崩溃信息
     */
    private void createRecord() {
        // Tag and message are joined with no separator, so tag "Main" and message "boom" log as
        // "Mainboom".
        WatcherLogger.error(tag+message);
        if (Watcher.watchId != null) {
            String userId = Watcher.uid;
            String reportType = WatchType.CRASHREPORT.getValue();
            crashReport = new CrashReport(Watcher.watchId, userId, reportType, tag, null, message, SystemInfo.formatTime(System.currentTimeMillis()),null);
            WatcherLogger.error(crashReport.json);
        }else {
            WatcherLogger.error("watchID is null");
        }
    }

    private WatcherLogEntity toSummary() {
        if (Watcher.watchId != null && crashReport != null) {
            // Stores crashReport.toString() as the entry payload, not its json field.
            WatcherLogEntity summary = new WatcherLogEntity(crashReport.watchId, crashReport.userId, crashReport.reportType, crashReport.size, crashReport.toString());
            return summary;
        }
        return null;
    }

    public void save() {
        WatcherCacheManager.getInstance(context).saveWatcherLog(toSummary());
    }
}
