/*
 * Reads parameters from scheme URLs via HttpHelper.parseSchemeUrl and builds statistics entities
 * from them. getParamValue goes from the URL to its "sellparams" value, splits that on "|", and
 * returns the first entry that starts with the key. buildStatisticScheme uses the part before "?"
 * as the screen name and rebuilds the remaining non-empty, non-ignored parameters into both
 * screenUrl and a JSON properties object.
 */
package com.jm.android.selrelor.baselib.tools;

import android.text.TextUtils;

import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.sasdk.track.StatisticEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class SchemaUtil {

    /**
     * buildStatisticScheme skips parameters with these keys, so they appear in neither screenUrl
     * nor properties.
     */
    public static final String[] IGNORED_PARAMS = new String[]{
            "from_scheme",
            "where_to_activelist",
            "fromPage", "fromType",
            "fromId", "fromPageAttri",
            "fp", "fpa", "x-flags", "X-Intent_Request_Code"};

    /**
     * If parsing throws, this returns the empty map created first, whereas parseUrlParams returns
     * null in the same case.
     */
    private static Map<String, String> parseParams(String urlSchema) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            paramsMap = HttpHelper.parseSchemeUrl(urlSchema);
        } catch (Exception e) {
           e.printStackTrace();
        }
        return paramsMap;
    }

    /**
     * Returns null for an empty URL or when no "sellparams" key exists.
     */
    private static String getSellParams(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> params = parseParams(url);

            if (null != params) {
                String paramString = "sellparams";
                result = params.get(paramString);
            }
        }
        return result;
    }


    public static String getParamValue(String url, String param_key, boolean returnKey) {
        String result = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(param_key)) {
            String sellParams = getSellParams(url);
            if (!TextUtils.isEmpty(sellParams)) {
                // "|" has to be escaped because split takes a regex.
                String[] params = sellParams.split("\\|");
                if (params != null && params.length > 0) {
                    String param = null;
                    for (int i = 0; i < params.length; i++) {
                        param = params[i];

                        // The match is by prefix, and the entry must be longer than the key. For
                        // example, with sellparams "ab12|ab" and key "ab", the result is "12", or
                        // "ab12" when returnKey is true; the bare entry "ab" is never returned.
                        // Key "a" would also match, giving "b12".
                        if (null != param && param.startsWith(param_key) && param.length() > param_key.length()) {
                            if (returnKey) {
                                result = param;
                                break;
                            } else {
                                result = param.substring(param_key.length());
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /***
     * 封装统计 scheme参数
     *
     * @param input_scheme
     * @return
     */

    public static StatisticEntity buildStatisticScheme(String input_scheme) {

        // An empty scheme returns null, not an empty entity.
        if (TextUtils.isEmpty(input_scheme)) {
            return null;
        }

        StatisticEntity sa_entity = new StatisticEntity();

        String url = input_scheme;
        // "> 0" means a "?" at index 0 is not stripped, so url then stays the whole input.
        if (TextUtils.indexOf(input_scheme, "?") > 0) {
            url = TextUtils.substring(input_scheme, 0, TextUtils.indexOf(input_scheme, "?"));
        }

        StringBuilder result = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        Map<String, String> bundle = parseUrlParams(input_scheme);
        if (null != bundle && bundle.size() > 0) {
            try {

                for (String key : bundle.keySet()) {

                    if (bundle.get(key) == null
                            || TextUtils.isEmpty(String.valueOf(bundle.get(key)))
                            || ArrayUtils.contains(IGNORED_PARAMS, key)
                            ) {
                        continue;
                    }


                    if (result.length() > 0) {
                        result.append("&");
                    }

                    result.append(key).append("=").append(String.valueOf(bundle.get(key)));
                    jsonObject.put(key, String.valueOf(bundle.get(key)));
                }

                // $screen_name is set only when the parameter map is non-empty and the loop
                // finished without an exception.
                jsonObject.put("$screen_name", url);
            } catch (Exception e) {
                LogManager.getInstance().logError("SchemaUtil", "on parse error: " + e);
                e.printStackTrace();
            }

            // "?" is added only when at least one parameter was kept.
            if (!url.endsWith("?") && result.length() > 0) {
                url += "?";
            }
        }

        // The URL is prepended after the parameters are built; with no parameters, screenUrl is
        // just the URL without its query and properties is an empty JSON object.
        result.insert(0, url);
        LogManager.getInstance().logInfo("SchemaUtil", "getRawStatisticScehme: url :" + result.toString());
        LogManager.getInstance().logInfo("SchemaUtil", "getRawStatisticScehme: param :" + jsonObject.toString());

        sa_entity.screenUrl = result.toString();
        sa_entity.properties = jsonObject;

        return sa_entity;
    }

    /**
     * parse the uri
     *
     * @param sourceUrl
     * @return maps of the parameters
     */
    public static Map<String, String> parseUrlParams(String sourceUrl) {
        // Returns null when parsing throws, and the stack trace is printed only when
        // ServerUrls.flagCh is set.
        Map<String, String> urlParams = null;

        try {
            FileLogger.debug("SchemaUtil", "sourceUrl:" + sourceUrl);
            urlParams = HttpHelper.parseSchemeUrl(sourceUrl);
        } catch (Exception e) {
            if (ServerUrls.flagCh) {
                e.printStackTrace();
            }
        }
        return urlParams;
    }
}
