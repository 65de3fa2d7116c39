/*
 * Reports one share of a show by sending a GET request with the show id to the share-count path on
 * the show API host. The caller's listener receives the outcome, and an empty error-info object
 * goes along with the request.
 */
package com.selrelor.share;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.share.listener.LiveDefaultRequestListener;

import java.util.HashMap;
import java.util.Map;

public class ShareApi {
    /**
     * Relative path that ApiBuilder pairs with AppConfig.SHOW_API_HOST.
     */
    public static final String SHARE_ONE_TIME = "show/api/show/share_count";

    //用户分享直播间
    public static void shareOneTimeOnAttention(
            LiveDefaultRequestListener defaultRequestListener,
            String showId
    ) {
        // show_id is the only query parameter, and showId goes in unchanged.
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("show_id", showId);
        // Empty anonymous subclass that adds no behaviour of its own to ApiResponse2.
        ApiResponse2 errorListener = new ApiResponse2() {
        };
        // Builds and executes the request in one chain, so every call sends a new request.
        new ApiBuilder(AppConfig.SHOW_API_HOST, SHARE_ONE_TIME)
                .setParams(mHashMap).setErrorInfo(errorListener)
                .setMethodType(ApiTool.MethodType.GET).setListener(defaultRequestListener)
                .build().execute();
    }

    public static  void bindThirdAccount(Context context,String requestUrl, String openId, ApiResponse2 listener, LiveDefaultRequestListener requestListener){

    }
}
