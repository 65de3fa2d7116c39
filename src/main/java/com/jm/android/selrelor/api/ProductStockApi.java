/*
 * Fetches the stock for a product item by two routes. getStock goes through ApiBuilder as a GET to
 * /api/v1/product/stock with only item params and reports to an ApiTool listener.
 * getStockFromActivity builds an ApiTask itself, adds site, platform, source and client version
 * params, and queues the task on the activity's runner with a BaseRequestListener.
 */
package com.jm.android.selrelor.api;

import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.jumeisdk.http.RequestParams;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;

public class ProductStockApi {
	//商品详情库存接口
	public static void getStock(ApiResponse2 e, String item_id, String type,boolean appFirstInstall,ApiTool.ApiListener listener,String sell_type) {
		HashMap<String, String> params = new HashMap<>();
		params.put("item_id", item_id);
		params.put("type", type);
		// sell_type is sent only when it is non-empty, so a null or "" value leaves the key out
		// rather than sending a blank value.
		if (!TextUtils.isEmpty(sell_type)) {
			params.put("sell_type",sell_type);
		}
		if(appFirstInstall){
			params.put("appfirstinstall", AppConfig.APP_FIRST_INSTALL);
		}
		final String command = "/api/v1/product/stock";
		new ApiBuilder(AppConfig.PRODUCT_API_HOST, command)
				.setParams(params)
				.setErrorInfo(e)
				.setListener(listener)
				.setMethodType(ApiTool.MethodType.GET)
				.build()
				.start3();
	}

	/**
	 * Unlike getStock, this route sends the common header values as query params and needs a
	 * non-null activity, since both SettingsManager and runTask use it.
	 */
	public static void getStockFromActivity(SelreLorBaseActivity activity,ApiResponse2 e, String item_id, String type, boolean appFirstInstall, BaseRequestListener listener,String sell_type) {
		HashMap<String, String> params = new HashMap<>();
		params.put("item_id", item_id);
		params.put("type", type);
		if (!TextUtils.isEmpty(sell_type)) {
			params.put("sell_type",sell_type);
		}

		final SettingsManager s = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
		params.put("site", s.get("site", "bj"));
		params.put("platform", "android");
		params.put("source", AppConfig.SOURCE);
		params.put("client_v", s.get("client_v", AppConfig.CLIENT_VERSION));
		if(appFirstInstall){
			params.put("appfirstinstall", AppConfig.APP_FIRST_INSTALL);
		}
		RequestParams netTask = new ApiTask(activity, AppConfig.PRODUCT_API_HOST, "api/v1/product/stock", params, 1);
		netTask.setDefaultJsonData(e);
		netTask.SetListener(listener);
		activity.runTask(netTask);
	}
}
