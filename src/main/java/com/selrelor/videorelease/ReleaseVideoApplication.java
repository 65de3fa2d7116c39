/*
 * Application delegate that reports level 2 and names BaseApplication as its only sub-delegate. At
 * create time it initializes the shared tools and then the TuSdk video SDK.
 */
package com.selrelor.videorelease;

import android.content.Context;

import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.OnceApplication;
import com.jm.android.selrelor.baselib.tools.ToolsInitializer;

import org.lasque.tusdk.core.TuSdk;

public class ReleaseVideoApplication extends OnceApplication {
    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public Class[] subDelegates() {




        // BaseApplication is the one class listed here.
        return new Class[]{
                BaseApplication.class

        };
    }

    @Override
    public void attachBaseContextDelegate(Context base) {
        super.attachBaseContextDelegate(base);

    }

    @Override
    public void onCreateDelegate() {
        // Tools are initialized before any TuSdk setup.
        ToolsInitializer.init(this);
        // TuSdk receives its resource class and log setting before init is called with the
        // application context and key string.
        TuSdk.setResourcePackageClazz(R.class);
        TuSdk.enableDebugLog(false);
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
    }
}
