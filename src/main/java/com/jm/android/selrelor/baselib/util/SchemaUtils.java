/*
 * Reads query parameters from route urls. getSellParam picks one entry from the pipe-separated
 * "sellparams" value, and buildStatisticsData turns a url into a StatisticEntity whose screenUrl
 * and properties keep only the parameters not listed in ROUTE_PARAM_KEYS. Both go through
 * UrlParamParser.parseParams, by way of parseQuery or parseUrlParams, which differ on failure: the
 * first returns an empty map and the second returns null.
 */
package com.jm.android.selrelor.baselib.util;

import com.jm.android.sasdk.track.StatisticEntity;
import android.text.TextUtils;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.UrlParamParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SchemaUtils {
    /**
     * Routing keys that buildStatisticsData leaves out of both the screen url and the properties.
     */
    public static final String[] ROUTE_PARAM_KEYS = new String[]{
            "from_scheme",
            "where_to_activelist",
            "fromPage",
            "fromType",
            "fromId",
            "fromPageAttri",
            "fp",
            "fpa",
            "x-flags",
            "X-Intent_Request_Code"
    };

    private static Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<String, String>();

        try {
            // If the parser throws, the empty map made above is returned.
            params = UrlParamParser.parseParams(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static String getSellParams(String url) {
        String sellParams = null;
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = parseQuery(url);
            if (params != null) {
                sellParams = params.get("sellparams");
            }
        }
        return sellParams;
    }

    /**
     * 根据key获取销售参数的value
     * @param url 网页的url
     * @param key 查询的key
     * @param isWithKey 返回的value是否包含有key
     */
    public static String getSellParam(String url, String key, boolean isWithKey) {
        String value = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String sellParams = getSellParams(url);
            if (!TextUtils.isEmpty(sellParams)) {
                // split takes a regex, so the pipe is escaped. The first entry that starts with
                // key and is longer than key wins, so the match is by prefix. With sellparams
                // "pid123|sid9", key "sid" gives "9", or "sid9" when isWithKey is true. An entry
                // equal to the key alone is skipped, and key "p" would already match "pid123".
                String[] keyValues = sellParams.split("\\|");
                if (keyValues != null && keyValues.length > 0) {
                    for (int i=0; i<keyValues.length; i++) {
                        String keyValue = keyValues[i];
                        if (keyValue != null && keyValue.startsWith(key) && keyValue.length() > key.length()) {
                            if (isWithKey) {
                                value = keyValue;
                            } else {
                                value = keyValue.substring(key.length());
                            }
                            break;
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * 生成用于统计的item数据
     * @param url 跳转的url
     */
    public static StatisticEntity buildStatisticsData(String url) {
        StatisticEntity item = null;

        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            item = new StatisticEntity();
        }

        String screenName = url;
        if(TextUtils.indexOf(url, "?")>0){
            screenName = TextUtils.substring(url, 0, TextUtils.indexOf(url, "?"));
        }

        StringBuilder originUrl = new StringBuilder();
        JSONObject jsonObject = new JSONObject();

        final Map<String, String> parms = parseUrlParams(url);
        if (parms != null && parms.size() > 0) {
            try {
                for (String key : parms.keySet()) {
                    // Keeps each parameter that has a non-empty value and a name not in
                    // ROUTE_PARAM_KEYS, joined with '&' in the map's iteration order. For the
                    // example url, fp is dropped and "id=5" is kept, both in the url and in the
                    // JSON.
                    if(parms.get(key)!=null&&!TextUtils.isEmpty(String.valueOf(parms.get(key)))){

                        if(!ArrayUtils.contains(ROUTE_PARAM_KEYS, key)) {
                            if(originUrl.length() > 0) originUrl.append("&");
                            String value = String.valueOf(parms.get(key));
                            originUrl.append(key).append("=").append(value);
                            jsonObject.put(key, value);
                        }
                    }
                }

                // Added only when parsing returned at least one parameter and the loop did not
                // throw, so a url without parameters gets empty properties.
                jsonObject.put("$screen_name", screenName);

            } catch (Exception e) {
                SelrelorLogManager.getInstance().error("SchemaUtil","on parse error: " + android.util.Log.getStackTraceString(e));
                e.printStackTrace();
            }
            if (!screenName.endsWith("?") && originUrl.length() > 0) {
                screenName = screenName + "?";
            }
        }

        originUrl.insert(0, screenName);
        SelrelorLogManager.getInstance().info("SchemaUtil","getRawStatisticScehme: url :" + originUrl.toString());
        SelrelorLogManager.getInstance().info("SchemaUtil","getRawStatisticScehme: param :" + jsonObject.toString());
        item.screenUrl = originUrl.toString();
        item.properties = jsonObject;

        return item;
    }

    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> params = null;
        try {
            // Unlike parseQuery, this returns null when the parser throws, and it prints the stack
            // trace only when AppConfig.debugEnabled is set.
            FileLogger.debug("SchemaUtil", "sourceUrl:" + url);
            params = UrlParamParser.parseParams(url);
        } catch (Exception e) {
            if (AppConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        return params;
    }


}
