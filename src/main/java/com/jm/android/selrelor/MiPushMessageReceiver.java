/*
 * Receives push callbacks and passes them on. Pass-through payloads, notification arrivals and
 * notification clicks go to JMPushReceiverTools, while command results become localized log lines
 * written through Logger. A successful register stores its id in the static mRegId and reports it
 * through postMiPushRegId. Alias results update PushAliasStore, and account, topic and accept-time
 * results only update instance fields that feed the log text.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.util.Log;

import com.jm.android.selrelor.push.PushAliasStore;
import com.jm.android.selrelor.usercenter.push.PushStatistics;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MiPushMessageReceiver extends PushMessageReceiver {
	private String TAG=MiPushMessageReceiver.class.getSimpleName();
	/**
	 * Static, so an id stored by one receiver instance is seen by every later one; it starts
	 * empty.
	 */
	private static String mRegId = "";
	private String mTopic;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage mMessage) {
		Log.v(TAG, "onReceivePassThroughMessage is called. " + mMessage.toString());
		JMPushReceiverTools.onPassThroughMessage(mMessage.toString());
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageClicked is called. "
				+ message.toString());
		// The map returned by i() is searched for the "jumeipushkey" entry; when it is absent, an
		// empty string is passed on rather than null.
		Map<String, String> extra = message.i();
		String extraJsonStr = "";
		if(extra.containsKey("jumeipushkey")){
			extraJsonStr = extra.get("jumeipushkey");
		}
		JMPushReceiverTools.onNotificationClicked(context, extraJsonStr);
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		Log.v(TAG, "onNotificationMessageArrived is called. "
				+ message.toString());
		JMPushReceiverTools.onNotificationArrived(message.a());
	}

	@Override
	public void onCommandResult(Context context,
			MiPushCommandMessage message) {
		Log.v(TAG, "onCommandResult is called. " + message.toString());
		String command = message.a();
		List<String> arguments = message.b();
		// The first and second command arguments are each null when the list is null or too short;
		// for example, a one-element list leaves cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments
				.get(1) : null);
		String log;
		if ("register".equals(command)) {
			// In every branch below, c() equal to 0 picks the success string; any other value
			// picks the fail string, which most branches format with d().
			if (message.c()== 0) {
				mRegId = cmdArg1;
				postMiPushRegId(context,mRegId);
			}
			log = message.c() == 0 ? context
					.getString(R.string.register_success) : context
					.getString(R.string.register_fail);
		} else if ("set-alias".equals(command)) {
			if (message.c() == 0) {
				mAlias = cmdArg1;
				PushAliasStore.saveAlias(mAlias);
				log = context.getString(R.string.set_alias_success, mAlias);
			} else {
				log = context.getString(R.string.set_alias_fail,
						message.d());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.c()== 0) {
				mAlias = cmdArg1;
				// The stored alias is cleared to an empty string, while mAlias still takes the
				// argument for the log text.
				PushAliasStore.saveAlias("");
				log = context.getString(R.string.unset_alias_success, mAlias);
			} else {
				log = context.getString(R.string.unset_alias_fail,
						message.d());
			}
		} else if ("set-account".equals(command)) {
			if (message.c()== 0) {
				mAccount = cmdArg1;
				log = context.getString(R.string.set_account_success, mAccount);
			} else {
				log = context.getString(R.string.set_account_fail,
						message.d());
			}
		} else if ("unset-account".equals(command)) {
			if (message.c() == 0) {
				mAccount = cmdArg1;
				log = context.getString(R.string.unset_account_success,
						mAccount);
			} else {
				log = context.getString(R.string.unset_account_fail,
						message.d());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.c() == 0) {
				mTopic = cmdArg1;
				log = context.getString(R.string.subscribe_topic_success,
						mTopic);
			} else {
				log = context.getString(R.string.subscribe_topic_fail,
						message.d());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.c() == 0) {
				// Formats with mTopic from an earlier subscribe handled by this same instance, so
				// it is null if there was none.
				log = context.getString(R.string.unsubscribe_topic_success,
						mTopic);
			} else {
				log = context.getString(R.string.unsubscribe_topic_fail,
						message.d());
			}
		} else if ("accept-time".equals(command)) {
			if (message.c() == 0) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.set_accept_time_success,
						mStartTime, mEndTime);
			} else {
				log = context.getString(R.string.set_accept_time_fail,
						message.d());
			}
		} else {
			// Any command not matched above logs d() unchanged.
			log = message.d();
		}
		Logger.getInstance().log(TAG, log);
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		Log.v(TAG, "onReceiveRegisterResult is called. " + message.toString());
		String command = message.a();
		List<String> arguments = message.b();
		// Only the first argument is read on this path.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);
		String log;
		if ("register".equals(command)) {
			if (message.c() == 0) {
				// Here the id is only kept in mRegId; postMiPushRegId is not called on this path.
				mRegId = cmdArg1;
			}
			log = message.c() == 0 ? context
					.getString(R.string.register_success) : context
					.getString(R.string.register_fail);
		} else {
			log = message.d();
		}
		Logger.getInstance().log(TAG, log);
	}

	/**
	 * Saves the id in AdClosedRecord for this context, then reports it through PushStatistics; it
	 * is reached only from the register branch of onCommandResult.
	 */
	private void postMiPushRegId(Context context,String regId) {
		AdClosedRecord.getInstance(context).setMiPushRegId(regId);
		PushStatistics.postRegId(context, regId);
	}
}
