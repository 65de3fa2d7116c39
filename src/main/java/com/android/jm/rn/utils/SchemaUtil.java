/*
 * Extracts query parameters from a scheme string and builds statistic data from them. Parsing goes
 * through CollectionUtil.splitQuery, which URL-decodes names and values, drops pairs without a
 * name and keeps their order in a LinkedHashMap. getValueFromSellParams reads one entry from the
 * pipe-separated sellparams value. getSAStatisticFromScheme rebuilds the URL and a JSON object
 * from the remaining parameters.
 */
package com.android.jm.rn.utils;

import android.text.TextUtils;

import com.android.jm.rn.utils.statistic.SAStatisticEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SchemaUtil {

    //跳转 SCHEME 定义的参数
    public static final String FROM_SCHEME = "from_scheme";

    public static final String SOURCE_SCHEME = "source_scheme";

    public static final String EXTRA_WHERE_TO_ACTIVELIST = "where_to_activelist";

    public static final String EXTRA_FROM_PAGE = "fromPage";

    public static final String EXTRA_FROM_TYPE = "fromType";

    public static final String EXTRA_FROM_ID = "fromId";

    public static final String EXTRA_FROM_PAGE_ATTRIBUTE = "fromPageAttri";

    public static final String EXTRA_FROM_PAGE_1 = "fp";

    public static final String EXTRA_FROM_PAGE_ATTRIBUTE_1 = "fpa";

    /**
     * flags intent
     */
    public static final String EXTRA_FLAGS = "x-flags";

    /**
     * intent request code
     */
    public static final String EXTRA_FROM_REQUEST_CODE = "X-Intent_Request_Code";

    /**
     * Keys left out of the statistic URL and JSON; SOURCE_SCHEME is not among them.
     */
    public static final String[] EXTRA_PARAMS = new String[]{FROM_SCHEME, EXTRA_WHERE_TO_ACTIVELIST, EXTRA_FROM_PAGE, EXTRA_FROM_TYPE, EXTRA_FROM_ID, EXTRA_FROM_PAGE_ATTRIBUTE, EXTRA_FROM_PAGE_1, EXTRA_FROM_PAGE_ATTRIBUTE_1, EXTRA_FLAGS, EXTRA_FROM_REQUEST_CODE};

    private static final String TAG = "SchemaUtil";


    /**
     * A parse exception leaves the empty map in place, so callers always get a non-null map.
     */
    private static Map<String, String> getSchemaParams(String schemaStr) {
        Map<String, String> params = new HashMap<>();
        try {
            params = CollectionUtil.splitQuery(schemaStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    private static String getSellParamsFromSchema(String schemaStr) {
        String result = null;
        if (TextUtils.isEmpty(schemaStr)) {
            return result;
        }
        Map<String, String> params = getSchemaParams(schemaStr);
        if (params != null) {
            result = params.get("sellparams");
        }
        return result;
    }

    /**
     * @param hasKey    是否同时包括key
     */
    public static String getValueFromSellParams(String schemaStr, String key, boolean hasKey) {
        String result = null;
        if (TextUtils.isEmpty(schemaStr) || TextUtils.isEmpty(key)) {
            return result;
        }

        String sellParams = getSellParamsFromSchema(schemaStr);
        if (TextUtils.isEmpty(sellParams)) {
            return result;
        }
        // The escape is needed because split takes a regex, and a bare pipe would match the empty
        // string.
        String[] valueList = sellParams.split("\\|");
        if (valueList != null && valueList.length > 0) {
            for (int i = 0; i < valueList.length; i++) {
                String value = valueList[i];
                // The first entry that starts with key and is longer than it wins; an entry equal
                // to key is skipped. Example: sellparams "a1|bc2|b" with key "b" gives "c2", or
                // "bc2" when hasKey is true.
                if (value != null && value.startsWith(key)) {
                    if (value.length() > key.length()) {
                        if (hasKey) {
                            result = value;
                        } else {
                            result = value.substring(key.length());
                        }
                        break;
                    }
                }
            }
        }
        return result;
    }

    public static SAStatisticEntity getSAStatisticFromScheme(String tempStr) {
        SAStatisticEntity statisticEntity = null;
        if (TextUtils.isEmpty(tempStr)) {
            return statisticEntity;
        }

        statisticEntity = new SAStatisticEntity();
        String url = tempStr;
        // Only a '?' after position 0 splits off the path; a leading '?' leaves the whole string
        // as the URL base.
        if (TextUtils.indexOf(tempStr, "?") > 0) {
            url = TextUtils.substring(tempStr, 0, TextUtils.indexOf(tempStr, "?"));
        }
        StringBuilder paramSB = new StringBuilder();
        JSONObject jsonObject = new JSONObject();

        Map<String, String> paramsBundle = parseUrlToSchemeQueryString(tempStr);
        if (paramsBundle != null && paramsBundle.size() > 0) {
            try {
                for (String key : paramsBundle.keySet()) {
                    // Pairs with empty values and the EXTRA_PARAMS keys are left out of both the
                    // URL and the JSON.
                    if (paramsBundle.get(key) == null || TextUtils.isEmpty(String.valueOf(paramsBundle.get(key)))) {
                        continue;
                    }
                    //  跳过特殊的key
                    if (CollectionUtil.contains(EXTRA_PARAMS, key)) {
                        continue;
                    }
                    if (paramSB.length() > 0) {
                        paramSB.append("&");
                    }
                    paramSB.append(key).append("=").append(String.valueOf(paramsBundle.get(key)));
                    jsonObject.put(key, String.valueOf(paramsBundle.get(key)));
                }
                // $screen_name holds the path part and is added only when at least one parameter
                // was parsed.
                jsonObject.put("$screen_name", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //拼接URL
            if (!url.endsWith("?") && paramSB.length() > 0) {
                url = url + "?";
            }
        }
        // Example: "page?a=1&fromPage=x&b=" yields url "page?a=1" and JSON with a=1 and
        // $screen_name=page.
        paramSB.insert(0, url);
        statisticEntity.url = paramSB.toString();
        statisticEntity.param_entity = jsonObject;

        return statisticEntity;
    }


    public static Map<String, String> parseUrlToSchemeQueryString(String tempStr) {
        // Unlike getSchemaParams, this returns null when splitQuery throws; the caller above
        // checks for that.
        Map<String, String> queryMap = null;
        try {
            RnDebugLog.d(TAG, "sourceUrl:" + tempStr);
            queryMap = CollectionUtil.splitQuery(tempStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryMap;
    }

}
