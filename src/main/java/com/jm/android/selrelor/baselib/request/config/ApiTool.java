/*
 * Holds the request enums for HTTP method and cookie scope, plus static helpers that pull request
 * parameters out of Android objects: the page name from a PageNameProvider context, and the sell
 * type, label and params from an Intent's string extras or from a map. Each sell lookup tries the
 * snake_case key, then camelCase, then all-lowercase, stopping at the first non-empty value.
 */
package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumeisdk.page.PageNameProvider;

import java.util.HashMap;
import java.util.Map;

public class ApiTool {
    public enum MethodType {
        POST,
        GET
    }

    public enum CookieType {
        NONE,
        BASIC,
        WHOLE
    }

    private static boolean enabled = true;

    /**
     * Returns an empty map when the context is null, is not a PageNameProvider, or gives an empty
     * page name; otherwise the map holds the single entry request_from_page.
     */
    public static HashMap<String, String> getPageParams(Context context) {
        HashMap<String, String> param = new HashMap<String, String>();
        if (context instanceof PageNameProvider) {
            String page_name = ((PageNameProvider) context).getPageName();
            if (!TextUtils.isEmpty(page_name)) {
                param.put("request_from_page", page_name);
            }
        }
        return param;
    }

    /**
     * Example: with sell_type set to "" and sellType set to "x", the result is "x". If all three
     * keys are absent the result is null, and if the last one holds "" that empty string is
     * returned. A null intent throws NullPointerException.
     */
    public static String getSellType(Intent mIntent) {
        String sell_type = mIntent.getStringExtra("sell_type");
        // 适配各种类型.
        if (TextUtils.isEmpty(sell_type)) {
            sell_type = mIntent.getStringExtra("sellType");
            if (TextUtils.isEmpty(sell_type)) {
                sell_type = mIntent.getStringExtra("selltype");
            }
        }
        return sell_type;
    }

    public static String getSellLabel(Intent mIntent) {
        String sell_label = mIntent.getStringExtra("sell_label");
        // 适配各种类型.
        if (TextUtils.isEmpty(sell_label)) {
            sell_label = mIntent.getStringExtra("sellLabel");
            if (TextUtils.isEmpty(sell_label)) {
                sell_label = mIntent.getStringExtra("selllabel");
            }
        }
        return sell_label;
    }

    public static String getSellParams(Intent mIntent) {
        String sell_params = mIntent.getStringExtra("sell_params");
        // 适配各种类型.
        if (TextUtils.isEmpty(sell_params)) {
            sell_params = mIntent.getStringExtra("sellParams");
            if (TextUtils.isEmpty(sell_params)) {
                sell_params = mIntent.getStringExtra("sellparams");
            }
        }
        return sell_params;
    }

    /**
     * 通过数据MAP获取
     */
    public static String getSellParamsFromMap(Map<String, String> mapData) {
        String sell_params = mapData.get("sell_params");
        // 适配各种类型.
        if (TextUtils.isEmpty(sell_params)) {
            sell_params = mapData.get("sellParams");
            if (TextUtils.isEmpty(sell_params)) {
                sell_params = mapData.get("sellparams");
            }
        }
        return sell_params;
    }
}
