/*
 * Posts a notice request to /Message/Notice on a host picked from the stored environment setting,
 * with retries turned off. sendNotice builds site, platform and client version params and resolves
 * the base URL through baseUrl. It passes the handler to ApiBuilder both as error info and as
 * param listener, so the handler must implement ApiResponse2 and ApiRequest.ApiWithParamListener,
 * or the casts throw ClassCastException.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;

public class NoticeApi {
	private static String urlProd = AppConfig.NOTICE_HOST_PROD;
	private static String urlTest = AppConfig.NOTICE_HOST_TEST;
	private static String urlPre  = AppConfig.NOTICE_HOST_PRE;
	private static String urlDev  = AppConfig.NOTICE_HOST_DEV;

	public static void sendNotice(Context context, CommonRspHandler handler) {
		final HashMap<String, String> params = new HashMap<>();
		final SettingsManager s = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
		params.put("site", s.get("site", "bj"));
		params.put("platform", "android");
		params.put("client_v", s.get("client_v", AppConfig.CLIENT_VERSION));

		new ApiBuilder(baseUrl(context), "/Message/Notice")
				.setParams(params)
				.setErrorInfo((ApiResponse2) handler)
				.setRetryable(false)
				.setMethodType(ApiTool.MethodType.POST)
				.setParamListener((ApiRequest.ApiWithParamListener) handler)
				.build()
				.start3();
	}

	// 按环境设置选择接口地址
	private static String baseUrl(Context context) {
		final PrefsHelper pref = PrefsHelper.getInstance(context);
		// A missing environment preference reads as 4, which selects the dev host, and any value
		// outside 0 to 4 also falls to dev. For example, 0 gives prod, 3 gives pre, and 1 and 2
		// both give test.
		final int env = pref.getInt("environment", 4);
		final String baseUrl;
		switch (env) {
		case 0:
			baseUrl = urlProd;
			break;
		case 3:
			baseUrl = urlPre;
			break;
		case 1:
		case 2:
			baseUrl = urlTest;
			break;
		case 4:
		default:
			baseUrl = urlDev;
			break;
		}
		return baseUrl;
	}
}
