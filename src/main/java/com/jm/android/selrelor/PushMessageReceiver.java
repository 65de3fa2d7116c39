/*
 * Handles the app's push broadcasts. A notification click is routed by its jumeipushkey extra to
 * the sign-in or wish-list local notice or to the general click handling. A sale alert shows an
 * in-app popup while the app is in the foreground and a system notification otherwise.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.selrelor.tools.AppStateUtil;
import com.jm.android.selrelor.tools.LogUtil;
import com.jm.android.selrelor.tools.SalePopup;

/**
 * 推送广播处理，主要是弹出通知
 */
public class PushMessageReceiver extends BroadcastReceiver{

    private static final String TAG = PushMessageReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the two actions below are handled; any other action is ignored.
		if (action.equals(JMPushReceiverTools.CLICK_ACTION)) {
			String key = intent.getStringExtra("jumeipushkey");
			// 本地通知消息
			if(!TextUtils.isEmpty(key) && key.equals("jm_notification_local")) {
				JMPushReceiverTools.showSignInNotification(context);
			}
			// 愿望单本地通知消息
			else if(!TextUtils.isEmpty(key) && key.equals("local_wish_notice")) {
				JMPushReceiverTools.showWishNotification(context, intent.getStringExtra("sell_time"));
			}
			// 其他推送消息
			else {
				// Every other key, including an empty one, goes to the general handler as read
				// from the intent.
				JMPushReceiverTools.handleNotificationClick(context, intent.getStringExtra("jumeipushkey"));
			}
		} else if(action.equals(JMPushReceiverTools.ALERT_SALE_ACTION)) {
			// A popup needs the app on screen; in the background the alert becomes a notification
			// instead.
			if(AppStateUtil.isForeground(context)) {
				LogUtil.log("kaishoutixing", "showPopupWindow");
				SalePopup.show(context, JMPushReceiverTools.getCountdownText(context));
			} else {
				LogUtil.log("kaishoutixing", "pushAlertSaleNotification");
				JMPushReceiverTools.showSaleNotification(context);
			}
		}
	}
}
