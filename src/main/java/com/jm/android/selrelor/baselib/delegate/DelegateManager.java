/*
 * Keeps one static list of application lifecycle delegates and forwards each Application callback
 * to all of them in ascending level order. register adds a delegate, creates and adds the classes
 * it names as sub-delegates (recursively), then re-sorts the list. Delegates must therefore be
 * registered before the callbacks they should receive.
 */
package com.jm.android.selrelor.baselib.delegate;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jm.android.selrelor.baselib.OnceApplication;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * 管理application生命周期代理，按level排序后依次分发回调
 */
public final class DelegateManager {

    @SuppressWarnings(value = {"unused"})
    @SuppressLint("StaticFieldLeak")
    private static DelegateManager instance = new DelegateManager();
    Application application;
    private static LinkedList<LifecycleDelegate> delegates = new LinkedList<>();

    public void setApplication(Context application) {
        // The cast requires an Application; any other Context throws ClassCastException.
        this.application = (Application)application;
    }

    public void register(LifecycleDelegate delegate) {
        // contains uses equals, so a delegate without its own equals is skipped only if this same
        // instance was already added. Sub-delegates are instead checked by exact class through
        // hasDelegate.
        if (delegates.contains(delegate)) {
            return;
        }
        delegates.add(delegate);
        Class[] subTypes = delegate.subDelegates();
        for (Class type : subTypes) {
            try {
                if (LifecycleDelegate.class.isAssignableFrom(type)) {
                    if (!hasDelegate(type)) {
                        // A sub-delegate class needs a no-argument constructor and must extend
                        // OnceApplication. If creation or the cast fails, the error is printed and
                        // that class is skipped. Classes that are not LifecycleDelegate are
                        // skipped silently.
                        LifecycleDelegate impl = (OnceApplication)type.newInstance();
                        register(impl);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Collections.sort is stable, so equal levels keep registration order; for example, levels
        // 2, 0, 1 dispatch as 0, 1, 2.
        Collections.sort(delegates, new Comparator<LifecycleDelegate>() {
            @Override
            public int compare(LifecycleDelegate lhs, LifecycleDelegate rhs) {
                return lhs.getLevel() - rhs.getLevel();
            }
        });
    }

    private boolean hasDelegate(Class clazz) {
        boolean has = false;
        for (LifecycleDelegate delegate : delegates) {
            if (delegate.getClass().equals(clazz)) {
                has = true;
                break;
            }
        }
        return has;
    }

    private DelegateManager() {

    }

    public static DelegateManager getInstance() {
        return instance;
    }


    public void attachBaseContext(Context base) {
        // Registering from inside a dispatched callback changes the list being iterated, which
        // makes the LinkedList iterator throw ConcurrentModificationException.
        for (LifecycleDelegate delegate : delegates) {

            delegate.attachBaseContextDelegate(base);
        }
    }

    public void onCreate() {
        for (LifecycleDelegate delegate : delegates) {

            delegate.onCreateDelegate();
        }
    }

    public void onTerminate() {
        for (LifecycleDelegate delegate : delegates) {

            delegate.onTerminateDelegate();
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        for (LifecycleDelegate delegate : delegates) {

            delegate.onConfigurationChangedDelegate(newConfig);
        }
    }


    public void onLowMemory() {
        for (LifecycleDelegate delegate : delegates) {

            delegate.onLowMemoryDelegate();
        }
    }


    public void onTrimMemory(int level) {
        for (LifecycleDelegate delegate : delegates) {

            delegate.onTrimMemoryDelegate(level);
        }
    }

    public Context getApplication() {
        return application;
    }
}
