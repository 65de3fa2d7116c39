/*
 * Fetches promotional sales for a query from the mob host through the legacy HttpRequest path, run
 * on the calling activity. When no list of product-mall handlers is given, the common client
 * fields are sent as parameters. When a list is given, those fields are left out and the list is
 * passed to the request's cache setup instead. promotSaleHandler is the default parser, and the
 * legacy listener receives the callbacks.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoSaleApi {

    public static void fetchPromoSales(SelreLorBaseActivity context, BaseJsonData promotSaleHandler,
            String query, List<BaseJsonData> lsProductMallHandler,
            LegacyDefaultRequestListener listener) {
        // The prompt does not end the method; the request below is still built and queued.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.promptNetworkUnavailable(context);
        }
        String path = "api/v1/promo/sales";
        Map<String, String> sv = new HashMap<>();
        SettingManager manager = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        sv.put("query", query);
        // The common client fields (site, platform, client_v and source) are added only when no
        // handler list is given.
        if (lsProductMallHandler == null) {
            sv.put("site", manager.getString("site", "bj"));
            sv.put("platform", "android");
            sv.put("client_v", manager.getString("client_v", ServerUrls.appVersion));
            sv.put("source", ServerUrls.defaultSourceAndroid);
        }
        // The literal 1 is the request mode handed to HttpRequest, the same value used by
        // fetchStockForActivity.
        RequestParam requestParam = new HttpRequest(context, ServerUrls.mobDefaultUrl, path, sv, 1);
        requestParam.setDefaultJsonData(promotSaleHandler);
        if (lsProductMallHandler != null) {
            requestParam.setCache(false, false, 300, 0, lsProductMallHandler);
        }
        requestParam.SetListener(listener);
        // The activity's runTask runs the request, so the context must be a SelreLorBaseActivity.
        context.runTask(requestParam);
    }
}
