/*
 * Order requests, built in two styles. The quantity, logistics and shared header fields use signed
 * POST ApiBuilder requests to the mob host. Order detail, cancel info and cancel go through
 * ApiClient.request with UrlPath constants and an ApiCallback. getCancelInfo reuses cancelOrder
 * with an empty reason.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.OrderNumHandler;
import com.jm.android.selrelor.net.ApiCallback;
import com.jm.android.selrelor.net.ApiClient;
import com.jm.android.selrelor.tools.UrlPath;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

public class OrderApi {

    /**
     * Asks for the order count with status "1". Caching and error toasts are off, and the request
     * is tagged with its path.
     */
    public static void fetchOrderQuantity(OrderNumHandler orderNumHandler, ApiListener apiListener) {
        String url = "/v1/order/quantity";
        Map<String, String> params = new HashMap<>();
        params.put("status", "1");
        new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(params)
                .setDefaultErrorToast(false)
                .setUseCache(false)
                .setTag("v1/order/quantity")
                .setListener(apiListener)
                .setNetResponse(orderNumHandler)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null)
                .build().signRequest();
    }

    /**
     * Sends the order, logistic and tracking ids together with the common client fields. With no
     * network, the user is told and nothing is sent.
     */
    public static void fetchLogistics(SelreLorBaseActivity mActivity, BaseJsonData logisticsHandler, String order_id, String logistic_id, String logistic_track_no, ApiRequest.ApiWithParamListener listener) {
        String url = "/v1/order/logistics";
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            NetworkUtils2.notifyNetworkUnavailable(mActivity);
        }else{
        Map<String, String> param = new HashMap<>();
        param.put("order_id", order_id);
        param.put("logistic_id",logistic_id);
        param.put("logistic_track_no",logistic_track_no);
        param.put("platform", "android");
        SettingManager setting = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        // The site falls back to the literal "site" here, while several other files fall back to
        // "bj".
        param.put("site", setting.getString("site", "site"));
        param.put("appfirstinstall", ServerUrls.zeroStringA);
            ApiRequest apiRequest= new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                    .setMethodType(ApiTool.MethodType.POST)
                    .setParams(param)
                    .setNetResponse(logisticsHandler)
                    .setParamListener(listener)
                    .build();
            apiRequest.signRequest();}
    }

    /** One order (or one package of it) for the order detail screen, parsed into handler. */
    public static void getOrderDetail(android.content.Context context, BaseJsonData handler, String orderId,
            String packageId, ApiCallback callback) {
        // orderId goes in as given; a null id is put as a null value, which HashMap accepts.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // Only a null packageId is omitted; an empty string is still sent as package_id.
        if (packageId != null) {
            params.put("package_id", packageId);
        }
        // The transport and parsing into handler belong to ApiClient, which receives the path
        // UrlPath.ORDER_ORDER.
        ApiClient.request(context, handler, params, UrlPath.ORDER_ORDER, callback);
    }

    /** The cancel reasons of an order: order/cancel.json asked without a reason (as the order list asks it). */
    public static void getCancelInfo(android.content.Context context, BaseJsonData handler, String orderId,
            ApiCallback callback) {
        // The empty reason is what makes this a query for reasons rather than a cancel with a
        // chosen key.
        cancelOrder(context, handler, orderId, "", callback);
    }

    /** Cancels an order for the given reason key. */
    public static void cancelOrder(android.content.Context context, BaseJsonData handler, String orderId,
            String reason, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // The reason is always sent, even when empty, so the endpoint receives reason="".
        params.put("reason", reason);
        ApiClient.request(context, handler, params, UrlPath.ORDER_CANCLE, callback);
    }
}
