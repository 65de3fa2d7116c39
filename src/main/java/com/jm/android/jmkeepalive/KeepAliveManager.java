/*
 * Lazily created singleton that gates keep-alive work on KeepAliveChecker. init always runs
 * KeepAliveSwitcher.init first, and sets up CommonServiceUtils and the stored application context
 * only when allowed. runKeepAlive repeats the check for each call and runs the given strategy.
 */
package com.jm.android.jmkeepalive;

import android.app.Application;
import android.content.Context;

import com.jm.android.jmkeepalive.bean.EventCallback;
import com.jm.android.jmkeepalive.bean.KeepAliveSwitcher;
import com.jm.android.jmkeepalive.service.CommonServiceUtils;
import com.jm.android.jmkeepalive.util.KeepAliveChecker;
import com.jm.android.jmkeepalive.util.KeepAliveLog;

public class KeepAliveManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile KeepAliveManager instance;

    private Context appContext;

    public boolean activityStarted = false;

    public boolean enabled = false;

    EventCallback keepAliveConfig;

    private KeepAliveManager() {
    }

    public EventCallback getKeepAliveConfig() {
        return keepAliveConfig;
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static KeepAliveManager getInstance() {
        if (instance == null) {
            synchronized (KeepAliveManager.class) {
                if (instance == null) {
                    instance = new KeepAliveManager();
                }
            }
        }
        return instance;
    }


    /**
     * The switcher is initialized before the allowed check. When the check fails, appContext stays
     * null and CommonServiceUtils is not initialized.
     */
    public void init(Application context) {
        KeepAliveSwitcher.init(context);
        if (!KeepAliveChecker.isAllowed(context)) {
            return;
        }
        appContext = context;
        CommonServiceUtils.init(context);
    }

    public void setActivityStarted(boolean isActivityStarted) {
        KeepAliveLog.log("activity started");
        this.activityStarted = isActivityStarted;
    }

    public void runKeepAlive(Context context, KeepAliveStrategy keepAliveStrategy) {
        // A null strategy or a disallowed context makes this a silent no-op.
        if (keepAliveStrategy == null || !KeepAliveChecker.isAllowed(context)) {
            return;
        }
        keepAliveStrategy.keepAlive(context);
    }
}
