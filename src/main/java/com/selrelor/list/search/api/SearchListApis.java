/*
 * Sends signed POST search requests to the social default host, one for users and one for blog
 * posts. Each call builds an ApiBuilder with its params, POST, a response handler and a param
 * listener, then runs build().signRequest().
 */
package com.selrelor.list.search.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.listhome.api.BaseResHandler;

import java.util.HashMap;
import java.util.Map;

public class SearchListApis {


    /**
     * The caller builds every param, and the same BaseResHandler serves as both the response
     * handler and the param listener.
     */
    public static void searchUser(BaseResHandler baseResHandler, Map<String, String> map) {
        String api = "/show/api/user/search";

        String host = ServerUrls.socialDefaultUrl;
        new ApiBuilder(host, api).setParams(map).setMethodType(ApiTool.MethodType.POST).setNetResponse(baseResHandler).setParamListener(baseResHandler).build().signRequest();
    }

    public static void searchBlog(int mStart, int mRows, String mSearchString, BaseJsonData handler, ApiRequest.ApiWithParamListener listener) {

        String api = "show/api/show/search_show_nl";
        Map<String, String> map = new HashMap<>();
        // start is a row offset and rows is the page size, so start 20 with rows 20 asks for the
        // second page.
        map.put("start", String.valueOf(mStart));
        map.put("rows", String.valueOf(mRows));
        map.put("content", mSearchString);
        // searchParams is always sent as the literal "q", whatever the keyword.
        map.put("searchParams", "q");
        new ApiBuilder(ServerUrls.socialDefaultUrl, api).setParams(map).setMethodType(ApiTool.MethodType.POST).setNetResponse(handler).setParamListener(listener).build().signRequest();
    }


}
