/*
 * Pairs enter and exit calls on activities and fragments. Enter builds a task holding the class
 * name and type and parks it under a tag; exit removes the task with the same tag and hands it to
 * the watcher's thread pool. Objects of any other type are ignored on enter, so their exits find
 * nothing.
 */
package com.jm.android.watcher.event;

import android.app.Activity;
import android.app.Fragment;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.task.BaseTask;
import com.jm.android.watcher.task.MethodEnterTask;
import com.jm.android.watcher.utils.JMWatcherType;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class LifecycleTracker {

    // tasks recorded on enter, run once the matching exit is seen
    public static Map<String, BaseTask> pendingTasks = new HashMap<>();

    public static void onEnter(Object obj) {
        JMWatcherType type = null;
        if (obj instanceof Activity) {
            type = JMWatcherType.ACTIVITY;
        } else if ((obj instanceof Fragment) || (obj instanceof android.support.v4.app.Fragment)) {
            type = JMWatcherType.FRAGMENT;
        } else {
            return;
        }
        MethodEnterTask task = new MethodEnterTask(SystemUtils.getClassName(obj), type);
        String tag = buildTag(obj);
        // The map keeps the task reachable until the exit.
        pendingTasks.put(tag, task);
        JMWatcherLog.logError("enter method : " + tag);
    }

    public static void onExit(Object obj) {
        String tag = buildTag(obj);
        // Removing the task means a second exit without a new enter does nothing; a second enter
        // with the same tag before the exit replaces the first task.
        BaseTask task = pendingTasks.remove(tag);
        if (task != null) {
            JMWatcherLog.logError("exit method : " + tag);
            Watcher.getInstance().getExecutor().execute(task);
        }

    }

    public static String buildTag(Object obj) {
        // Enter and exit match only when the frame four levels up names the same method on both
        // calls, so the call depth through the hooks must stay the same for both.
        return SystemUtils.getClassName(obj) + "#" + SystemUtils.getCallerMethodName(4);
    }

}
