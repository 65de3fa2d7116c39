/*
 * Starts the home page request. It builds page headers through ApiTool, adds the first-install
 * flag, wraps the caller's BaseRequestListener in ApiCallbackAdapter, and hands headers, listener
 * and init handler data to DynamicApiWrapper with a false flag.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.api.DynamicApiWrapper;
import com.jm.android.selrelor.home.preferences.HomePreferences;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.AppConfig;

import java.util.HashMap;

public class HomeLoader {

    public static void loadHome(Context context, final BaseRequestListener listener, DynamicInitHandler data) {
        final HashMap<String, String> headers = ApiTool.buildPageHeaders(context);
        headers.put("appfirstinstall", AppConfig.APP_FIRST_INSTALL);

        // Results reach the caller's listener only through this adapter, so its onExSuccess,
        // onExFailed and onExError calls always receive null.
        ApiTool.ApiListener apiListener = new ApiCallbackAdapter(listener);

        HomePreferences.getInstance(SelreLorApplication.getAppContext()).isUseSelrelorMapi();
        DynamicApiWrapper apiWrapper = new DynamicApiWrapper();
        apiWrapper.request(headers, apiListener, data, false);
    }
}
