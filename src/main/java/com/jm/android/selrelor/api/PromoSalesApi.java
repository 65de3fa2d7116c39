/*
 * Runs a promo sales search for a query string on the activity's task runner. searchSales builds
 * an ApiTask against the promo host and attaches e as default JSON data along with the listener.
 * Whether listReceiver is null decides which of two setups it gets: common header params or cache
 * settings.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.ApiTask;
import com.jm.android.jumeisdk.http.RequestParams;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromoSalesApi {
	//经营类目接口
	public static void searchSales(SelreLorBaseActivity activity,ApiResponse2 e, String query, List<ApiResponse2> listReceiver, BaseRequestListener listener) {
		if(!LoginHelper.isLoggedIn(activity)){
			LoginHelper.handleNotLoggedIn(activity);
		}
		Map<String, String> params = new HashMap<>();

		final SettingsManager s = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
		params.put("query", query);
		// Header values are added only when no listReceiver is given. With a receiver, the task
		// instead gets cache settings with 5 * 60 = 300 as the time value and the receiver list.
		if (listReceiver == null) {
			params.put("site", s.get("site", "bj"));
			params.put("platform", "android");
			params.put("client_v", s.get("client_v", AppConfig.CLIENT_VERSION));
			params.put("source", AppConfig.SOURCE);
		}
		RequestParams netTask = new ApiTask(activity, AppConfig.PROMO_API_HOST, "api/v1/promo/sales", params, 1);
		netTask.setDefaultJsonData(e);
		if (listReceiver != null) {
			netTask.setCache(false, false, 5 * 60, 0, listReceiver);
		}
		netTask.SetListener(listener);
		activity.runTask(netTask);

	}
}
