/*
 * Starts the top navigation load through StaticConfManager, handing it the caller's params and
 * parser plus a NavTopCallback that forwards the outcome to the listener. Only
 * HomeApiType.TYPE_NAV_TOP starts a request. For any other type nothing is sent and the listener
 * is never called.
 */
package com.jm.android.selrelor.home.api;

import com.jm.android.jmdynamic.StaticConfManager;
import com.jm.android.jmdynamic.callback.LoadCallback;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.Map;

public class NavTopApi {

    public static void requestNavTop(Map<String, String> params, ApiTool.ApiListener listener,
                                     HomeCardApi.HomeApiType type, final ApiResponse2 parser,
                                     boolean shouldParse) {

        if (HomeCardApi.HomeApiType.TYPE_NAV_TOP == type) {
            dispatchNavTop(params, listener, parser);
        }
    }

    private static void dispatchNavTop(Map<String, String> params, ApiTool.ApiListener listener,
                                       final ApiResponse2 res) {
        // Context, params and parser are set before startUpdate. params must be non-null, because
        // its toString is logged just before the update starts.
        StaticConfManager staticConfManager = StaticConfManager.getInstance();
        staticConfManager.initContext(SelreLorApplication.getAppContext());
        staticConfManager.setParams(params);
        staticConfManager.handleResponse(res);
        final LoadCallback callback = new NavTopCallback(listener);
        staticConfManager.addListener(callback);
        SelrelorLogManager.getInstance().info("NetworkProxy", "Nav/Top接口开始请求,param="+params.toString());
        staticConfManager.startUpdate();
    }

}
