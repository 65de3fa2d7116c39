/*
 * Handles a React Native page that fails to load by first recording the failure for that module.
 * It then opens the given schema as a fallback page through the URL scheme handler, with no extra
 * parameters.
 */
package com.jm.android.selrelor.react.config;

import android.app.Activity;

import com.android.jm.rn.base.config.ILoaderCallback;
import com.android.jm.rn.utils.RnDebugLog;
import com.jm.android.selrelor.react.RnRouteManager;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import java.util.Map;

/**
 * 功能描述： React页面降级到H5页面
 */

public class ReactH5FallbackCallback implements ILoaderCallback {

    @Override
    public void onLoaderError(String moduleName, Activity activity, String schema) {
        RnRouteManager.recordLoadError(moduleName);
        URLSchemeEngine.openUrl(activity, schema, (Map) null);
        RnDebugLog.i("ReactNativeTag.JmRnConfigHelper", "use h5 loader schema");
    }

}
