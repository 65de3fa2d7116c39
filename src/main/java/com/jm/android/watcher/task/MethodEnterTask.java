/*
 * Task that captures a lifecycle entry when it is constructed (class name, type, caller method
 * name and wall-clock time) and later saves it as a lifecycle record when run, provided storage is
 * sufficient.
 */
package com.jm.android.watcher.task;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.model.LifecycleWatcher;
import com.jm.android.watcher.utils.FileSizeUtils;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.SystemUtils;

public class MethodEnterTask extends BaseTask {

    public String className;

    public String stackId;

    public long timestamp;

    public JMWatcherType type;

    public MethodEnterTask(String className, JMWatcherType type) {
        this.className = className;
        // Captured in the constructor, four frames up, because doWork later runs on a pool thread
        // where the caller's stack is no longer present.
        this.stackId = SystemUtils.getCallerMethodName(4);
        // Time of the enter, not of the exit that triggers the run.
        this.timestamp = System.currentTimeMillis();
        this.type = type;
    }

    @Override
    void doWork() {
        if (FileSizeUtils.hasEnoughStorage()) {
            LifecycleWatcher model = new LifecycleWatcher(Watcher.getInstance().getContext(), className, stackId, type, timestamp);
            model.save();
        }
    }
}
