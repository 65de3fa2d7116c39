/*
 * Records how long one lifecycle method ran. The constructor takes the caller's start time and
 * uses the moment of construction as the end time, formats both, and builds an entity from the
 * global uid and watch id. save() converts that entity into a log row for the context's cache
 * manager.
 */
package com.jm.android.watcher.model;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.dao.WatcherCacheManager;
import com.jm.android.watcher.model.entity.LifecycleWatcherEntity;
import com.jm.android.watcher.model.entity.WatcherLogEntity;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.SystemUtils;

public class LifecycleWatcher {

    public LifecycleWatcherEntity lifecycleEntity;
    public String className;
    public String methodName;
    public long startTime;
    public JMWatcherType type;
    public Context context;

    /**
     * type must be non-null whenever context and the global uid are set, because createEntity
     * calls getValue on it.
     */
    public LifecycleWatcher(Context context, String classname, String methodName, JMWatcherType type, long startTime) {
        this.context = context;
        this.className = classname;
        this.methodName = methodName;
        this.type = type;
        this.startTime = startTime;
        createEntity();
    }

    private void createEntity() {
        // A null context or a null uid leaves lifecycleEntity null. A null watchId still passes
        // here, but toDaoEntity then rejects it.
        if (context != null) {
            String watchId = Watcher.watchId;
            String uid = Watcher.uid;
            if(uid == null){
                return;
            }
            String type = this.type.getValue();
            String startTimeStr = SystemUtils.formatTime(startTime);
            // The end time is read now, so the recorded span runs from the given startTime in
            // epoch milliseconds to the moment this watcher is constructed.
            String endTimeStr = SystemUtils.formatTime(System.currentTimeMillis());
            lifecycleEntity = new LifecycleWatcherEntity(this.className, this.methodName, uid, watchId,
                    type, startTimeStr, endTimeStr);
            JMWatcherLog.logError(lifecycleEntity.toString());
        }
    }

    private WatcherLogEntity toDaoEntity() {
        // Returns null unless both the global watch id and the entity exist, and that null is what
        // save() passes on.
        if (Watcher.watchId != null && lifecycleEntity != null) {
            WatcherLogEntity logEntity = new WatcherLogEntity(lifecycleEntity.watchID,
                    lifecycleEntity.uid, lifecycleEntity.type, lifecycleEntity.size, lifecycleEntity.toString());
            return logEntity;
        }
        return null;
    }

    public void save() {
        WatcherCacheManager.getInstance(context).saveWatcherLog(toDaoEntity());
    }

}
