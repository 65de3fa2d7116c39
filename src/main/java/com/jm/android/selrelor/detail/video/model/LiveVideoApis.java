/*
 * Sends the short-video list request. requestVideoList passes non-null params to sendRequest,
 * which reads the host, path and HTTP method from a LiveVideoType constant, builds an ApiRequest
 * through ApiBuilder and calls signRequest on it.
 */
package com.jm.android.selrelor.detail.video.model;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Map;

public class LiveVideoApis {

    public static void requestVideoList(Map<String, String> params, ApiRequest.ApiWithParamListener listener, BaseJsonData baseJsonData)
    {
        // With null params no request is built, so the listener is never called.
        if(params != null)
        {
            // Caching is turned off for this list request.
            sendRequest(params, listener, LiveVideoType.TYPE_VIDEO_LIST,baseJsonData, false);
        }
    }
    /**
     * Builds and sends the request described by the given type.
     */
    public static void sendRequest(Map<String, String> param, ApiRequest.ApiWithParamListener listener, LiveVideoType type,
                                   BaseJsonData netResponse,
                                   boolean isUseCache) {
        // The host, path and method all come from the enum constant, so adding an endpoint needs
        // only a new constant.
        String serverUrl = type.getHost();
        String path = type.getPath();
        ApiTool.MethodType methodType = type.getMethod();

        ApiBuilder builder = new ApiBuilder(serverUrl, path)
                .setParams(param)
                .setNetResponse(netResponse)
                .setMethodType(methodType)
                .setListener(listener)
                .setUseCache(isUseCache);
        ApiRequest apiRequest = builder.build();
        apiRequest.signRequest();
    }


    /**
     * Each constant supplies its own path. The host defaults to socialDefaultUrl and the method to
     * GET unless a constant overrides them; TYPE_VIDEO_LIST overrides the method to POST.
     */
    public enum LiveVideoType {

        TYPE_VIDEO_LIST {
            @Override
            public String getPath() {
                return "/show/api/show/list_short_video";
            }

            @Override
            public ApiTool.MethodType getMethod() {
                return ApiTool.MethodType.POST;
            }

        };

        public String getHost() {
            return ServerUrls.socialDefaultUrl;
        }

        public abstract String getPath();

        public ApiTool.MethodType getMethod() {
            return ApiTool.MethodType.GET;
        }

    }
}
