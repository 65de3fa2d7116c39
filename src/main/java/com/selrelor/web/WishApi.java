/*
 * Posts a signed POST request to the Wish/DelActivity endpoint with activity_id, type and
 * appfirstinstall, after two checks. Without a network connection it only shows a network tip, and
 * for a logged-out user it only opens the login route.
 */
package com.selrelor.web;

import android.content.Context;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

public class WishApi {
	public static void delWish(Context context,String type,String activityId){
		if(!NetworkUtils2.isConnected(context)){
			NetworkUtils2.showNetworkTip(context, false);
		}else if (!UserUtil.isLogin(context)) {
			Router.create("jumeimall://page/login").start(context);
		} else {
			String url = "Wish/DelActivity";
			Map<String, String> param = new HashMap<String, String>();
			param.put("activity_id", activityId);
			param.put("type", type);
			param.put("appfirstinstall", ServerUrls.falseString);
			com.jm.android.selrelor.baselib.request.ApiRequest apiRequest = new ApiBuilder(ServerUrls.apiDefaultUrl, url)
				.setParamListener(new ApiRequest.ApiWithParamListener() {
					// All three listener methods are empty, so success, failure and network errors
					// produce no visible result for the caller.
					@Override
					public void onSuccess(BaseJsonData response) {
					}

					@Override
					public void onFail(BaseJsonData response) {
					}

					@Override
					public void onError(NetError error) {
					}
				})
				.setMethodType(ApiTool.MethodType.POST)
					.setNetResponse(new BaseJsonData() {
				}).setParams(param).build();
			apiRequest.signRequest();
		}
	}
}
