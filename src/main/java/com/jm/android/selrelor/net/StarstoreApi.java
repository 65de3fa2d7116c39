package com.jm.android.selrelor.net;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.StarstoreProductlistHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The star store's product requests (the same paths and params the live room's star store sends):
 * the ids already in the store, and adding one product to it.
 */
public class StarstoreApi {

    public static void requestProductList(Context context, StarstoreProductlistHandler handler, ApiListener listener) {
        send(context, "StarStore/AllProd", baseParams(context), handler, listener);
    }

    public static void addProduct(Context context, StarstoreProductlistHandler handler, ApiListener listener, String productId) {
        Map<String, String> params = baseParams(context);
        params.put("product_ids", productId);
        send(context, "StarStore/AddProd", params, handler, listener);
    }

    private static Map<String, String> baseParams(Context context) {
        Map<String, String> param = new HashMap<String, String>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", preferences.getString("site", "site"));
        param.put("appfirstinstall", ServerUrls.appFirstInstall);
        return param;
    }

    private static void send(Context context, String path, Map<String, String> params, StarstoreProductlistHandler handler,
            ApiListener listener) {
        new ApiBuilder(ServerUrls.apiDefaultUrl, path).setParams(params).setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(handler).setListener(listener).build().signRequest();
    }
}
