/*
 * Declares the callbacks an application delegate receives, each mirroring an Application lifecycle
 * method, plus a level used for ordering and a list of sub-delegate classes.
 */
package com.jm.android.selrelor.baselib.delegate;

import android.content.Context;
import android.content.res.Configuration;

/***
 * app代理
 */

public interface AppDelegate {
    int getLevel();//注意：级别低的会优先被执行
    Class[] subDelegates();
    void onCreateDelegate();//初始化
    void attachBaseContextDelegate(Context base);//在attachBaseContext中调用
    void onConfigurationChangedDelegate(Configuration newConfig);//在onConfigurationChanged中调用
    void onLowMemoryDelegate();//在onLowMemory中调用
    void onTrimMemoryDelegate(int level);//在onTrimMemory中调用
    void onTerminateDelegate();//在onTerminate中调用
}
