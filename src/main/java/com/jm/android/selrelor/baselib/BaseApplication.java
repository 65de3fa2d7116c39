/*
 * Sets up shared app services when its create callback is dispatched: routing, the app context
 * holder, DesToolProxy, default preferences, an activity lifecycle listener, the image loader and
 * a parcel converter, and last the server URLs. It declares no sub-delegates and sits at level 0.
 */
package com.jm.android.selrelor.baselib;

import android.app.Application;
import android.content.Context;

import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.config.ServerUrlInitializer;
import com.jm.android.selrelor.baselib.jmtoken.DesToolProxy;
import com.jm.android.selrelor.baselib.convert.FastJsonConverter;
import com.jm.android.selrelor.baselib.router.RouterInitializer;
import com.jm.android.selrelor.baselib.tools.ActivityLifecycleListener;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.LogManager;
import com.lzh.compiler.parceler.Parceler;

public class BaseApplication extends OnceApplication {

    public static Context getAppContext() {
        return AppContextHolder.getApplicationContext();
    }

    /**
     * Empty array, so registering this delegate pulls in no other delegates.
     */
    @Override
    public Class[] subDelegates() {
        return new Class[0];
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public void onCreateDelegate() {
        LogManager.getInstance().logInfo("BaseApplication", "BaseApplication ---- onCreateDelegate");
        Context appContext = getApplicationContext();
        RouterInitializer.getInstance().init();
        // Must run before the server URL step, which takes its context from this holder through
        // getAppContext and does nothing if it gets null.
        AppContextHolder.init(appContext);
        DesToolProxy.init(appContext);
        SharedPrefsManager.getInstance(appContext).initDefault(appContext);
        // The cast relies on the application context being the Application instance.
        Application app = (Application) appContext;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        ImageLoader2.getInstance().init(appContext);
        ImageLoader2.getInstance().start();
        Parceler.b(FastJsonConverter.class);
        com.haoge.easyandroid.a_2.a(appContext);
        ServerUrlInitializer.initUrls(getAppContext());
    }
}
