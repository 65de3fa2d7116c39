/*
 * Pairs enter and exit calls on an Activity or Fragment through a static map keyed by class name
 * and caller method name. enterMethod stores a new MethodTask under that key. exitMethod removes
 * the task and runs it on the Watcher executor, so the exit call must resolve to the same key as
 * its enter.
 */
package com.jm.android.watcher.trace;

import android.app.Activity;
import android.app.Fragment;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.task.MethodTask;
import com.jm.android.watcher.task.ReportTask;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.SystemInfo;
import com.jm.android.watcher.util.WatchType;

import java.util.HashMap;
import java.util.Map;

/**
 * 方法监控
 */
public class MethodTracer {

    /**
     * Tasks are held here until exitMethod.
     */
    public static Map<String, ReportTask> traces = new HashMap<>();

    public static void enterMethod(Object object) {
        WatchType type;
        if (object instanceof Activity) {
            type = WatchType.ACTIVITY;
        } else if (object instanceof Fragment || object instanceof android.support.v4.app.Fragment) {
            type = WatchType.FRAGMENT;
        } else {
            return;
        }
        MethodTask task = new MethodTask(SystemInfo.getClassName(object), type);
        String key = buildKey(object);
        // A second enter under the same key before its exit replaces the pending task.
        traces.put(key, task);
        WatcherLogger.error("enter method : " + key);
    }

    public static void exitMethod(Object object) {
        String key = buildKey(object);
        ReportTask task = traces.remove(key);
        if (task != null) {
            WatcherLogger.error("exit method : " + key);
            Watcher.getInstance().getExecutor().execute(task);
        }
    }

    public static String buildKey(Object object) {
        StringBuilder builder = new StringBuilder();
        builder.append(SystemInfo.getClassName(object));
        builder.append("#");
        // enterMethod and exitMethod both call buildKey directly, so the same stack depth is
        // looked up from each; adding a call layer in between would shift it.
        builder.append(SystemInfo.getCallerMethodName(4));
        return builder.toString();
    }
}
