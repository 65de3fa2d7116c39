/*
 * Records one crash as a watcher log. The constructor logs the crash name and stack trace, then
 * builds an entity from the global watch id and uid, the crash report type and the current time.
 * save() turns that entity into a log row and hands it to the context's cache manager.
 */
package com.jm.android.watcher.model;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.dao.WatcherCacheManager;
import com.jm.android.watcher.model.entity.CrashWatcherEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.SystemUtils;

public class CrashWatcher {

    public CrashWatcherEntity watcherEntity;
    public String crashName;
    public String crashStackTrace;
    public Context context;

    public CrashWatcher(Context context, String crashName, String crashStackTrace) {
        this.context = context;
        this.crashName = crashName;
        this.crashStackTrace = crashStackTrace;
        createEntity();
    }

    private void createEntity() {
        JMWatcherLog.logError(this.crashName + this.crashStackTrace);
        String watchID = Watcher.watchId;
        String uId = Watcher.uid;
        String type = JMWatcherType.CRASHREPORT.getValue();
        String startTime = SystemUtils.formatTime(System.currentTimeMillis());
        // Without a global watch id no entity is built, so watcherEntity stays null and
        // toDaoEntity later returns null.
        if (watchID != null) {
            watcherEntity = new CrashWatcherEntity(watchID,uId,type,crashName,null, crashStackTrace,startTime,null);
            JMWatcherLog.logError(watcherEntity.text);
        }else{
            JMWatcherLog.logError("watchID is null");
        }
    }

    private WatcherLogEntity toDaoEntity() {
        // The watch id is checked again at save time, so an entity built earlier still yields null
        // if the global id has since been cleared.
        if (Watcher.watchId != null && watcherEntity != null) {
            WatcherLogEntity logEntity = new WatcherLogEntity(watcherEntity.watchID,
                    watcherEntity.uid, watcherEntity.type, watcherEntity.size, watcherEntity.toString());
            return logEntity;
        }
        return null;
    }

    public void save() {
        WatcherCacheManager.getInstance(context).saveWatcherLog(toDaoEntity());
    }

}
