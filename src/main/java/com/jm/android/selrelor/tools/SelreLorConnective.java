package com.jm.android.selrelor.tools;

import android.content.Context;

import com.jm.android.jumeisdk.NetworkRequest;
import com.jm.android.jumeisdk.ResponseListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.jm.android.jumeisdk.newrequest.JsonDataCacheManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.settings.SettingManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The main app's blocking request calls: each sends one request to the mobile API, parses the
 * answer into the given handler and returns the result code (1 = success, else an error code
 * that {@link #getPromptMsg(int)} turns into the text shown to the user). The cached forms put
 * the handler that holds the answer (the cached one on a cache hit) into the given list.
 */
public class SelreLorConnective {

    private static final ResponseListener NO_LISTENER = new ResponseListener() {
        @Override
        public void onAttach(Context context) {
        }

        @Override
        public void onStatus(int paramInt) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onResult(Context context, String data, int httpStatusCode) {
        }

        @Override
        public void onMessage(String message) {
        }
    };

    public static int PostRequestAndParse(Context context, String path, Map<String, String> params, JsonParser handler) {
        return HttpRequestHelper.postJsonDefault(context, path, params, "", wrap(handler)).getRetCode();
    }

    public static int GetRequestAndParse(Context context, String path, Map<String, String> params, JsonParser handler) {
        return HttpRequestHelper.getDefault(context, path, params, wrap(handler)).getRetCode();
    }

    /** For handlers that are the request layer's own data class. */
    public static int PostRequestAndParse(Context context, String path, Map<String, String> params, BaseJsonData handler) {
        return HttpRequestHelper.postJsonDefault(context, path, params, "", handler).getRetCode();
    }

    public static int GetRequestAndParse(Context context, String path, Map<String, String> params, BaseJsonData handler) {
        return HttpRequestHelper.getDefault(context, path, params, handler).getRetCode();
    }

    public static int PostRequestAndParseByMemCache(Context context, String path, Map<String, String> params, JsonParser handler,
            List result, boolean useMemCache, long maxCacheSeconds, boolean useSdCache) {
        List<BaseJsonData> found = new ArrayList<BaseJsonData>();
        int ret = HttpRequestHelper.requestAndParseByMemCache(context, ServerUrls.defaultMobileApiUrl, path, params, "", wrap(handler),
                found, useMemCache, maxCacheSeconds, useSdCache).getRetCode();
        unwrap(found, result);
        return ret;
    }

    public static int GetRequestAndParseByMemCache(Context context, String path, Map<String, String> params, JsonParser handler,
            List result, boolean useMemCache, long maxCacheSeconds, boolean useSdCache) {
        List<BaseJsonData> found = new ArrayList<BaseJsonData>();
        int ret = HttpRequestHelper.requestAndParseByMemCacheGet(context, ServerUrls.defaultMobileApiUrl, path, params, wrap(handler),
                found, useMemCache, maxCacheSeconds, useSdCache).getRetCode();
        unwrap(found, result);
        return ret;
    }

    /** The last argument is taken as the callers give it and not read: this call uses the SD cache only. */
    public static int PostRequestAndParseBySDCache(Context context, String path, Map<String, String> params, JsonParser handler,
            boolean useCache, long maxCacheSeconds, boolean refresh) {
        return HttpRequestHelper.requestAndParseBySdCache(context, ServerUrls.defaultMobileApiUrl, path, params, "", wrap(handler),
                useCache, maxCacheSeconds).getRetCode();
    }

    /** Drops the memory-cached answer of path with params, so the next cached call asks the server. */
    public static void RemoveCache(Context context, String path, Map<String, String> params) {
        SettingManager head = new SettingManager(context.getApplicationContext());
        head.useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String key = JsonDataCacheManager.getInstance().buildKey(path, params, head.getString("postcode", ""));
        JsonDataCacheManager.getInstance().put(key, null);
    }

    private static BaseJsonData wrap(JsonParser handler) {
        return handler == null ? null : new ParsedBy(handler);
    }

    @SuppressWarnings("unchecked")
    private static void unwrap(List<BaseJsonData> found, List result) {
        if (result != null) {
            for (BaseJsonData data : found) {
                result.add(data instanceof ParsedBy ? ((ParsedBy) data).parser : data);
            }
        }
    }

    /** Hands the answer's JSON to a legacy handler, so the request helper can parse into it and cache it. */
    private static class ParsedBy extends BaseJsonData {
        final JsonParser parser;

        ParsedBy(JsonParser parser) {
            this.parser = parser;
        }

        @Override
        public void parse(JSONObject object) {
            super.parse(object);
            parser.parse(object);
        }
    }

    public static String getPromptMsg(int result) {
        return NetworkRequest.buildErrorMessage(result, NO_LISTENER);
    }
}
