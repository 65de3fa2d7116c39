/*
 * When a React Native module fails to load, it records the failure for that module name, routes
 * the activity to the fallback schema with no extra parameters, and logs that the H5 loader is
 * used.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;

import com.android.jm.rn.base.config.ILoaderCallback;
import com.android.jm.rn.utils.RnDebugLog;
import com.jm.android.selrelor.react.RnRouteManager;
import com.jm.android.selrelor.tools.UrlSchemeRouter;

import java.util.Map;

public class LoaderErrorCallback implements ILoaderCallback {
    @Override
    public void onLoaderError(String moduleName, Activity activity, String fallbackSchema) {
        RnRouteManager.recordLoadError(moduleName);
        UrlSchemeRouter.routeWithParams(activity, fallbackSchema, (Map) null);
        RnDebugLog.i("ReactNativeTag.JmRnConfigHelper", "use h5 loader schema");
    }
}
