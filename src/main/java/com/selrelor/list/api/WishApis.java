/*
 * Static request helpers for wish-list actions: adding a single SKU, adding a two-product
 * combination, removing a wish, and adding or deleting an activity subscription. Every request
 * path first checks network availability and, when offline, shows the no-network tip and returns
 * without sending. The wish add and remove calls go to the mob default URL and add platform,
 * client version, site and the current source key, reading version and site from the HTTP-header
 * settings store. The activity calls go to the api default URL with a fixed appfirstinstall flag.
 * Each call wires the caller's handler and param listener into an ApiBuilder and sends through
 * signRequest.
 */
package com.selrelor.list.api;

import android.app.Activity;
import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ISellSource;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.list.handler.AddWishActiveHandler;
import com.selrelor.list.handler.AddWishDealHandler;
import com.selrelor.list.handler.DelWishActiveHandler;
import com.selrelor.list.handler.SubscribeHandler;
import com.selrelor.list.model.CombinationEntity;

import java.util.HashMap;
import java.util.Map;

public class WishApis {
    
    @SuppressWarnings("unchecked")
    public static void combinationAdd(Context ctx, AddWishDealHandler handler, CombinationEntity data, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(ctx)) {
            NetworkUtils2.showNoNetworkTip(ctx, false);
            return;
        }
        // A null combination returns silently, with no tip, and only after the network check has
        // passed.
        if (data == null) return;
        String url = "v1/wish/add";

        Map<String, String> param = new HashMap<>();
        String items = "cb," + data.combinationId + "," + data.product1SelectedSku + "-" + data.product1ItemId + "^" +
                        data.product2SelectedSku + "-" + data.product2ItemId + "," + "1";

        param.put("items", items);
        param.put("platform", "android");

        // client_v falls back to ServerUrls.appVersion and site to the literal "site" when the
        // settings store has no value.
        SettingManager sm = new SettingManager(ctx).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String clientVersion = sm.getString("client_v", ServerUrls.appVersion);
        param.put("client_v", clientVersion);
        param.put("source", ServerUrls.currentSourceKey);
        String site = sm.getString("site", "site");
        param.put("site", site);

