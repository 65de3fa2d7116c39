/*
 * Gates lifecycle tracking on the watcher's enabled flag; if the flag is cleared between an enter
 * and its exit, the exit is skipped and the entered task stays in the tracker's map.
 */
package com.jm.android.watcher.hook;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.event.LifecycleTracker;

public final class MethodHook {


    public static void onEnter(Object obj) {
        if (Watcher.getInstance().isEnabled()) {
            LifecycleTracker.onEnter(obj);
        }
    }

    public static void onExit(Object obj) {
        if (Watcher.getInstance().isEnabled()) {
            LifecycleTracker.onExit(obj);
        }
    }

}
