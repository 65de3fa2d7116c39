/*
 * Schedules local reminders with AlarmManager; each alarm fires a broadcast with action
 * ACTION_LOCAL_PUSH at a receiver class loaded by name. The daily reminder repeats each day at
 * 9:59:59 and keeps its on/off flag in "local_push_by_alarm". Wish reminders are keyed by sell
 * time in seconds, and "local_wish_notice" holds a count per sell time. handleWishStatus changes
 * that count, then scheduleWishAlarm sets a one-shot alarm 120 seconds earlier, or cancels it when
 * the count is zero. Each sell time gets its own request code from requestCodeFor, so its
 * PendingIntent, and with it its alarm, stays apart from the others.
 */
package com.jm.android.selrelor.baselib.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.jumeisdk.SelreLorPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class LocalPushUtils {

    public static String localPushKey = "jm_notification_local";
    public static String ACTION_LOCAL_PUSH = "com.jm.android.pushservice.action.local.push";

    //刷新所有（本地）心愿单提醒
    public static void refreshWishNotices(Context context) {
        SharedPreferences spWish = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editWish = spWish.edit();
        // An empty store means there is nothing to reschedule, and the editor is never committed.
        if (spWish.getAll().isEmpty()) {
            return;
        }
        Map<String, ?> map = spWish.getAll();
        long time = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String value = entry.getValue().toString();
            // Keys are sell times in seconds and values are the wish counts, as written by
            // updateWishCount.
            long sellTime = Long.parseLong(entry.getKey());
            Log.i("testff", "project心愿单提醒" + sellTime);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            int valueTime = Integer.parseInt(value);
            // sellTime 以秒为单位
            if (valueTime <= 0 || sellTime * 1000L < System.currentTimeMillis()) {
                editWish.remove(entry.getKey());
                continue;
            }
            // Surviving entries have their alarm set again under the same request code, so the
            // earlier alarm is replaced rather than duplicated.
            scheduleWishAlarm(context, entry.getKey());
        }
        editWish.commit();
    }

    //是否打开了每日提醒
    public static boolean isDailyPushOpen(Context context) {
        boolean status = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE).getBoolean("is_open", false);
        return status;
    }

    //定时的 打开关闭每日提醒
    public static void setDailyPushEnabled(Context context, String status) {
        // The fixed request code 1000 makes the "open" and "close" calls build matching
        // PendingIntents, so cancel removes the alarm that "open" set.
        int ALARM_REQUEST_CODE = 1000;
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(ACTION_LOCAL_PUSH);
        try {
            // If the class can't be loaded, the intent keeps only its action and extra.
            intentService.setClass(context, Class.forName("com.jm.android.selrelor.push.JMPushReceiver"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        intentService.putExtra("jumeipushkey", localPushKey);
        PendingIntent mSignLocalPushPendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intentService, PendingIntent.FLAG_UPDATE_CURRENT);

        // Any status other than "open" or "close" leaves both the alarm and the stored flag
        // unchanged.
        if ("open".equals(status)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 9);//9点59分59秒
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            //判断现在的时间，是否在9:59:59 之前
            if (calendar.getTimeInMillis() > System.currentTimeMillis()) {//在之前
                mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60 * 60 * 24 * 1000,
                        mSignLocalPushPendingIntent);
            } else {//在之后
                mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 60 * 60 * 24 * 1000, 60 * 60 * 24 * 1000,
                        mSignLocalPushPendingIntent);
            }
            //保存开关状态
            SharedPreferences sp = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_open", true);
            editor.commit();
        } else if ("close".equals(status)) {
            //取消alarm
            if (mAlarmManager != null && mSignLocalPushPendingIntent != null)
                mAlarmManager.cancel(mSignLocalPushPendingIntent);
            //保存开关状态，false 表示关闭
            SharedPreferences sp = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_open", false);
            editor.commit();
        }
    }

    //心愿单提醒状态处理
    public static void handleWishStatus(Context context, String status, String sell_time) {
        Log.i("testff", "心愿单提醒动作" + status);
        // An invalid sell time or disabled wish reminders leave the count untouched and set no
        // alarm.
        if (!isValidTime(sell_time)) {
            return;
        }
        if (!isWishPushEnabled(context)) {
            return;
        }
        if ("open".equals(status)) {
            //心愿单心愿的加1
            updateWishCount(context, sell_time, true);

        } else if ("close".equals(status)) {            //心愿的减1
            updateWishCount(context, sell_time, false);
        }
        //设置闹钟
        scheduleWishAlarm(context, sell_time);

    }

    //判断时间是否可用，也即sell_time是有效的
    private static boolean isValidTime(String time) {
        boolean isBool = false;
        Log.i("testff", "心愿单提醒动作" + time);
        if (!TextUtils.isEmpty(time)) {
            Log.i("testff", "心愿单时间" + time);
            try {
                // Only parsing as a long decides validity; the date formatting feeds just the log.
                // Example: "abc" or "" gives false.
                long temp = Long.parseLong(time);
                Date dateWish = new Date(temp * 1000);
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Log.i("testff", "心愿单时间" + sdf1.format(dateWish));
                isBool = true;
            } catch (Exception e) {
                Log.i("testff", "心愿单时间错误");
                isBool = false;

            }
        }
        return isBool;
    }

    //更新心愿单心愿
    private static void updateWishCount(Context context, String time, boolean isAdd) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int key = sp.getInt(time, 0);
        if (isAdd) {
            editor.putInt(time, ++key);
        } else {
            // A close at count 0 changes nothing, so counts never go negative. Example: 1 then
            // close gives 0, after which hasWishCount deletes the key.
            if (key > 0) {
                editor.putInt(time, --key);
            }
        }
        editor.commit();
    }

    //心愿单提醒状态
    private static boolean isWishPushEnabled(Context context) {
        String wishStatus = context.getSharedPreferences("wishPushControll", Context.MODE_PRIVATE).getString("wishPushControll", "");
        // Only "1" enables wish reminders; empty, "0" or any other text disables them.
        if (TextUtils.isEmpty(wishStatus) || "0".equalsIgnoreCase(wishStatus)) {
            return false;
        }
        return "1".equalsIgnoreCase(wishStatus) ? true : false;
    }


    //心愿单提醒
    //闹钟
    private static void scheduleWishAlarm(Context context, String sell_time) {
        if (!isValidTime(sell_time)) {
            return;
        }
        long time = Long.parseLong(sell_time);
        // Example: sell_time "1000" gives 1000000 - 120000 = 880000 ms, two minutes before the
        // sale.
        long showTime = time * 1000l - 120 * 1000l;

        int ALARM_REQUEST_CODE = requestCodeFor(context, sell_time);

        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(ACTION_LOCAL_PUSH);
        intentService.putExtra("jumeipushkey", "local_wish_notice");
        intentService.putExtra("sell_time", sell_time);
        try {
            intentService.setClass(context, Class.forName("com.jm.android.selrelor.push.JMPushReceiver"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        PendingIntent mSignLocalPushPendingIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE,
                intentService, PendingIntent.FLAG_UPDATE_CURRENT);

        // When hasWishCount is false, the matching PendingIntent is canceled, removing any alarm
        // set earlier for this sell time.
        if (hasWishCount(context, sell_time)) {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, showTime, mSignLocalPushPendingIntent);
        } else {
            if (mAlarmManager != null && mSignLocalPushPendingIntent != null) {
                mAlarmManager.cancel(mSignLocalPushPendingIntent);
            }
        }
    }

    //判断对应SellTime的心愿单是否有心愿的
    private static boolean hasWishCount(Context context, String time) {
        boolean isBool = false;
        boolean isReceivePush = SelreLorPreference.getInstance(context).isReceivePushMessage();
        // With push messages turned off the result is false but the stored count is kept; a key is
        // deleted only when its count is zero and push is on.
        if (isReceivePush) {
            SharedPreferences sp = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            int key = sp.getInt(time, 0);
            if (key > 0) {
                isBool = true;
            } else {
                editor.remove(time);
                editor.commit();
            }
        }
        return isBool;
    }


    //对于心愿单提醒的闹钟requestCode管理
    public static int requestCodeFor(Context context, String time) {
        int maxControllCode = 10000;//requestCode 在 10000 到 30000 之间分配，超出后使用 10000
        SharedPreferences sp = context.getSharedPreferences("local_wish_notice_request_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int key = sp.getInt(time, 0);

        // A code already stored for this time is reused, so its existing alarm can be replaced or
        // canceled.
        if (key >= 10000 && key <= 30000) {
            return key;
        } else {
            int key_max = sp.getInt("max", 10000);
            // Example: the first new time finds no "max", raises the default 10000 to 10001 and
            // stores it for both keys. Once the increment reaches 30000, "max" stays at 29999, and
            // this and every later new time get 10000.
            if (++key_max < maxControllCode * 3) {
                editor.putInt("max", key_max);
                editor.putInt(time, key_max);
                editor.commit();
                return key_max;
            } else {
                editor.putInt(time, 10000);
                editor.commit();
                return 10000;
            }

        }
    }
}
