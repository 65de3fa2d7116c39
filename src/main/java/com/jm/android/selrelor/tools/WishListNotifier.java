/*
 * Schedules local reminders: a reminder two minutes before each wished sale time, and one
 * repeating daily alarm. The local_wish_notice preferences hold one count per sell time, keyed by
 * the sell time as a string. handleWishAction changes a count, then calls scheduleWishNotice,
 * which sets or cancels that sell time's alarm depending on hasPendingWish. requestCodeFor gives
 * each sell time a lasting request code so that its PendingIntent can later be replaced or
 * cancelled. rescheduleWishNotices replays stored entries, and setDailyAlarm writes the is_open
 * flag that isDailyAlarmOpen reads.
 */
package com.jm.android.selrelor.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.push.PushNotifier;
import com.jm.android.jumeisdk.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class WishListNotifier {
    public static void rescheduleWishNotices(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Entries with a positive count and a sale time not yet past are scheduled again. Spent or
        // zero entries are removed.
        if (!prefs.getAll().isEmpty()) {
            Map<String, ?> allEntries = prefs.getAll();
            System.currentTimeMillis();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String countStr = entry.getValue().toString();
                // Keys only reach this store through handleWishAction after isValidSellTime has
                // parsed them, so parseLong succeeds for those keys.
                long sellTime = Long.parseLong(entry.getKey());
                Log.i("testff", "project心愿单提醒" + sellTime);
                // An entry whose value prints as empty is neither rescheduled nor removed.
                if (!TextUtils.isEmpty(countStr)) {
                    int count = Integer.parseInt(countStr);
                    // sell times are stored in seconds
                    if (count > 0 && sellTime * 1000L >= System.currentTimeMillis()) {
                        scheduleWishNotice(context, entry.getKey());
                    } else {
                        editor.remove(entry.getKey());
                    }
                }
            }
            // All removals are gathered in one editor and written once, after the loop.
            editor.commit();
        }
    }

    /**
     * Valid means non-empty and parseable as a long. For example, "abc" throws in parseLong and
     * yields false. The date formatting only feeds the log.
     */
    private static boolean isValidSellTime(String sellTime) {
        boolean valid = false;
        Log.i("testff", "心愿单提醒动作" + sellTime);
        if (!TextUtils.isEmpty(sellTime)) {
            Log.i("testff", "心愿单时间"+sellTime);
            try{
                long sellTimeMs=Long.parseLong(sellTime)*1000L;
                Date date = new Date(sellTimeMs);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateStr = sdf.format(date);
                Log.i("testff", "心愿单时间"+dateStr);
                valid = true;
            }catch(Exception e){
                Log.i("testff", "心愿单时间错误");
            }
        }
        return valid;
    }

    /**
     * Only the value "1" enables wish pushes. An empty value, "0" or any other text leaves them
     * disabled.
     */
    private static boolean isWishPushEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("wishPushControll", Context.MODE_PRIVATE);
        String flag = prefs.getString("wishPushControll","");
        boolean enabled = false;
        if (!TextUtils.isEmpty(flag) && !"0".equalsIgnoreCase(flag)) {
            enabled = "1".equalsIgnoreCase(flag);
        }
        return enabled;
    }

    public static void handleWishAction(Context context, String action, String sellTime) {
        Log.i("testff", "心愿单提醒动作" + action);
        // An invalid sell time or disabled wish pushes leaves both the count and the alarm
        // untouched.
        if (!isValidSellTime(sellTime) || !isWishPushEnabled(context)) {
            return;
        }

        // An action other than open or close changes no count, but the alarm is still set or
        // cancelled from the current count.
        if ("open".equals(action)) {
            updateWishCount(context, sellTime, true);
        } else if ("close".equals(action)) {
            updateWishCount(context, sellTime, false);
        }

        scheduleWishNotice(context, sellTime);
    }

    public static boolean isDailyAlarmOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE);
        return prefs.getBoolean("is_open", false);
    }

    /**
     * Uses request code 1000 and the same intent for open and close, so cancel matches the alarm
     * that open set. Type 0 is RTC_WAKEUP.
     */
    public static void setDailyAlarm(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent localIntent = new Intent(PushNotifier.clickAction);
        localIntent.putExtra("jumeipushkey", "jm_notification_local");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1000, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if ("open".equals(action)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            long target = calendar.getTimeInMillis();
            // The target is 09:59:59 today. If that has passed, the first run moves one day later.
            // For example, a call at 14:00 first fires the next day at 09:59:59, then every
            // INTERVAL_DAY.
            if (target > System.currentTimeMillis()) {
                alarmManager.setRepeating(0, target, AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                alarmManager.setRepeating(0, target + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
            // Stores the flag isDailyAlarmOpen returns. An action other than open or close changes
            // neither the alarm nor the flag.
            SharedPreferences.Editor editor = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_open", true);
            editor.commit();
        } else if ("close".equals(action)) {
            if (alarmManager != null && pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("local_push_by_alarm", Context.MODE_PRIVATE).edit();
            editor.putBoolean("is_open", false);
            editor.commit();
        }
    }

    private static void scheduleWishNotice(Context context, String sellTime) {
        if (!isValidSellTime(sellTime)) {
            return;
        }

        // For example, sellTime "1000" means 1,000,000 ms, so the alarm is set for 880,000 ms.
        long saleTimeMillis = Long.parseLong(sellTime)*1000L;
        long advanceTime = 120000L; // 提前2分钟提醒
        // The same sell time always maps to the same code. With FLAG_UPDATE_CURRENT, a later call
        // replaces that sell time's alarm instead of adding another.
        int requestCode = requestCodeFor(context, sellTime);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Intent localIntent = new Intent(PushNotifier.clickAction);
        localIntent.putExtra("jumeipushkey", "local_wish_notice");
        localIntent.putExtra("sell_time", sellTime);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // A zero count, or push messages being off, cancels any alarm already set for this sell
        // time.
        if (hasPendingWish(context, sellTime)) {
            alarmManager.set(0, saleTimeMillis - advanceTime, pendingIntent);
        } else {
            if (alarmManager != null && pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    private static void updateWishCount(Context context, String sellTime, boolean add) {
        if (TextUtils.isEmpty(sellTime)) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Counts start at 0. A close never takes a count below 0, and the editor is committed even
        // when nothing changed.
        int count = prefs.getInt(sellTime, 0);
        if (add) {
            editor.putInt(sellTime, ++count);
        } else if (count > 0) {
            editor.putInt(sellTime, --count);
        }
        editor.commit();
    }

    /**
     * Stored codes between 10000 and 30000 are reused. Anything else, including the 0 default for
     * a new sell time, takes the next value of the shared max counter.
     */
    public static int requestCodeFor(Context context, String sellTime) {
        SharedPreferences prefs = context.getSharedPreferences("local_wish_notice_request_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int requestCode = prefs.getInt(sellTime, 0);
        if (requestCode < 10000 || requestCode > 30000) {
            // For example, with no max saved the counter reads 10000, so the sell time gets 10001
            // and max becomes 10001.
            requestCode = prefs.getInt("max", 10000);
            if (requestCode + 1 < 30000) {
                editor.putInt("max", requestCode + 1);
                editor.putInt(sellTime, requestCode + 1);
                editor.commit();
                requestCode += 1;
            } else {
                editor.putInt(sellTime, 10000);
                editor.commit();
                requestCode = 10000;
            }
        }
        return requestCode;
    }

    private static boolean hasPendingWish(Context context, String sellTime) {
        boolean result = false;
        // When push messages are off, the result is false and the stored count is left in place.
        if (AppPreferences.getInstance(context).isReceivePushMessage()) {
            SharedPreferences prefs = context.getSharedPreferences("local_wish_notice", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int pending = prefs.getInt(sellTime, 0);
            if (pending > 0) {
                result = true;
            } else {
                // A zero entry is deleted here as a side effect, so rescheduleWishNotices will not
                // see it again.
                editor.remove(sellTime);
                editor.commit();
            }
        }
        return result;
    }
}
