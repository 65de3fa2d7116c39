/*
 * Schedules a daily sale reminder through AlarmManager at a time derived from a stored preference
 * value, and handles the broadcasts that this alarm and its notification send back. startSaleAlert
 * turns the stored value into a clock time and arms the alarm. SaleAlertReceiver then posts the
 * notification and, on API 19 and later, sets the next alarm one day ahead, so the chain continues
 * on its own. Tapping the notification broadcasts to the same receiver, which opens the home page.
 * cancelSaleAlert stops the chain.
 */
package com.selrelor.usercenter.component.activities.setting

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.jm.android.selrelor.baselib.config2.ConfigFlags
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.jumeisdk.SelreLorPreference
import com.selrelor.usercenter.component.activities.redenvelope.club.showNotification
import java.util.Calendar

object SaleAlertHelper {

    private val ACTION_SHOW_NOTIFICATION = "com.jm.android.selrelor.sale_alert.shwo_notification"
    private val ACTION_CLICK_NOTIFICATION = "com.jm.android.selrelor.sale_alert.click_notification"
    /**
     * Milliseconds in one day, 86,400,000; used to push a past time to tomorrow and as the repeat
     * interval.
     */
    private val ONE_DAY = 24 * 60 * 60 * 1000L

    fun startSaleAlert(context: Context) {
        val mPreference = SelreLorPreference.getInstance(context)
        val progress = mPreference.userCenterAlertSaleTime
        setAlert(context, progressToTime(progress))
    }

    fun cancelSaleAlert(context: Context) {
        cancelAlert(context)
    }

    /**
     * Maps the stored value to a clock time today: 30 gives 10:00 and any other value gives
     * 9:(value+30), so 15 gives 9:45.
     */
    private fun progressToTime(progress: Int): Long {
        val c = Calendar.getInstance()
        c.setTimeInMillis(System.currentTimeMillis())
        c.set(Calendar.HOUR_OF_DAY, if (progress == 30) 10 else 9)
        c.set(Calendar.MINUTE, if (progress == 30) 0 else progress + 30)
        c.set(Calendar.SECOND, 0)
        return c.timeInMillis
    }


    private fun setAlert(context: Context, time: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createShowNotificationPendingIntent(context)
        // A target that has already passed today moves one day ahead; at 11:00, a 9:45 target
        // becomes 9:45 tomorrow.
        val mS = if (System.currentTimeMillis() > time) time + ONE_DAY else time
        // API 23+ uses an exact alarm that also fires while the device is idle, and API 19–22 a
        // plain exact alarm; both fire once and rely on actionShowNotification for the next one,
        // while older versions repeat daily on their own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mS, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, mS, pendingIntent)
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mS, ONE_DAY, pendingIntent)
        }
    }

    private fun cancelAlert(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling works because this rebuilds a PendingIntent equal to the scheduled one, with
        // the same receiver class, action and request code 1000.
        val pendingIntent = createShowNotificationPendingIntent(context)
        alarmManager.cancel(pendingIntent)
    }


    private fun createShowNotificationPendingIntent(context: Context): PendingIntent {
        val intent = Intent()
        intent.setClass(context, SaleAlertReceiver::class.java)
        intent.action = ACTION_SHOW_NOTIFICATION
        return PendingIntent.getBroadcast(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createClickNotificationPendingIntent(context: Context): PendingIntent {
        val intent = Intent()
        intent.setClass(context, SaleAlertReceiver::class.java)
        intent.action = ACTION_CLICK_NOTIFICATION
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun actionShowNotification(context: Context) {
        showNotification(context, "示例", getAlertSalePushMessage(context), createClickNotificationPendingIntent(context), 121212)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = createShowNotificationPendingIntent(context)
        // The next alarm is one day from now rather than at the computed slot, so its time follows
        // when this broadcast actually arrived.
        val mS = System.currentTimeMillis() + ONE_DAY
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mS, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, mS, pendingIntent)
        }
    }

    private fun actionCLickNotification(context: Context) {
        ConfigFlags.debug = false
        // NEW_TASK is required because the activity is started from a receiver's Context rather
        // than from an Activity.
        Router.create("jumeimall://page/app-main?type=home").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(context)
    }


    class SaleAlertReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null context ends the broadcast, and a null or unknown action falls through the
            // when without doing anything.
            if (context == null)
                return
            when (intent?.action) {
                ACTION_SHOW_NOTIFICATION -> actionShowNotification(context)
                ACTION_CLICK_NOTIFICATION -> actionCLickNotification(context)
            }
        }
    }

    fun getAlertSalePushMessage(context: Context): String {
        val c = Calendar.getInstance()
        c.setTimeInMillis(System.currentTimeMillis())
        c.set(Calendar.HOUR_OF_DAY, 10)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        val mPreference = SelreLorPreference.getInstance(context)
        val progress = mPreference.userCenterAlertSaleTime
        val cs = Calendar.getInstance()
        cs.setTimeInMillis(System.currentTimeMillis())
        cs.set(Calendar.HOUR_OF_DAY, if (progress + 30 == 60) 10 else 9)
        cs.set(Calendar.MINUTE, if (progress + 30 == 60) 0 else progress + 30)
        cs.set(Calendar.SECOND, 0)
        // Minutes from the alert time to 10:00 today, which works out to 30 - progress: progress
        // 10 means 9:40 and 20 minutes, progress 30 gives 0 and the already-online text, and a
        // negative result selects the time-reached text.
        val min = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) - (cs.get(Calendar.HOUR_OF_DAY) * 60 + cs.get(Calendar.MINUTE))
        var content: String = String.format("距离今日10点上新还有%d分钟，准备好抢购吧！", min)
        if (min == 0) {
            content = "今日10点特卖已上线，快来看看吧！"
        }
        if (min < 0) {
            content = "时间已到, 赶紧去抢购吧!"
        }
        return content
    }

}
