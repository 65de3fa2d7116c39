/*
 * Starts the dynamic-init request through DynamicApiWrapper. It adapts the wrapper's ApiListener
 * callbacks to a LegacyDefaultRequestListener and adds appfirstinstall to the page parameters.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.apis.DynamicApiWrapper;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;

public class DynamicInitApis {

    public static void requestDynamicInit(Context context, final LegacyDefaultRequestListener listener, DynamicInitHandler dynamicInitHandler) {
        // The page parameters come from ApiTool; appfirstinstall is added on top of them.
        HashMap<String, String> param = ApiTool.getPageParams(context);
        param.put("appfirstinstall", ServerUrls.zeroStringA);

        // Each callback forwards to the matching legacy method with null as its argument, so
        // listener must not be null.
        ApiListener apiListener = new ApiListener() {
            @Override
            public void onSuccess() {
                listener.onExSuccess(null);
            }

            @Override
            public void onFail() {
                listener.onExFailed(null);

            }

            @Override
            public void onError() {
                listener.onExError(null);
            }
        };

        DynamicApiWrapper dynamicApiWrapper = new DynamicApiWrapper();
        dynamicApiWrapper.requestData(param, apiListener, dynamicInitHandler, false);
    }

}
