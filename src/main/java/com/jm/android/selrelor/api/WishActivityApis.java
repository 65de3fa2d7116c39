/*
 * Requests every wish activity with a signed POST to the api host, sending no parameters.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.WishedActiveHandler;
import com.jm.android.jumeisdk.ServerUrls;

public class WishActivityApis {
    public static void requestWishActivities(ApiListener apiListener) {
        // The path already starts with "/" because, unlike AccountApis, no prefix is added here.
        String url = "/Wish/AllActivity";

        String host = ServerUrls.apiDefaultUrl;
        String tag = "wishactivity";

        new ApiBuilder(host, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setTag(tag)
                .setListener(apiListener)
                .setNetResponse(new WishedActiveHandler() {
                })
                .build()
                .signRequest();

    }
}
