/*
 * Reports a throwable as a crash, with its message as the name and the crash info built from it as
 * the trace, only when the throwable is non-null and the watcher is enabled.
 */
package com.jm.android.watcher.hook;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.event.CrashReporter;
import com.jm.android.watcher.utils.SystemUtils;

public class ExceptionHook {

    public static void reportException(Context context, Throwable exception) {
        try {
            if (exception != null && Watcher.getInstance().isEnabled()) {
                CrashReporter.report(context, exception.getMessage(), SystemUtils.getCrashInfo(exception));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
