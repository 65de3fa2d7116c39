/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API instance for the given
 * context and registers the app under a fixed ID.
 */
package com.jm.android.selrelor.pojo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		// 将该app注册到微信
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
