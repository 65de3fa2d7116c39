/*
 * Static helpers behind the push receiver. They pull the push key out of JPush JSON extras and, on
 * a notification click, decide whether to start the home screen, route the key as an in-app link
 * or open an http URL in ImgURLActivity. They also format bundle extras for logging and build
 * local notifications for a sale countdown, a sign-in reminder and a wish-list opening. The
 * sign-in and wish-list notifications fire a CLICK_ACTION broadcast carrying their URL in the same
 * jumeipushkey extra that extractPushKey reads. Every member is static.
 */
package com.jm.android.selrelor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.LinkRouter;
import com.jm.android.selrelor.tools.PushRequestCodes;
import com.jm.android.selrelor.tools.ToastUtil;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JMPushReceiverTools extends BroadcastReceiver {

	private static final String TAG = JMJpushReceiver.class.getSimpleName();
	/**
	 * Fixed id shared by the sale and sign-in notifications, so posting either replaces the other;
	 * the sign-in click PendingIntent also uses it as its request code.
	 */
	public static int NOTIFICATION_ID = 121212;
	public static String CLICK_ACTION = "com.jm.android.pushservice.action.notification.CLICK";
	public static String ALERT_SALE_ACTION = "com.jm.android.push.action.notification.ALERT_SALE";
	/**
	 * Process-wide value written by setStatus and read by getStatus; it is -1 until first set.
	 */
	private static int status = -1;
	/**
	 * Returns the jumeipushkey string, or an empty string when the input is null or empty, is not
	 * valid JSON (logged as a warning), or lacks the key, since optString falls back to an empty
	 * string.
	 */
	public static String extractPushKey(final String jsonString) {
		String pushKey = "";
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
				pushKey = jsonObject.optString("jumeipushkey");
			} catch (final Exception e) {
				Log.w(TAG, "Unexpected: extras is not a valid json", e);
				return pushKey;
			}
		}
		return pushKey;
	}

	/**
	 * Records the push-open path and count events before starting HomeActivity.
	 */
	private static void openAppFromPush(final Context context) {
		EventTracker.trackEvent(context, "进入路径", "点击push进入客户端");
		EventTracker.trackCount(context, "Push打开次数");

		startHomeActivity(context);
	}

	protected static void startHomeActivity(final Context context) {
		final Intent tabIntent = new Intent();
		// Callers here pass a receiver's context, and starting an activity from a non-Activity
		// context requires this flag.
		tabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		tabIntent.setClass(context, HomeActivity.class);
		context.startActivity(tabIntent);
	}

	/**
	 * Scans up to 100 running tasks and returns true on the first whose top or base activity
	 * belongs to packageName, false when none match.
	 */
	private static boolean isAppRunning(final Context context, final String packageName) {
		boolean isRunning = false;
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);

		for (final ActivityManager.RunningTaskInfo task : tasksInfo) {
			if (task.topActivity.getPackageName().equals(packageName) ||
					task.baseActivity.getPackageName().equals(packageName)) {
				isRunning = true;
				return isRunning;
			}
		}
		return isRunning;
	}

	protected static void logCustomMessage(final String msg) {
		Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);
	}

	protected static void logNotificationReceived(final String notificationId) {
		Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
		Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
	}

	protected static void handleNotificationClick(final Context context, final String pushKey) {
		Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
		boolean isAppRunning = isAppRunning(context, context.getPackageName());
		if (!isAppRunning) {
			openAppFromPush(context);
		}

		if (!TextUtils.isEmpty(pushKey)) {
			final LinkRouter linkRouter = new LinkRouter(context);
			if (LinkRouter.canRoute(pushKey)) {
				final LinkRouter.LinkTarget target = LinkRouter.parse(pushKey);
				if (target == null) {
					// A null parse means the key passed canRoute but yields no target, so the user
					// is asked to update instead of being navigated.
					ToastUtil.makeText(context, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
				} else {
					final JumpableImage adJumpable = new JumpableImage();
					linkRouter.route(target, "", true, Intent.FLAG_ACTIVITY_NEW_TASK, "push", adJumpable, "");
				}
			} else if (pushKey.startsWith("http://")) {
				final Intent imgURLActivityIntent = new Intent(context, ImgURLActivity.class);
				imgURLActivityIntent.putExtra(ImgURLActivity.urlExtraKey, pushKey);
				imgURLActivityIntent.putExtra("eagleFP", "selrelor_push");
				imgURLActivityIntent.putExtra("eagleFPA", "selrelor_push");
				imgURLActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(imgURLActivityIntent);
			} else if (isAppRunning) {
				openAppFromPush(context);
			}
		} else if (isAppRunning) {
			openAppFromPush(context);
		}
	}


	/**
	 * Builds a log string with one line per key. The notification id is read as an int and the
	 * connection flag as a boolean. The JSON extra is expanded into one line per JSON field; it is
	 * skipped with an info log when empty and left out with an error log when unparsable. Other
	 * keys are read as strings.
	 */
	protected static String dumpExtras(final Bundle bundle) {
		final StringBuilder sb = new StringBuilder();
		for (final String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					final JSONObject json = NBSJSONObjectInstrumentation.init(bundle.getString(JPushInterface.EXTRA_EXTRA));
					final Iterator<String> it = json.keys();

					while (it.hasNext()) {
						final String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (final JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();

	}

	// Show local Notification
	protected static void showSaleNotification(final Context context) {
		// Posts the countdown text as a notification that opens SplashActivity; request code 0
		// with FLAG_UPDATE_CURRENT makes repeated calls reuse and update one PendingIntent.
		final NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final String result = getCountdownText(context);

		final Intent intent = new Intent(context, SplashActivity.class); // 点击
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification.Builder builder = new Notification.Builder(context);
		final Notification notification;

		builder.setSmallIcon(R.drawable.jm_notification_icon)
				.setTicker("准备好抢购吧")
				.setWhen(System.currentTimeMillis())
				.setContentTitle("好物商城")
				.setContentText(result)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		// build() exists from API 16; older platforms fall back to getNotification().
		if (Build.VERSION.SDK_INT >= 16) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}

		// Sound is added to the finished notification's defaults, so it applies on both build
		// paths.
		notification.defaults |= Notification.DEFAULT_SOUND;

		// Send the notification.
		mNM.notify(NOTIFICATION_ID, notification);
	}

	/**
	 * Compares 10:00 today with a time alertSaleInterval + 30 minutes past 9:00 and reports the
	 * minutes between them. Example: an interval of 15 gives 9:45 and 15 minutes. An interval of
	 * 30 gives exactly 10:00, so the result is 0 and the text says the sale is live. An interval
	 * of 40 sets minute 70, which the lenient Calendar rolls to 10:10, giving -10 and the
	 * time-is-up text.
	 */
	public static String getCountdownText(final Context context) {
		final Calendar mustEndTime = Calendar.getInstance();
		mustEndTime.setTimeInMillis(System.currentTimeMillis());
		mustEndTime.set(Calendar.HOUR_OF_DAY, 10);
		mustEndTime.set(Calendar.MINUTE, 0);
		mustEndTime.set(Calendar.SECOND, 0);
		final int alertSaleInterval = AdClosedRecord.getInstance(context).getAlertSaleInterval();

		final Calendar shouldEndTime = Calendar.getInstance();
		shouldEndTime.setTimeInMillis(System.currentTimeMillis());
		shouldEndTime.set(Calendar.HOUR_OF_DAY, alertSaleInterval + 30 != 60 ? 9 : 10);
		shouldEndTime.set(Calendar.MINUTE, alertSaleInterval + 30 == 60 ? 0 : alertSaleInterval + 30);
		shouldEndTime.set(Calendar.SECOND, 0);

		final int intervalMinute = (mustEndTime.get(Calendar.HOUR_OF_DAY) * 60 + mustEndTime.get(Calendar.MINUTE)) -
				(shouldEndTime.get(Calendar.HOUR_OF_DAY) * 60 + shouldEndTime.get(Calendar.MINUTE)) ;
		String result = String.format("距离今日10点上新还有%d分钟，准备好抢购吧！", intervalMinute);

		if (intervalMinute == 0) {
			result = String.format("今日10点特卖已上线，快来看看吧！");
		}
		if (intervalMinute < 0) {
			result = "时间已到, 赶紧去抢购吧!";
		}
		return result;
	}

	/**
	 * Posts a sign-in reminder whose click broadcasts CLICK_ACTION with a fixed sign-in URL as the
	 * push key, then counts the send with EventTracker.
	 */
	protected static void showSignInNotification(final Context context){

		final NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final String signInHaitao = "http://h5.shop.example/activity/signin/login";

		final Notification.Builder builder = new Notification.Builder(context);

		builder.setSmallIcon(R.drawable.jm_notification_icon)
				.setTicker("签到就送钱，换取海淘爆款")
				.setWhen(System.currentTimeMillis())
				.setContentTitle("好物商城")
				.setContentText("签到就送钱，换取海淘爆款美妆，快来签到吧")
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(context, NOTIFICATION_ID, new Intent(CLICK_ACTION).putExtra("jumeipushkey", signInHaitao), PendingIntent.FLAG_UPDATE_CURRENT));

		// Uses getNotification() on every API level, unlike showSaleNotification.
		final Notification notification = builder.getNotification();
		// Send the notification.
		mNM.notify(NOTIFICATION_ID, notification);

		//统计单次发送的本地推送次数
		EventTracker.trackEvent(context, "本地推送", "签到的本地推送次数");

	}

	/**
	 * Returns without posting when dueTime is empty or wish notices are disabled in
	 * AdClosedRecord. dueTime is epoch seconds, multiplied by 1000 for Date, and must parse as a
	 * long or parseLong throws.
	 */
	protected static void showWishNotification(final Context context, final String dueTime){
		String pushUrl;
		if( TextUtils.isEmpty(dueTime) || !AdClosedRecord.getInstance(context).isWishNoticeEnabled()){
			return;
		}
		final long longTime = Long.parseLong(dueTime);
		// The id derived from dueTime through PushRequestCodes also serves as the PendingIntent
		// request code, so notifications with different ids keep separate PendingIntents.
		final int mNotificationId = PushRequestCodes.getRequestCode(context,dueTime) ;
		final NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		final Date date = new Date(longTime*1000);
		final SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		final SimpleDateFormat sdf=new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Log.i("testff",sdf.format(date)+"long值："+dueTime+"当前时间"+System.currentTimeMillis());
		final String content = "您的心愿单即将开售，"+sdf1.format(date)+"准时开抢！快来实现愿望吧";
		final SharedPreferences prefs = context.getSharedPreferences("local_wish_notice_url", 0);
		// The click target comes from preferences and falls back to an empty string when nothing
		// is stored.
		pushUrl = prefs.getString("local_wish_url","");
		Log.i("testff", "心愿单跳转连接，push跳转"+pushUrl);
		final Intent mIntent = new Intent(CLICK_ACTION);
		mIntent.putExtra("jumeipushkey", pushUrl);
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				mNotificationId, mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification.Builder builder = new Notification.Builder(context);

		builder.setSmallIcon(R.drawable.jm_notification_icon)
				.setTicker("您的心愿单即将开售")
				.setWhen(System.currentTimeMillis())
				.setContentTitle("好物商城")
				.setContentText(content)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		mNM.notify(mNotificationId, builder.getNotification());
	}
	public static void setStatus(final int status){
		JMPushReceiverTools.status = status;
	}
	public static int getStatus(){
		return status;
	}
}
