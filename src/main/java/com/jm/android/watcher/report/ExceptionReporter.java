/*
 * Reports a Throwable as a crash when WatcherManager has crash reporting enabled, passing its
 * message and stack-trace text. A null throwable is ignored, and any Exception raised while
 * reporting is caught and printed rather than thrown.
 */
package com.jm.android.watcher.report;

import android.content.Context;

import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.crash.CrashReporter;
import com.jm.android.watcher.utils.DeviceUtils;

/**
 * 上报异常
 */
public class ExceptionReporter {
    public static void report(Context context, Throwable throwable) {
        try {
            if (throwable != null) {//1.是否允许 2.上传方法
                if (WatcherManager.getInstance().isCrashReportEnabled()){
                    CrashReporter.report(context, throwable.getMessage(),
                        DeviceUtils.getStackTrace(throwable));
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
