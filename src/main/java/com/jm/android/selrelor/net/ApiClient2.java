package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;

/**
 * The common init data (pull-down background, search categories and effects, front covers),
 * parsed into a PullDownBgHandler.
 */
public class ApiClient2 {

    public static void requestPullDownBg(Context context, PullDownBgHandler handler, ApiListener listener,
            boolean useCache) {
        HomeCardApi.fetch(ApiTool.getPageParams(context), listener, HomeCardApi.HomeApiType.TYPE_COMMON_INIT,
                handler, useCache);
    }

    /** The search screen's categories come with the same answer. */
    public static void requestPullDownData(Context context, PullDownBgHandler handler, ApiListener listener,
            boolean useCache) {
        requestPullDownBg(context, handler, listener, useCache);
    }
}
