/*
 * Static helpers that send the wish-list add and remove requests. Each method checks the network
 * first; when there is none it shows the no-network tip and sends nothing. Otherwise it builds a
 * parameter map and a signed request through ApiBuilder, and the given handler parses the reply.
 * The two add-wish methods post an "items" string plus client fields read from the HTTPHEAD
 * settings store to the mob base URL. The activity methods send activity_id and type to the api
 * base URL, and their short forms pass a null handler so a fresh one is created.
 */
package com.jm.android.selrelor.api;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.AddWishActiveHandler;
import com.jm.android.selrelor.handler.AddWishDealHandler;
import com.jm.android.selrelor.handler.DelWishActiveHandler;
import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

public class WishRequests {

    public static void addWishForCombination(SelreLorBaseActivity activity, AddWishDealHandler handler, CombinationEntity combine, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNoNetworkTip(activity, false);
            return;
        }
        // A null combination returns silently, after the network check and before the progress
        // dialog is shown.
        if (combine == null) {
            return;
        }
        // The dialog is shown only once both checks pass, so the early returns never leave a
        // dialog open.
        activity.showProgressDialog();
        String url = "v1/wish/add";
        Map<String, String> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        // The items value has the form "cb,<combinationId>,<sku1>-<item1>^<sku2>-<item2>,1". For
        // example, id 7 with products A/i1 and B/i2 gives "cb,7,A-i1^B-i2,1". The trailing 1 is a
        // fixed quantity.
        builder.append("cb,").append(combine.combinationId).append(",").append(combine.product1SelectedSku).append("-").append(combine.product1ItemId).append("^");
        builder.append(combine.product2SelectedSku).append("-").append(combine.product2ItemId).append(",").append(1);
        params.put("items", builder.toString());
        params.put("platform", "android");
        // Client fields come from the HTTPHEAD settings store. They fall back to
        // ServerUrls.appVersion and to the literal "site" when they are unset.
        SettingManager setting = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", setting.getString("site", "site"));
        // The combination path is sent as GET, while the single-item path below uses POST.
        new ApiBuilder(ServerUrls.mobDefaultUrl, url).setParams(params).setParser(handler).setParamListener(paramListener).setMethodType(ApiTool.MethodType.GET).build().signRequest();
    }

    public static void addWishForItem(Activity activity, AddWishDealHandler handler, String itemSku, String itemId, int quantity, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            NetworkUtils2.showNoNetworkTip(activity, false);
            return;
        }
        String url = "/v1/wish/add";
        HashMap<String, String> properties = new HashMap<>();
        properties.put("item_id", itemId);
        properties.put("selected_sku", itemSku);
        // The click event is tracked only after the network check passes, and before the request
        // is built. It is therefore recorded even if the request later fails.
        Statistics.trackEvent("click_add_wish", properties, activity);
        HashMap<String, String> params = new HashMap<>();
        // A single item is encoded as "sku,itemId,quantity", so SKU S1, item 42 and quantity 2
        // give "S1,42,2". The quantity is not checked.
        params.put("items", itemSku + "," + itemId + "," + quantity);
        params.put("platform", "android");
        SettingManager setting = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", setting.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", setting.getString("site", "site"));
        // Only this path turns on randomizeDelay on the builder.
        new ApiBuilder(ServerUrls.mobDefaultUrl, url).setParams(params).setParser(handler).setParamListener(paramListener).setMethodType(ApiTool.MethodType.POST).randomizeDelay(true).build().signRequest();
    }

    /**
     * The argument order here is (type, activityId), which is the reverse of addWishActivity.
     * Callers must not swap the two strings.
     */
    public static void delWishActivity(Context context, String type, String activityId, ApiRequest.ApiWithParamListener paramListener) {
        // The cast picks the handler type for the null. The delegate then substitutes a new
        // DelWishActiveHandler.
        delWishActivityWithHandler(context, (DelWishActiveHandler) null, type, activityId, paramListener);
    }

    public static void delWishActivityWithHandler(Context context, DelWishActiveHandler activeHandler, String type, String activityId, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNoNetworkTip(context, false);
            return;
        }
        // A missing handler is replaced with a default one, so the request always has a parser.
        DelWishActiveHandler handler = activeHandler == null ? new DelWishActiveHandler() : activeHandler;
        String url = "Wish/DelActivity";
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("type", type);
        // appfirstinstall is always sent as ServerUrls.falseString on both activity endpoints.
        params.put("appfirstinstall", ServerUrls.falseString);
        new ApiBuilder(ServerUrls.apiDefaultUrl, url).setParamListener(paramListener).setMethodType(ApiTool.MethodType.POST).setParser(handler).setParams(params).build().signRequest();
    }

    /**
     * The argument order here is (activityId, type), the opposite of delWishActivity.
     */
    public static void addWishActivity(Context context, String activityId, String type, ApiRequest.ApiWithParamListener paramListener) {
        addWishActivityWithHandler(context, (AddWishActiveHandler) null, activityId, type, paramListener);
    }

    public static void addWishActivityWithHandler(Context context, AddWishActiveHandler activeHandler, String activityId, String type, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkUtils2.showNoNetworkTip(context, false);
            return;
        }
        // This is the same default-handler substitution as in the remove path, using
        // AddWishActiveHandler.
        AddWishActiveHandler handler = activeHandler == null ? new AddWishActiveHandler() : activeHandler;
        String url = "Wish/AddActivity";
        Map<String, String> params = new HashMap<>();
        params.put("activity_id", activityId);
        params.put("type", type);
        params.put("appfirstinstall", ServerUrls.falseString);
        new ApiBuilder(ServerUrls.apiDefaultUrl, url).setParamListener(paramListener).setMethodType(ApiTool.MethodType.POST).setParser(handler).setParams(params).build().signRequest();
    }
}
