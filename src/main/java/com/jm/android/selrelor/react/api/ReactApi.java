/*
 * Sends React Native API requests. sendRequest takes the host, path and HTTP method from a
 * ReactRequestType and tags the call with the path. It adds a "newconnection" flag to the params
 * when the new connection is on, and stores the CPU type in the shared ConnectionConfig instance.
 * It then builds and executes the request through ApiBuilder, and the given listener and handler
 * receive the result.
 */
package com.jm.android.selrelor.react.api;

import com.jm.android.jmav.util.DeviceUtil;
import com.jm.android.jmconnection.v2.ConnectionConfig;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.SelreLorConfig;
import com.jm.android.jumeisdk.newrequest.BaseRequestHandler;

import java.util.HashMap;

public class ReactApi {


    /**
     * The params map is changed in place, so it must be non-null and mutable whenever the new
     * connection flag is set.
     */
    public static void sendRequest(HashMap<String, String> params, ApiListener callback, ReactRequestType apiType, BaseRequestHandler handler, boolean useCache) {
        String api = apiType.getHost();
        String path = apiType.getPath();
        ApiTool.MethodType methodType = apiType.getMethod();

        // For CONFIG_TYPE the tag comes out as "ReactNative/ConfReactNativeTag.".
        String tag = path + "ReactNativeTag.";
        if (SelreLorConfig.useNewConnection) {
            //新线上加上标记
            params.put("newconnection", "true");
        }

        // CPU类型字段
        ConnectionConfig.getInstance()
                .put("cpu_type", DeviceUtil.getCpuType());

        new ApiBuilder(api, path)
                .setMethod(methodType)
                .setParams(params)
                .setCacheEnabled(useCache)
                .setTag(tag)
                .setListener(callback)
                .setHandler(handler)
                .build()
                .execute();
    }

    /**
     * Each constant supplies only its path. Host and POST method are shared by every constant
     * unless one overrides them.
     */
    public enum  ReactRequestType {
        CONFIG_TYPE {
            @Override
            public String getPath() {
                return "ReactNative/Conf";
            }
        };

        public String getHost() {
            return SelreLorConfig.apiHost;
        }

        public ApiTool.MethodType getMethod() {
            return ApiTool.MethodType.POST;
        }

        public abstract String getPath();
    }
}
