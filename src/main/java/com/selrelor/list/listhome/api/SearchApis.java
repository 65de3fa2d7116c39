/*
 * Fires signed search-related requests. Each method builds an ApiBuilder from a base URL and an
 * endpoint path, sets the HTTP method, params and tag, attaches the caller's listener and response
 * handler, then builds and signs the request. No method returns anything, so results reach the
 * caller only through the handler and listener it passes in.
 */
package com.selrelor.list.listhome.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.listhome.handler.FeedbackForSearchHandler;
import com.selrelor.list.listhome.handler.HotTagHandler;
import com.selrelor.list.listhome.handler.SearchHotWordsHandler;
import com.selrelor.list.listhome.handler.SearchSuggestionHandler;
import com.selrelor.list.search.handler.SearchHotWordHandler;

import java.util.HashMap;
import java.util.Map;

public class SearchApis {
    public static void requestHotWords(SearchHotWordsHandler callback, ApiListener listener) {
        ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl, "/Search/HotWords");

        builder.setMethodType(ApiTool.MethodType.GET)
                .setTag("hotword")
                .setListener(listener)
                .setNetResponse(callback)
                .build().signRequest();
    }

    /**
     * The typed text is sent as the single keyword parameter, and a null key is put into the map
     * as it is.
     */
    public static void requestSuggestion(String key, SearchSuggestionHandler callback, ApiListener listener) {
        ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl, "/Search/Suggestion");
        Map<String, String> params = new HashMap<>();
        params.put("keyword", key);

        builder.setParams(params)
                .setMethodType(ApiTool.MethodType.GET)
                .setTag("suggestion")
                .setListener(listener)
                .setNetResponse(callback)
                .build().signRequest();
    }

    /**
     * Unlike the other GET calls, this one sends an empty parameter map and sets no tag.
     */
    public static void requestHotRankingList(SearchHotWordHandler handler, ApiListener listener) {
        ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl, "/Search/HotRankingList");
        Map<String, String> params = new HashMap<>();

        builder.setParams(params)
                .setMethodType(ApiTool.MethodType.GET)
                .setListener(listener)
                .setNetResponse(handler).build().signRequest();
    }

    public static void requestHotTag(HotTagHandler handler, ApiListener listener) {
        ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl,"/Search/Article");

        builder.setMethodType(ApiTool.MethodType.GET)
                .setTag("hottag")
                .setListener(listener)
                .setNetResponse(handler)
                .build().signRequest();
    }

    /**
     * Goes to the mob base URL rather than the api one and posts the caller's map unchanged, so
     * the caller supplies every feedback field.
     */
    public static void requestFeedBack(FeedbackForSearchHandler handler, Map<String, String> params, ApiListener listener) {
        ApiBuilder builder = new ApiBuilder(ServerUrls.mobDefaultUrl, "/v1/customerService/feedback");

        builder.setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setTag("searchfeedback")
                .setListener(listener)
                .setNetResponse(handler)
                .build().signRequest();
    }

    /**
     * 搜索默认关键字
     */
    public static void getSearchDefaultKey(BaseResHandler handler, Map<String, String> map) {
        // Both casts hold for any BaseResHandler, since it extends BaseJsonData and implements
        // ApiWithParamListener. The handler is attached through setParamListener instead of
        // setListener, so one object fills both roles.
        new ApiBuilder(ServerUrls.apiDefaultUrl, "/Search/DefaultWords")
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(map)
                .setTag("DefaultSearchKey")
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .setNetResponse((BaseJsonData) handler)
                .build()
                .signRequest();
    }
}
