package com.baidu.android.pushservice;

import android.app.Notification;
import android.content.Context;

import com.baidu.android.pushservice.apiproxy.BridgeBasicPushNotificationBuilder;

public class BasicPushNotificationBuilder {

	volatile BridgeBasicPushNotificationBuilder a;
	
	public BasicPushNotificationBuilder(final Context ctx) {
		
		// Loading runs on another thread, so a stays null until it finishes or construct runs, or for good if
		// loading fails.
		new Thread() {
			@Override
			public void run() {
				if(LoadExecutor.loadPush(ctx)){
					a = new BridgeBasicPushNotificationBuilder();
				}
			}
		}.start();
	}
	
	public BasicPushNotificationBuilder(
			Context context,
			BridgeBasicPushNotificationBuilder inner){
		this.a = inner;
	}
	
	
	public Notification construct(Context context){
		// Returns null when loading fails.
		if(!LoadExecutor.loadPush(context)){
			return null;
		}
		if(a == null){
			a = new BridgeBasicPushNotificationBuilder();
		}
		return a.construct(context);		
	}

	public BridgeBasicPushNotificationBuilder getInner() {
		return a;
	}
}
