/*
 * When the QUITMQTT broadcast reaches a SelreLorBaseActivity that is waiting to exit, it stops the
 * MQTT service, disconnects the managed services and finishes the activity.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.social.mqtt.MqttServiceDelegate;
import com.jm.android.mqtt.service.local.MqttServiceManager;

public class WaitForQuitMqttServiceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Acts only when registered on a SelreLorBaseActivity.
		if (!(context instanceof SelreLorBaseActivity)) {
			return;
		}
		
		SelreLorBaseActivity activity = (SelreLorBaseActivity)context;
		
		if(intent.getAction().equals("com.jm.android.jumeisdk.mqtt.service.mqtt.action.QUITMQTT") && activity.isNeedWaitExit()) {
			// Any failure is swallowed, so a throwing step leaves the later ones undone and the
			// activity open.
			try {
				MqttServiceDelegate.stopMqttService(activity);
				MqttServiceManager.getInstance().disconnectServices();
				activity.finish();
			} catch (Exception ex) {
				
			}
		}
	}
	
}
