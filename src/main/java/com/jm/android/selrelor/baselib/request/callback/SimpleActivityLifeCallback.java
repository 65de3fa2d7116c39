/*
 * Logs each activity lifecycle event as an info line under one shared tag, naming the callback and
 * the activity's class name relative to its package. It takes effect only once it is registered
 * with Application.registerActivityLifecycleCallbacks, and it keeps no state.
 */
package com.jm.android.selrelor.baselib.request.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jm.android.jumeisdk.LogManager;

/**
 * 打印 Activity 生命周期日志
 */

public class SimpleActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Every callback builds its message the same way, for example "onActivityCreated() name =
        // " followed by the local class name, so the log can be filtered by the shared tag.
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityCreated() name = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityStarted() name = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityResumed() name = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityPaused() name = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityStopped() name = " + activity.getLocalClassName());
    }

    /**
     * The state bundles here and in onActivityCreated are not read; only the activity name is
     * logged.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivitySaveInstanceState() name = " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogManager.getInstance()
                .logInfo("Activity声明周期监听", "onActivityDestroyed() name = " + activity.getLocalClassName());
    }
}
