/*
 * Captures a crash and stores it through WatcherDbManager as a WatcherLogEntity. The constructor
 * builds the crash entity at once from the global WatcherManager.watchId and uid, so those must be
 * set before a CrashModel is created. If watchId is null, crashEntity stays null. submit() derives
 * the log row from the entity at call time.
 */
package com.jm.android.watcher.model;

import android.content.Context;

import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.dao.WatcherDbManager;
import com.jm.android.watcher.model.entity.CrashWatcherEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.utils.DeviceUtils;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.WatcherLog;

public class CrashModel {
    public Context context;
    public String crashName;
    public String crashStackTrace;
    public CrashWatcherEntity crashEntity;

    public CrashModel(Context context, String crashName, String crashStackTrace) {
        super();
        this.context = context;
        this.crashName = crashName;
        this.crashStackTrace = crashStackTrace;
        this.buildEntity();
    }

    private void buildEntity() {
        WatcherLog.error(crashName + crashStackTrace);
        if (WatcherManager.watchId != null) {
            String uid = WatcherManager.uid;
            String type = JMWatcherType.CRASHREPORT.getValue();
            // crashReason and endDateString stay null, and the start date is the moment this model
            // is built.
            crashEntity = new CrashWatcherEntity(WatcherManager.watchId, uid, type, crashName, null, crashStackTrace, DeviceUtils.formatDate(System.currentTimeMillis()), null);
            WatcherLog.error(crashEntity.text);
        } else {
            WatcherLog.error("watchID is null");
        }
    }

    private WatcherLogEntity buildLogEntity() {
        WatcherLogEntity logEntity = null;
		if (WatcherManager.watchId != null && crashEntity != null) {
			// Calls toString again rather than reusing text. text was built before size was
			// assigned, so only this second serialization carries size.
			logEntity = new WatcherLogEntity(crashEntity.watchID, crashEntity.uid, crashEntity.type, crashEntity.size,
					crashEntity.toString());

		}
        return logEntity;
    }

    public void submit() {
    	WatcherDbManager.getInstance(context).insertLog(buildLogEntity());
    }
}
