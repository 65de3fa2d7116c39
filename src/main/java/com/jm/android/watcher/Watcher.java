/*
 * Process-wide singleton, created lazily through a holder class, that holds the state the watcher
 * tasks read: the application Context, the config, a thread pool, the cache manager and a
 * main-thread Handler. init must run before startWatch, sendWithListener or getExecutor, because
 * it creates the dispatcher and executor those use. enableWatch and updateUid first check storage,
 * then store the uid in a static field and, while enabled, start a watch with a fresh id. When
 * storage is short they only clear the enabled flag, which the hooks read through isEnabled.
 */
package com.jm.android.watcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jm.android.watcher.dao.WatcherCacheManager;
import com.jm.android.watcher.exception.JMWatcherException;
import com.jm.android.watcher.utils.FileSizeUtils;
import com.jm.android.watcher.utils.JMWatcherLog;
import com.jm.android.watcher.utils.SystemUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Watcher {
    /**
     * Replaced by a new UUID on each startWatch; static, so it can be read without the instance.
     */
    public static String watchId;
    public static String uid;

    private Context context;

    private WatcherConfig config;

    private ExecutorService executor;

    private TaskLauncher dispatcher;

    private WatcherCacheManager dao;

    private Handler handler;

    /**
     * Starts false, so the hooks record nothing until enableWatch finds enough storage.
     */
    private boolean enabled;

    public static Watcher getInstance() {
        return WatcherHolder.INSTANCE;
    }

    private Watcher() {
        // Default config, kept unless init receives a non-null one.
        config = new WatcherConfig.Builder().build();
        handler = new Handler(Looper.getMainLooper());
        enabled = false;
    }

    public void init(@NonNull Context context, @NonNull String uid, @Nullable WatcherConfig config) {
        if (context == null) {
            throw new JMWatcherException("context is null !");
        }
        this.context = context.getApplicationContext();
        // uid is static, so this writes the field shared with enableWatch and updateUid.
        this.uid = uid;
        this.dispatcher = new TaskLauncher(context);
        this.dao = WatcherCacheManager.getInstance(context);

        if (config != null) {
            this.config = config;
        }

        JMWatcherLog.debugEnabled = this.config.isDebug();

        // The pool size comes from whichever config is in effect after the optional override
        // above.
        this.executor = Executors.newFixedThreadPool(this.config.getWorkNumber());

    }

    public void startWatch() {
        // Each call makes a new id, so enabling, or changing the uid while enabled, starts a fresh
        // watch; a null id skips the device info task.
        this.watchId = SystemUtils.generateUuid();
        JMWatcherLog.logError("watchID id:" + watchId);
        if (this.watchId != null) {
            dispatcher.launchDeviceInfoTask();
        } else {
            JMWatcherLog.logError("watchID create failed!");
        }
    }

    public void updateUid(String uid) {
        // With too little storage the uid is not stored and watching is switched off.
        if (FileSizeUtils.hasEnoughStorage()) {
            Watcher.uid = uid;
            if (enabled) {
                startWatch();
            }
        }else {
            disableWatch();
        }
    }

    public void enableWatch(String uid) {
        if (FileSizeUtils.hasEnoughStorage()) {
            Watcher.uid = uid;
            enabled = true;
            startWatch();
        }else {
            disableWatch();
        }
    }

    public void disableWatch() {
        enabled = false;
    }

    /**
     * Locks on the singleton while the request task is built; the dispatcher must already exist
     * from init.
     */
    public synchronized void sendWithListener(Map<String, String> params, WatcherListener listener) {
        dispatcher.launchRequestTask(params, listener);
    }

    public Context getContext() {
        return context;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public WatcherCacheManager getDao() {
        return dao;
    }

    @NonNull
    public WatcherConfig getConfig() {
        return config;
    }

    @NonNull
    public Handler getHandler() {
        return handler;
    }

    /**
     * Returned boxed; the hooks use it directly in if conditions, where it unboxes.
     */
    public Boolean isEnabled() {
        return enabled;
    }

    private static class WatcherHolder {
        private static Watcher INSTANCE = new Watcher();
    }

}
