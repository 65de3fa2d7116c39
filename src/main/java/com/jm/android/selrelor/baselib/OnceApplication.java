package com.jm.android.selrelor.baselib;

import android.content.Context;
import android.content.res.Configuration;

import com.jm.android.selrelor.baselib.delegate.DelegateManager;
import com.jm.android.selrelor.baselib.delegate.LifecycleDelegate;

/**
 * Base of the modules' application delegates: DelegateManager creates one instance per class and
 * calls it once for each of the application's lifecycle callbacks. Subclasses give their level,
 * their sub-delegates and what they do on create; the other callbacks do nothing by default.
 */
public abstract class OnceApplication implements LifecycleDelegate {

    private Context baseContext;

    /**
     * The application the delegates run in, or, before DelegateManager has it, the application
     * context of the base context given in attachBaseContextDelegate.
     */
    public Context getApplicationContext() {
        Context application = DelegateManager.getInstance().getApplication();
        if (application != null) {
            return application;
        }
        return baseContext == null ? null : baseContext.getApplicationContext();
    }

    @Override
    public void attachBaseContextDelegate(Context base) {
        baseContext = base;
    }

    @Override
    public void onCreateDelegate() {
    }

    @Override
    public void onTerminateDelegate() {
    }

    @Override
    public void onConfigurationChangedDelegate(Configuration newConfig) {
    }

    @Override
    public void onLowMemoryDelegate() {
    }

    @Override
    public void onTrimMemoryDelegate(int level) {
    }
}
