/*
 * Static entry points for home-screen network calls. Each fetch method builds an ApiRequest with
 * ApiBuilder against the default mobile API base URL, using the caller's params, listener and
 * response parser. It disables the cache and the default error toast, sets a null header handler,
 * then sends the request with signRequest. The magic-box calls use POST. The forbidden-config call
 * uses GET and is skipped before app initialization. followAnchor sends a request through LiveApis
 * and ignores its outcome.
 */
package com.jm.android.selrelor.home.apis;

import android.content.Context;

import com.jm.android.selrelor.api.LiveApis;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.FollowAndRemoveHanlder;
import com.jm.android.selrelor.startup.AppInitializer;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class HomeApis {
	/**
	 * 获取彩蛋活动列表
	 */
	public static void fetchFreeGiftList(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "magic_box/free_gift_list.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	public static void fetchScan(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "magic_box/scan.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	public static void fetchPay(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://","https://"), "magic_box/pay.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	public static void fetchSurprise(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://","https://"), "magic_box/surprise.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	public static void fetchPrivateActivityList(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl.replace("http://","https://"), "magic_box/private_activity_list.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	public static void fetchReceive(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "magic_box/receive.json")
				.setMethodType(ApiTool.MethodType.POST)
				.setParams(params)
				.setDefaultErrorToast(false)
				.setUseCache(false)
				.setListener(apiListener)
				.setNetResponse(netResponse)
				.setHeadHandle((ApiHeadTool.IHeadHandle) null)
				.build();
		apiRequest.signRequest();
	}
	/**
	 * 屏蔽接口
	 */
	public static void fetchForbidden(Map<String, String> params, ApiListener apiListener, BaseJsonData netResponse) {
		// Until AppInitializer.initialized is true the call does nothing, so the listener is never
		// called.
		if (AppInitializer.initialized) {
			ApiRequest apiRequest = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "config/forbidden.json")
					.setMethodType(ApiTool.MethodType.GET)
					.setParams(params)
					.setDefaultErrorToast(false)
					.setUseCache(false)
					.setListener(apiListener)
					.setNetResponse(netResponse)
					.setHeadHandle((ApiHeadTool.IHeadHandle) null)
					.build();
			apiRequest.signRequest();
		}
	}
	public static void followAnchor(String uId, Context context) {
		// Starts from the page parameters for the context and adds the anchor uid.
		HashMap<String, String> param = ApiTool.getPageParams(context);
		param.put("anchor_uid",uId);
		FollowAndRemoveHanlder addHandler = new FollowAndRemoveHanlder();
		// The empty listener drops success, fail and error alike. The request is sent with
		// LiveApis.LiveType.ADD and a FollowAndRemoveHanlder as its response handler.
		LiveApis.request(param, new ApiListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFail() {

			}

			@Override
			public void onError() {

			}
		}, LiveApis.LiveType.ADD,addHandler,false);

	}
}
