/*
 * Crash report task: doWork checks FileSizeUtils.hasEnoughStorage and, only when it returns true,
 * builds a CrashModel from the Context, crash name and stack trace and submits it. Otherwise the
 * report is dropped without any notice.
 */
package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.model.CrashModel;
import com.jm.android.watcher.utils.FileSizeUtils;

/**
 * Crash task任务
 */
public class CrashTask extends BaseTask {
    public Context context;
    public String crashName;
    public String crashStackTrace;

    public CrashTask(Context context, String crashName, String crashStackTrace) {
        this.context = context;
        this.crashName = crashName;
        this.crashStackTrace = crashStackTrace;
    }

    /**
     * 存储空间不足时过滤报告
     */

    @Override
    void doWork() {
        boolean hasStorage = FileSizeUtils.hasEnoughStorage();
        if (hasStorage) {
            CrashModel crashModel = new CrashModel(context, crashName, crashStackTrace);
            crashModel.submit();
        }

    }
}
