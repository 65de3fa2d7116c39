/*
 * Subscription requests (bind info, cancel, list and subscribe) to the mob host. Each method adds
 * the same four client fields: platform "android", client_v and site from the HTTPHEAD settings,
 * and the current source key. Each then sends a signed POST whose path is its constant with a
 * leading "/". BaseJsonData parses the reply, and the ApiWithParamListener gets the parameter
 * callbacks.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionApi {

    /**
     * Sends only the common client fields, to "/v1/subscription/bindinfo".
     */
    public static void fetchBindInfo(Context context, BaseJsonData h, ApiRequest.ApiWithParamListener listener) {
        String path = "v1/subscription/bindinfo";
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        // The site falls back to the literal "site" when none is stored, and client_v falls back
        // to the app version.
        params.put("site", setting.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(params).setNetResponse(h).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }

    /**
     * Cancels the subscription for product_id, sent to "/v1/subscription/cancel".
     */
    public static void cancelSubscription(Context context, BaseJsonData h,String product_id,  ApiRequest.ApiWithParamListener listener) {
        String path = "v1/subscription/cancel";
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("platform", "android");
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", setting.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(params).setNetResponse(h).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }

    /**
     * Requests one page of the subscription list from "/v1/subscription/sublist".
     */
    public static void listSubscriptions(Context context, BaseJsonData h,String page, int item_per_page, ApiRequest.ApiWithParamListener listener) {
        String path = "v1/subscription/sublist";
        Map<String, String> params = new HashMap<>();
        // page is already a String, so valueOf passes it through, and a null page is sent as
        // "null". For page "3" with 20 per page, the fields are page="3" and item_per_page="20".
        params.put("page", String.valueOf(page));
        params.put("item_per_page", String.valueOf(item_per_page));
        params.put("platform", "android");
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", setting.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(params).setNetResponse(h).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }

    /**
     * Subscribes to product_id, sent to "/v1/subscription/subscribe" with the same client fields
     * as the other calls.
     */
    public static void subscribe(Context context, BaseJsonData h, String product_id,  ApiRequest.ApiWithParamListener listener) {
        String path = "v1/subscription/subscribe";
        Map<String, String> params = new HashMap<>();
        params.put("product_id", product_id);
        params.put("platform", "android");
        SettingManager setting = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", setting.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(params).setNetResponse(h).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
        request.signRequest();
    }
}