        new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                .setParams(param)
                .setNetResponse(handler)
                .setParamListener(paramListener)
                .setMethodType(ApiTool.MethodType.GET)
                .build()
                .signRequest();
    }


    @SuppressWarnings("unchecked")
    public static void add(Activity atv, AddWishDealHandler handler, String selectesku, String itemId, int quantity, ApiRequest.ApiWithParamListener paramListener) {
        if (!NetworkUtils2.isNetworkAvailable(atv)) {
            NetworkUtils2.showNoNetworkTip(atv, false);
            return;
        }

        String url = "/v1/wish/add";

        HashMap<String, String> eventValueMap = new HashMap<String, String>();
        eventValueMap.put("item_id", itemId);
        eventValueMap.put("selected_sku", selectesku);
        // The click event is tracked before the request is built, so it is recorded even if the
        // request later fails.
        AnalyticsTracker.trackSensorsEvent("click_add_wish", eventValueMap, atv);

        Map<String, String> param = new HashMap<>();
        String items = selectesku + "," + itemId + "," + quantity;
        param.put("items", items);
        param.put("platform", "android");

        SettingManager sm = new SettingManager(atv).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String clientVersion = sm.getString("client_v", ServerUrls.appVersion);
        param.put("client_v", clientVersion);
        param.put("source", ServerUrls.currentSourceKey);
        String site = sm.getString("site", "site");
        param.put("site", site);
        ApiBuilder builder = new ApiBuilder(ServerUrls.mobDefaultUrl, url);
        // The sell source is attached only when the activity implements ISellSource; instanceof is
        // already false for null.
        if (atv != null && atv instanceof ISellSource) {
            builder.setSellSource((ISellSource)atv);
        }
         // Unlike combinationAdd, this goes out as POST with randomizeDelay enabled.
         builder.setParams(param)
                .setNetResponse(handler)
                .setParamListener(paramListener)
                .setMethodType(ApiTool.MethodType.POST)
                .randomizeDelay(true)
                .build()
                .signRequest();

    }

    @SuppressWarnings("unchecked")
    public static void remove(Activity ctx, SubscribeHandler handler,
                              Map<String, String> param, String wishId, ApiRequest.ApiWithParamListener paramListener) {

        if (!NetworkUtils2.isNetworkAvailable(ctx)) {
            NetworkUtils2.showNoNetworkTip(ctx, false);
            return;
        }
        String url = "v1/wish/remove";
        param.put("wish_id", wishId);
        param.put("platform", "android");

        SettingManager sm = new SettingManager(ctx).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String clientVersion = sm.getString("client_v", ServerUrls.appVersion);
        param.put("client_v", clientVersion);
        param.put("source", ServerUrls.currentSourceKey);
        String site = sm.getString("site", "site");
        param.put("site", site);
        ApiBuilder builder =  new ApiBuilder(ServerUrls.mobDefaultUrl, url);
        if (ctx != null && ctx instanceof ISellSource) {
            builder.setSellSource((ISellSource) ctx);
        }
        builder.setParamListener(paramListener)
                .setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(handler)
                .setParams(param)
                .build()
                .signRequest();

    }


    @SuppressWarnings("unchecked")
	public static void delwishactivity(Context ctx,String type,String activity_id, ApiRequest.ApiWithParamListener paramListener){
		delwishactivity(ctx, null, type, activity_id, paramListener);
    }
    
    @SuppressWarnings("unchecked")
    public static void delwishactivity(Context ctx,DelWishActiveHandler handler,String type,String activity_id, ApiRequest.ApiWithParamListener paramListener){
        if (!NetworkUtils2.isNetworkAvailable(ctx)) {
            NetworkUtils2.showNoNetworkTip(ctx, false);
            return;
        }
        if(handler == null){
        	handler = new DelWishActiveHandler();
        }
		String url = "Wish/DelActivity";
		Map<String, String> param = new HashMap<>();
		
		param.put("activity_id", activity_id);
		param.put("type", type);
		// appfirstinstall is always sent as ServerUrls.falseString.
		param.put("appfirstinstall", ServerUrls.falseString);
		ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl, url);
		if (ctx != null && ctx instanceof ISellSource) {
			builder.setSellSource((ISellSource) ctx);
		}
		builder.setParamListener(paramListener)
			.setMethodType(ApiTool.MethodType.POST)
			.setNetResponse(handler)
			.setParams(param)
			.build()
			.signRequest();
    }
    
    @SuppressWarnings("unchecked")
	public static void addwishactivity(Context ctx, String activity_id, String type, ApiRequest.ApiWithParamListener paramListener){
		addwishactivity(ctx, null, activity_id, type, paramListener);
	}
    
    @SuppressWarnings("unchecked")
	public static void addwishactivity(Context ctx, AddWishActiveHandler handler,String activity_id, String type, ApiRequest.ApiWithParamListener paramListener) {
    	if (!NetworkUtils2.isNetworkAvailable(ctx)) {
            NetworkUtils2.showNoNetworkTip(ctx, false);
            return;
        }
    	if(handler == null){
    		handler = new AddWishActiveHandler();
    	}
    	String url = "Wish/AddActivity";
		Map<String, String> param = new HashMap<>();
		
		param.put("activity_id", activity_id);
		param.put("type", type);
		param.put("appfirstinstall", ServerUrls.falseString);
		ApiBuilder builder = new ApiBuilder(ServerUrls.apiDefaultUrl, url);
		if (ctx != null && ctx instanceof ISellSource) {
			builder.setSellSource((ISellSource) ctx);
		}
		builder.setParamListener(paramListener)
			.setMethodType(ApiTool.MethodType.POST)
			.setNetResponse(handler)
			.setParams(param)
			.build()
			.signRequest();
	}
}
