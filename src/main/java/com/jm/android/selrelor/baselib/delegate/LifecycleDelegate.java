/*
 * Mirrors the Application callbacks for DelegateManager. subDelegates names classes the manager
 * also creates and registers, and getLevel sets dispatch order, lowest first.
 */
package com.jm.android.selrelor.baselib.delegate;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 抽象出来的application的生命周期
 */
public interface LifecycleDelegate {

    void attachBaseContextDelegate(Context base);

    void onCreateDelegate();

    void onTerminateDelegate();

    void onConfigurationChangedDelegate(Configuration newConfig);

    void onLowMemoryDelegate();

    void onTrimMemoryDelegate(int level);

    Class[] subDelegates();

    int getLevel();
}
