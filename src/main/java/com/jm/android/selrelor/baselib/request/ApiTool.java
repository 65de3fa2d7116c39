/*
 * Static request entry points that all pass into ApiBuilder. Each sets the method type, params,
 * loading flag, login requirement, cancel tag, listener, response model and header handler, then
 * builds and executes at once. The Defaults variants forward with showLoading set to true. The
 * remaining helpers read a page name or sell-tracking values from a Context, Intent or Map. For
 * each value they try the snake_case, camelCase and lowercase key spellings in that order.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumeisdk.data.ApiData;
import com.jm.android.jumeisdk.page.PageNameProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The request helpers under this package's name. MethodType and CookieType are config.ApiTool's
 * (inherited), so a method type named through either class is the one ApiBuilder takes.
 */
public class ApiTool extends com.jm.android.selrelor.baselib.request.config.ApiTool {

    /** The request outcome listener under the name most callers give it. */
    public interface ApiListener extends com.jm.android.selrelor.baselib.request.listener.ApiListener {
    }

    private static boolean enabled = true;

    /**
     * clazz is the ApiData instance that ApiBuilder receives as the response model, and listener
     * receives the outcome.
     */
    public static void request(Context context, String baseUrl, String method, MethodType methodType,
                               Map<String, String> paramsMap, boolean isNeedLogin, String cancelTag, ApiListener listener,
                               ApiData clazz, ApiHeadTool.IHeadHandle headHandle, boolean showLoading) {
        new ApiBuilder(baseUrl, method).setMethodType(methodType).setParams(paramsMap).setShowLoading(showLoading).setNeedLogin(isNeedLogin)
                .setCancelTag(cancelTag).setListener(listener).setApiData(clazz).setHeadHandle(headHandle).build().execute();
    }

    /**
     * This differs from request only in the listener type, which selects ApiBuilder's
     * ApiRequest.ApiWithParamListener overload of setListener.
     */
    public static void requestWithParam(Context context, String baseUrl, String method, MethodType methodType,
                                        Map<String, String> paramsMap, boolean isNeedLogin, String cancelTag, ApiRequest.ApiWithParamListener listener,
                                        ApiData clazz, ApiHeadTool.IHeadHandle headHandle, boolean showLoading) {
        new ApiBuilder(baseUrl, method).setMethodType(methodType).setParams(paramsMap).setShowLoading(showLoading).setNeedLogin(isNeedLogin).setCancelTag(cancelTag)
                .setListener(listener).setApiData(clazz).setHeadHandle(headHandle).build().execute();
    }

    /**
     * Equivalent to request with showLoading true.
     */
    public static void requestWithDefaults(Context context, String baseUrl, String method, MethodType methodType,
                                           Map<String, String> paramsMap, boolean isNeedLogin, String cancelTag, ApiListener listener,
                                           ApiData clazz, ApiHeadTool.IHeadHandle headHandle) {
        request(context, baseUrl, method, methodType, paramsMap, isNeedLogin, cancelTag, listener, clazz, headHandle,
                true);
    }

    /**
     * Equivalent to requestWithParam with showLoading true.
     */
    public static void requestWithParamDefaults(Context context, String baseUrl, String method, MethodType methodType,
                                                Map<String, String> paramsMap, boolean isNeedLogin, String cancelTag, ApiRequest.ApiWithParamListener listener,
                                                ApiData clazz, ApiHeadTool.IHeadHandle headHandle) {
        requestWithParam(context, baseUrl, method, methodType, paramsMap, isNeedLogin, cancelTag, listener, clazz,
                headHandle, true);
    }

    /**
     * 以页面名作为request_from_page参数
     */
    public static HashMap<String, String> buildPageParams(Context context) {
        // Always returns a new mutable map, empty when the context is not a PageNameProvider or
        // its name is empty, so callers can add more parameters.
        HashMap<String, String> result = new HashMap<>();
        if (context instanceof PageNameProvider) {
            String pageName = ((PageNameProvider) context).getPageName();
            if (!TextUtils.isEmpty(pageName)) {
                result.put("request_from_page", pageName);
            }
        }
        return result;
    }


    public static String getSellType(Intent intent){
        // Example: if "sell_type" is empty and "sellType" is "a", the result is "a". When all
        // three are missing or empty, the last lookup's null or empty value is returned.
        String sellType = intent.getStringExtra("sell_type");
        if (TextUtils.isEmpty(sellType)) {
            sellType = intent.getStringExtra("sellType");
            if (TextUtils.isEmpty(sellType)) {
                sellType = intent.getStringExtra("selltype");
            }
        }
        return sellType;
    }

    public static String getSellLabel(Intent intent){
        // Same three-step fallback as getSellType, over the sell_label key spellings.
        String sellLabel = intent.getStringExtra("sell_label");
        if (TextUtils.isEmpty(sellLabel)) {
            sellLabel = intent.getStringExtra("sellLabel");
            if (TextUtils.isEmpty(sellLabel)) {
                sellLabel = intent.getStringExtra("selllabel");
            }
        }
        return sellLabel;
    }


    public static String getSellParams(Intent intent){
        // Same three-step fallback as getSellType, over the sell_params key spellings.
        String sellParams = intent.getStringExtra("sell_params");
        if (TextUtils.isEmpty(sellParams)) {
            sellParams = intent.getStringExtra("sellParams");
            if (TextUtils.isEmpty(sellParams)) {
                sellParams = intent.getStringExtra("sellparams");
            }
        }
        return sellParams;
    }

    public static String getSellParamsFromMap(Map<String, String> extraArray){
        // The map version of getSellParams. The map must not be null, and a missing key yields
        // null from get, which moves the lookup on to the next spelling.
        String strSellParams = extraArray.get("sell_params");
        if (TextUtils.isEmpty(strSellParams)) {
            strSellParams = extraArray.get("sellParams");
            if (TextUtils.isEmpty(strSellParams)) {
                strSellParams = extraArray.get("sellparams");
            }
        }
        return strSellParams;
    }


}
