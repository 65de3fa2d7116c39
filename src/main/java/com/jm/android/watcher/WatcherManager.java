/*
 * Process-wide entry point for monitoring: init stores the application Context, creates the
 * TaskRunner, the database handle and a fixed thread pool sized from the config, and then start
 * and upload hand work to tasks that run on that pool. init must come first, because taskRunner
 * and executor stay null until it runs. watchId and uid are static, so tasks read them directly
 * without going through the instance.
 */
package com.jm.android.watcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jm.android.watcher.dao.WatcherDbManager;
import com.jm.android.watcher.exception.JMWatcherException;
import com.jm.android.watcher.utils.DeviceUtils;
import com.jm.android.watcher.utils.WatcherLog;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 监控管理器
 */
public final class WatcherManager {
    // =============质量监控=====================

    private Context context;
    private TaskRunner taskRunner;
    private ExecutorService executor;
    private WatcherDbManager database;
    /**
     * Default used when init is given a null config: 4 workers, a 51200 cache size, debug off.
     */
    private WatcherConfig config = new WatcherConfig.Builder().build();
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean crashReportEnabled = false;
    /**
     * Set by start; DeviceInfoTask stores it as the device row's primary key.
     */
    public static String watchId;
    public static String uid;

    public static WatcherManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * Created when getInstance first loads the holder class; JVM class initialization makes
         * this happen once, even across threads.
         */
        private static WatcherManager instance = new WatcherManager();

    }


    private WatcherManager() {

    }


    /**
     * 在watcher之前需要调
     */
    public void init(Context context, String uid, WatcherConfig config) {
        if (context == null) {
            throw new JMWatcherException("context is null !");
        }
        this.context = context.getApplicationContext();
        this.uid = uid;
        taskRunner = new TaskRunner(context);
        database = WatcherDbManager.getInstance(context);
        if (config != null) {
            this.config = config;
        }
        WatcherLog.enabled = this.config.isDebug();
        executor = Executors.newFixedThreadPool(this.config.getWorkNumber());//线程池
    }


    public void start() {
        watchId = DeviceUtils.generateWatchId();
        WatcherLog.error("watchID id:" + watchId);
        // With no watchId the device report is skipped; the device table's WATCH_ID column is NOT
        // NULL.
        if (watchId != null) {
            taskRunner.reportDevice();
        }else{
            WatcherLog.error("watchID create failed!");
        }

    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void enableCrashReport() {
        crashReportEnabled = true;
    }

    public void disableCrashReport() {
        crashReportEnabled = false;
    }


    /**
     * 上传方法
     */
    public synchronized void upload(Map<String, String> params, ResultListener listener) {
        taskRunner.upload(params, listener);
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public WatcherDbManager getDatabase() {
        return this.database;
    }

    public WatcherConfig getConfig() {
        return this.config;
    }

    public Handler getHandler() {
        return handler;
    }

    public Boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }
}
