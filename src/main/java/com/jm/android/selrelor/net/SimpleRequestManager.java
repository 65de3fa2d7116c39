package com.jm.android.selrelor.net;

import android.app.Activity;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.RecommendHandler;
import com.jm.android.selrelor.home.apis.HomeCardApi;

/**
 * The sale screen's "guess you like" request: the recommended item ids, parsed into the shared
 * RecommendHandler.
 */
public class SimpleRequestManager {

    public static void requestRecommend(Activity activity, RecommendHandler handler, ApiListener listener) {
        HomeCardApi.fetch(ApiTool.getPageParams(activity), listener,
                HomeCardApi.HomeApiType.TYPE_DEAL_CLOSE_RECOMMEND, handler, false);
    }
}
