package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.PullDownBgHandler;
import com.jm.android.selrelor.home.apis.DynamicApiWrapper;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

/**
 * The app's init/config answer (categories, effects, brands, pull-down backgrounds), parsed into a
 * {@link PullDownBgHandler}; requested as the dynamic init is.
 */
public class PullDownBgApi {

    public static void requestPullDownBg(Context context, PullDownBgHandler handler, ApiListener listener, boolean useCache) {
        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("appfirstinstall", ServerUrls.zeroStringA);
        new DynamicApiWrapper().requestData(param, listener, handler, useCache);
    }
}
