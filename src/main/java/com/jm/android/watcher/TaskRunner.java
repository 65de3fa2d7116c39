/*
 * Turns monitoring requests into tasks: each call builds a fresh task around the stored Context
 * and calls submit, which queues it on the WatcherManager executor, so WatcherManager.init must
 * have run first.
 */
package com.jm.android.watcher;

import android.content.Context;

import com.jm.android.watcher.task.DeviceInfoTask;
import com.jm.android.watcher.task.UploadTask2;

import java.util.Map;

/**
 * 监控管理
 */
public class TaskRunner {

    public Context context;

    public TaskRunner(Context context) {
        this.context = context;
    }

    /**
     * 报告上传手机信息
     */
    public void reportDevice() {
        DeviceInfoTask deviceInfoTask = new DeviceInfoTask(context);
        deviceInfoTask.submit();
    }

    /**
     * 提交上传任务
     */
    public void upload(Map<String, String> params, ResultListener resultListener) {
        UploadTask2 uploadTask2 = new UploadTask2(context, params, resultListener);
        uploadTask2.submit();
    }
}
