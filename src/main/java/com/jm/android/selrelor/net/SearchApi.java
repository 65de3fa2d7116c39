package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.FilterHandler;
import com.jm.android.selrelor.handler.SearchHotWordsHandler;
import com.jm.android.selrelor.handler.SearchSuggestionHandler;
import com.jm.android.selrelor.handler.ShopADHandler;
import com.jm.android.selrelor.pojo.SearchParams;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.list.search.model.SearchListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy search list's requests: the product search (the mall filter path, parsed into a
 * {@link FilterHandler}) and the shop banner shown above the results.
 */
public class SearchApi {
    /** The mall search path of the legacy list (as its filter task sent it). */
    static final String FILTER_PATH = "mall/filter.json";

    public static void search(Context context, FilterHandler handler, SearchParams searchParams, ApiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        put(params, "search", searchParams.getKeyword());
        put(params, "sort", searchParams.getSortType());
        // the first request goes out before the page is set
        put(params, "page", String.valueOf(Math.max(1, searchParams.getPage())));
        put(params, "rows_per_page", String.valueOf(searchParams.getItem_per_page()));
        put(params, "brand_id", searchParams.getBrand_id());
        put(params, "category_id", searchParams.getCategory_id());
        put(params, "function_id", searchParams.getFunction_id());
        put(params, "auto_correct", String.valueOf(searchParams.getAuto_correct()));
        ApiClient.request(context, handler, params, FILTER_PATH, callback);
    }

    /** The shop (or activity) banner for the searched word, as the search list requests it. */
    public static void requestShopAd(Context context, ShopADHandler handler, SearchParams searchParams, ApiListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        put(params, "brand_id", searchParams.getBrand_id());
        put(params, "search", searchParams.getKeyword());
        put(params, "search_type", "store");
        put(params, "from", searchParams.getFrom());
        new ApiBuilder(ServerUrls.apiDefaultUrl, SearchListModel.BANNER_API_ANDROID_NEW).setParams(params)
                .setMethodType(ApiTool.MethodType.GET).setNetResponse(handler).setListener(listener).build().signRequest();
    }

    /** Told before a hot-word or suggestion request goes out, and given the server's answer. */
    public interface JMSearchTag {
        void onPreExecute();

        void onPostExecute(ServerData data);

        /** The server's answer: its data object. */
        class ServerData {
            public Object data;
        }
    }

    /** The code names no path for the hot words: nothing is sent and nothing answers. */
    public static void requestHotWords(Context context, SearchHotWordsHandler handler, JMSearchTag tag) {
    }

    /** The code names no path for the suggestions: nothing is sent and nothing answers. */
    public static void requestSuggestions(Context context, SearchSuggestionHandler handler, String keyword,
            List<?> suggestions, JMSearchTag tag) {
    }

    /** Filters left unset are not sent. */
    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
