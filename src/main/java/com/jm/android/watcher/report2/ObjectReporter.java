/*
 * Passes objects on to MethodTracer only while the Watcher singleton is enabled. reportObject goes
 * to MethodTracer.enterMethod and reportObjectDetail goes to MethodTracer.exitMethod, so the two
 * calls map to the tracer's enter and exit steps.
 */
package com.jm.android.watcher.report2;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.trace.MethodTracer;

public final class ObjectReporter {

    /**
     * 提交object信息
     */
    public static void reportObject(Object reportObjectInfo) {
        if (Watcher.getInstance().isEnabled()) {
            MethodTracer.enterMethod(reportObjectInfo);
        }
    }

    /**
     * 提交object信息
     */
    public static void reportObjectDetail(Object args) {
        if (Watcher.getInstance().isEnabled()) {
            MethodTracer.exitMethod(args);
        }
    }
}
