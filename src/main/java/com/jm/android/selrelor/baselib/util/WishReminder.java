/*
 * Keeps a count of reminders for each sell time in shared preferences and, while that count is
 * positive and push messages are on, sets a wake-up alarm two minutes before the time.
 * handleAction validates the time, checks the wish-push switch, adjusts the count for "open" or
 * "close", and then scheduleAlarm sets or cancels the broadcast. Each sell time keeps its own
 * stored request code, so its PendingIntent stays distinct. A separate daily repeating alarm
 * broadcasts alertSaleAction.
 */
package com.jm.android.selrelor.baselib.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.AppPreferences;
import com.jm.android.selrelor.baselib.tools.FileLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WishReminder
{

	/**
	 * Action of the intent that each reminder alarm broadcasts.
	 */
	public static String clickAction = "com.jm.android.pushservice.action.notification.CLICK";
	public static String alertSaleAction = "com.jm.android.push.action.notification.ALERT_SALE";

	public static String regIdAction = "com.jm.android.push.action.notification.reg.id";
	public static String cusMsgAction = "com.jm.android.push.action.notification.cus.msg";
	public static String notifyMsgAction = "com.jm.android.push.action.notification.notify.msg";

	public static void handleAction(Context context, String action, String sellTime)
	{
		Log.i("testff", "\u5fc3\u613f\u5355\u63d0\u9192\u52a8\u4f5c" + action);
		if (!isValidTime(sellTime))
		{
			return;
		}
		if (!isWishPushEnabled(context))
		{
			return;
		}
		// Any other action leaves the count alone, but the alarm is still re-evaluated from the
		// stored count.
		if ("open".equals(action))
		{
			updateCount(context, sellTime, true);
		}
		else if ("close".equals(action))
		{
			updateCount(context, sellTime, false);
		}
		scheduleAlarm(context, sellTime);
	}

	// Checks that sellTime is a number of seconds
	private static boolean isValidTime(String sellTime)
	{
		boolean ret = false;
		Log.i("testff", "\u5fc3\u613f\u5355\u63d0\u9192\u52a8\u4f5c" + sellTime);
		if (!TextUtils.isEmpty(sellTime))
		{
			Log.i("testff", "\u5fc3\u613f\u5355\u65f6\u95f4" + sellTime);

			try
			{
				long timeL = Long.parseLong(sellTime);
				// sellTime is in seconds since the epoch; the formatted date only feeds the log,
				// so any value that parses as a long passes.
				Date date = new Date(timeL * 1000);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String str = sdf.format(date);
				Log.i("testff", "\u5fc3\u613f\u5355\u65f6\u95f4" + str);

				ret = true;
			}
			catch (Exception e)
			{
				Log.i("testff", "\u5fc3\u613f\u5355\u65f6\u95f4\u9519\u8bef");
			}

		}
		return ret;
	}

	private static void updateCount(Context context, String sellTime, boolean isAdd)
	{
		if (TextUtils.isEmpty(sellTime))
			return;
		SharedPreferences sp = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		int count = sp.getInt(sellTime, 0);
		if (isAdd)
		{
			// Counts are keyed by the sell-time string, so two "open" actions for one time need
			// two "close" actions before the alarm is cancelled; "close" never takes a count below
			// 0.
			edit.putInt(sellTime, ++count);
		}
		else if (count > 0)
		{
			edit.putInt(sellTime, --count);
		}
		edit.commit();
	}

	private static boolean isWishPushEnabled(Context context)
	{
		SharedPreferences sp = context.getSharedPreferences("wishPushControll", Context.MODE_PRIVATE);
		String wishPush = sp.getString("wishPushControll", "");
		// Only a stored "1" enables reminders; an empty value, "0" or any other value disables
		// them.
		if (TextUtils.isEmpty(wishPush) || "0".equalsIgnoreCase(wishPush))
		{
			return false;
		}
		else
		{
			return "1".equalsIgnoreCase(wishPush) ? true : false;
		}
	}

	// Sets the reminder alarm two minutes before the sell time, or cancels it
	private static void scheduleAlarm(Context context, String sellTime)
	{
		if (isValidTime(sellTime))
		{
			long sellTimeL = Long.parseLong(sellTime);
			// Seconds become milliseconds minus two minutes, e.g. sell time 1000000 gives
			// 1000000000 − 120000 = 999880000.
			long notifyTime = sellTimeL * 1000 - (2 * 60 * 1000l);
			int requestCode = requestCodeFor(context, sellTime);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(clickAction);
			i.putExtra("jumeipushkey", "local_wish_notice");
			i.putExtra("sell_time", sellTime);
			// The same request code and action match the earlier PendingIntent, so set replaces
			// this time's previous alarm and cancel can remove it.
			PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, i, PendingIntent.FLAG_UPDATE_CURRENT);
			boolean canNotify = canNotify(context, sellTime);
			if (canNotify)
			{
				am.set(AlarmManager.RTC_WAKEUP, notifyTime, pi);
			}
			else
			{
				if (am != null && pi != null)
				{
					am.cancel(pi);
				}
			}
		}
	}

	private static boolean canNotify(Context context, String sellTime)
	{
		boolean ret = false;
		AppPreferences appPref = AppPreferences.getInstance(context);
		if (appPref.isReceivePushMessage())
		{
			SharedPreferences sp = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			int count = sp.getInt(sellTime, 0);
			if (count > 0)
			{
				ret = true;
			}
			else
			{
				// When the count has reached 0, its key is removed. If push messages are off,
				// nothing is removed and the alarm is cancelled.
				edit.remove(sellTime);
				edit.commit();
			}
		}
		return ret;
	}

	// Returns a request code in [10000, 30000] stored per sell time
	public static int requestCodeFor(Context context, String sellTime)
	{
		SharedPreferences sp = context.getSharedPreferences("local_wish_notice_request_code", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		int requestCode = sp.getInt(sellTime, 0);
		// A stored code outside [10000, 30000], including the default 0 for a new time, is
		// replaced by the next value of the "max" counter, e.g. a max of 10004 gives 10005 and
		// saves that as the new max. Once the next value would reach 30000, the time gets 10000
		// and max is not advanced.
		if (requestCode < 10000 || requestCode > 30000)
		{
			requestCode = sp.getInt("max", 10000);
			if (requestCode + 1 < 30000)
			{
				edit.putInt("max", ++requestCode);
				edit.putInt(sellTime, requestCode);
				edit.commit();
			}
			else
			{
				requestCode = 10000;
				edit.putInt(sellTime, requestCode);
				edit.commit();
			}
		}
		return requestCode;
	}

	public static void setDailyAlarm(Context context, long time)
	{
		toggleDailyAlarm(context, time, true);
	}

	/**
	 * Sets or cancels the daily repeating sale alert alarm.
	 */
	private static void toggleDailyAlarm(Context context, long time, boolean isOpened)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The daily alarm has its own action, which keeps it apart from the reminder intents;
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for it before making a new one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10001, new Intent(alertSaleAction),
				PendingIntent.FLAG_CANCEL_CURRENT);
		if (isOpened)
		{
			FileLogger.debug("kaishoutixing", "open alarm");

			// a time already past starts on the next day
			if (time <= System.currentTimeMillis())
			{
				time += 24 * 60 * 60 * 1000;
			}
			// Repeats every 24 hours from the first trigger, e.g. a time one hour in the past
			// first fires 23 hours from now.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, 24 * 60 * 60 * 1000, pendingIntent);
		}
		else
		{
			FileLogger.debug("kaishoutixing", "cancel alarm");

			if (alarmManager != null && pendingIntent != null)
			{
				alarmManager.cancel(pendingIntent);
			}
		}
	}
}
