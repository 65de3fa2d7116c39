/*
 * Queries an item's stock from the API host in two ways. fetchStock sends a signed GET through
 * ApiBuilder with only the item fields. fetchStockForActivity uses the legacy HttpRequest, run by
 * the activity, and also adds site, platform, source and client_v from the HTTPHEAD settings. In
 * both, sell_type is sent only when it is non-empty, and appfirstinstall only when alive is true.
 */
package com.jm.android.selrelor.api;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;

public class StockApi {

    /**
     * The parameters are limited to item_id, type and the optional sell_type and appfirstinstall,
     * and the request is a GET.
     */
    public static void fetchStock(BaseJsonData h, String itemId, String type, boolean alive,
            ApiListener listener, String sellType) {
        String path = "/Product/Stock";
        String host = ServerUrls.apiDefaultUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("type", type);
        // TextUtils.isEmpty treats both null and "" as empty, so neither sends a sell_type field.
        if (!TextUtils.isEmpty(sellType)) {
            params.put("sell_type", sellType);
        }
        // When alive is false, the appfirstinstall field is left out entirely.
        if (alive) {
            params.put("appfirstinstall", ServerUrls.zeroStringA);
        }
        new ApiBuilder(host, path).setParams(params)
                .setNetResponse(h)
                .setListener(listener)
                .setMethodType(ApiTool.MethodType.GET)
                .build().signRequest();
    }

    /**
     * The parameter rules match fetchStock, plus the header fields; the request runs on the given
     * activity rather than through ApiBuilder.
     */
    public static void fetchStockForActivity(SelreLorBaseActivity context, BaseJsonData h,
            String itemId, String type, boolean alive, LegacyDefaultRequestListener listener,
            String sellType) {
        String path = "/Product/Stock";
        String host = ServerUrls.apiDefaultUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("type", type);
        if (!TextUtils.isEmpty(sellType)) {
            params.put("sell_type", sellType);
        }
        SettingManager manager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // The site falls back to "bj" and client_v to the app version when the settings have no
        // value.
        params.put("site", manager.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ServerUrls.defaultSourceAndroid);
        params.put("client_v", manager.getString("client_v", ServerUrls.appVersion));
        if (alive) {
            params.put("appfirstinstall", ServerUrls.zeroStringA);
        }
        // Mode 1 is passed to HttpRequest, as in PromoSaleApi.
        RequestParam requestParam = new HttpRequest(context, host, path, params, 1);
        requestParam.setDefaultJsonData(h);
        requestParam.SetListener(listener);
        context.runTask(requestParam);
    }
}
