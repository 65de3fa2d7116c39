/*
 * Receives push broadcasts from the JPush SDK and dispatches on the intent action. A new
 * registration id is cached, stored and reported. Custom messages, received notifications,
 * rich-push callbacks and connection changes are only logged. An opened notification has its push
 * key pulled from the JSON extras and handed to JMPushReceiverTools, which does the parsing,
 * logging and navigation.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.selrelor.usercenter.tools.PushStatistics;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.SdkConfig;

public class JMJpushReceiver extends BroadcastReceiver {
	private static final String TAG = JMJpushReceiver.class.getSimpleName();
	/**
	 * Last registration id delivered by the SDK, kept for the process lifetime and overwritten on
	 * each registration broadcast.
	 */
	private static String registrationId = "";


	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Bundle bundle = intent.getExtras();
		final String intentAction = intent.getAction();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + JMPushReceiverTools.dumpExtras(bundle));
		// Read for every action but only used by the notification-opened branch, where it holds
		// the JSON carrying the push key.
		final String pushExtra =	bundle.getString(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intentAction)) {
			registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			saveRegistrationId(context, registrationId);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + registrationId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intentAction)) {
			JMPushReceiverTools.logCustomMessage(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intentAction)) {
			JMPushReceiverTools.logNotificationReceived(String.valueOf(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)));

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intentAction)) {
			final String pushKey =  JMPushReceiverTools.extractPushKey(pushExtra);
			// Clearing notifications and routing share one catch, so a failure in either is
			// swallowed and its stack trace is printed only when SdkConfig.DEBUG is set.
			try {
				JPushInterface.clearAllNotifications(context);
				JMPushReceiverTools.handleNotificationClick(context, pushKey);
			} catch (final Exception e) {
				if (SdkConfig.DEBUG) {
					e.printStackTrace();
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intentAction)) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intentAction)) {
			// A missing extra reads as false.
			final boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]"+ intentAction +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * Stores the id through AdClosedRecord first, then reports it through PushStatistics.
	 */
	private void saveRegistrationId(final Context context, final String registrationId){
		AdClosedRecord.getInstance(context).setRegistrationId(registrationId);
		PushStatistics.reportRegistrationId(context,registrationId);
	}

}
