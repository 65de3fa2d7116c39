/*
 * Helpers for the red envelope club screen: pixel and dp conversion, a daily alarm that fires a
 * broadcast to WatchVideoAlarmReceiver, the phone-verification dialog, and calendar date
 * formatting. For the alarm, calcAlarmTime turns an "H:mm" string into hour and minute,
 * nextAlarmTime turns that into an instant, and scheduleWatchVideoAlarm or stopWatchVideoAlarm
 * acts on a PendingIntent rebuilt the same way each time. createDialog wires the dialog's fields
 * so each edit calls setBtStatus or setSendStatus, which read the current input through
 * checkBtEnable and checkSendEnable.
 */
package com.selrelor.usercenter.component.activities.redenvelope.club

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.ui.app.SelreLorAlertDialog
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.addTextWatcher
import com.selrelor.usercenter.component.activities.fanslottery.setting.click
import com.selrelor.usercenter.component.activities.setting.NotificationHelper
import com.selrelor.usercenter.component.pojo.GetEnvelopeNumber
import com.selrelor.usercenter.component.pojo.RedEnvelopeClubResp
import com.selrelor.usercenter.lib.captcha.Action0
import com.selrelor.usercenter.lib.captcha.CaptchaPresenter
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Divides by the system display density and truncates toward zero, so 30 px at density 3.0 gives
 * 10 dp; getPx multiplies instead.
 */
fun Int.getDp() = (this / Resources.getSystem().displayMetrics.density).toInt()
fun Int.getPx() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The Float variants keep the fraction, so 1.5f dp at density 2.0 gives 3.0f px.
 */
fun Float.getDp() = (this / Resources.getSystem().displayMetrics.density)
fun Float.getPx() = (this * Resources.getSystem().displayMetrics.density)

/**
 * 当天闹铃时间
 * @param timeStr String 时间字符串
 * @return Pair<Int, Int>  Int  hour，Int min
 */
fun calcAlarmTime(timeStr: String): Pair<Int, Int> {
    var hour = 0
    var minute = 0
    // Input without ':' gives (0, 0); only the first two parts are read, so "07:30" gives (7, 30),
    // and a non-numeric part makes parseInt throw NumberFormatException.
    if (timeStr.contains(':')) {
        val time = timeStr.split(':')
        if (time.size >= 2) {
            hour = Integer.parseInt(time[0])
            minute = Integer.parseInt(time[1])
        }
    }
    return Pair(hour, minute)
}

fun nextAlarmTime(hour: Int, minute: Int): Long {
    // Builds today's hour:minute:00 in the default time zone; if that moment has already passed,
    // one day is added, so asking for 08:30 at 09:00 gives tomorrow 08:30.
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, hour)
    calendar.set(Calendar.MINUTE, minute)
    calendar.set(Calendar.SECOND, 0)

    var nextAlarmInMilliseconds = calendar.timeInMillis
    if (nextAlarmInMilliseconds < System.currentTimeMillis()) {
        nextAlarmInMilliseconds += AlarmManager.INTERVAL_DAY
    }
    return nextAlarmInMilliseconds
}

fun scheduleWatchVideoAlarm(context: Context, nextAlarmInMilliseconds: Long) {
    // Because watchVideoIntent rebuilds an equal PendingIntent, scheduling again replaces the
    // earlier alarm and stopWatchVideoAlarm can cancel it.
    val pendingIntent = watchVideoIntent(context)
    scheduleAlarm(context, nextAlarmInMilliseconds, pendingIntent)
}

fun stopWatchVideoAlarm(context: Context) {
    val pendingIntent = watchVideoIntent(context)
    stopAlarm(context, pendingIntent)
}

private fun scheduleAlarm(context: Context, nextAlarmInMilliseconds: Long, pendingIntent: PendingIntent) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // On M and later the alarm also fires during Doze idle; KitKat through L uses setExact; older
    // levels use set. RTC_WAKEUP reads wall-clock time and wakes the device.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent)
    } else {
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmInMilliseconds, pendingIntent)
    }
}

private fun stopAlarm(context: Context, pendingIntent: PendingIntent) {
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Cancels alarms whose intent matches this one by action, component and request code.
    alarmManager.cancel(pendingIntent)
}

private fun watchVideoIntent(context: Context) =
        createPendingIntent(context, "com.jm.android.push.action.notification.WATCH_VIDEO")

fun createPendingIntent(context: Context, action: String): PendingIntent {
    val intent = Intent(action)
    // The explicit class targets WatchVideoAlarmReceiver; request code 0 with FLAG_UPDATE_CURRENT
    // reuses one PendingIntent per action and updates its extras.
    intent.setClass(context, WatchVideoAlarmReceiver::class.java)
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
}

fun showNotification(context: Context, title: String, content: String, pendingIntent: PendingIntent, id: Int) {
    NotificationHelper.showNotification(title, content, pendingIntent, id)
}

fun createDialog(verifyPhone: RedEnvelopeClubResp.VerifyPhone,
                 mobile: String,
                 uiView: RedEvnelopeClubActivityContract.UiView,
                 captchaPresenter: CaptchaPresenter<RedEvnelopeClubActivityContract.UiView>,
                 action0: Action0): VerifyDialogHolder {
    
    // hasBind is true when a mobile number was passed in; it picks the verify title over the bind
    // title and is sent as 1 or 0 to the statistics calls.
    val dialogView = LayoutInflater.from(uiView.context).inflate(R.layout.uc_dialog_verify_mobile, null)
    val holder = VerifyDialogHolder(dialogView, mobile.isNotEmpty())
    val dialog = SelreLorAlertDialog.Builder(uiView.context)
            .setView(dialogView)
            .create()
    holder.dialog = dialog
    holder.tvTitle.text = if (holder.hasBind) verifyPhone.verify else verifyPhone.bind
    //输入手机号码相关
    statisticsPhoneInputView(uiView.context)
    // Editing the number re-evaluates both buttons, since both depend on its 11-character length.
    holder.etMobile.addTextWatcher {
        setBtStatus(holder)
        setSendStatus(holder)
    }
    holder.etMobile.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) statisticsPhoneInputClick(uiView.context)
    }

    // A known number is filled in and made non-focusable so it cannot be edited; otherwise the
    // field takes focus for entry.
    when (mobile.isEmpty()) {
        true -> {
            holder.etMobile.isFocusable = true
            holder.etMobile.requestFocus()
        }
        false -> {
            holder.etMobile.isFocusable = false
            holder.etMobile.setText(mobile)
        }
    }

    //输入短信验证码相关
    statisticsSmsInputView(uiView.context, holder.hasBind.toInteger())
    holder.etMobileVerify.addTextWatcher {
        setBtStatus(holder)
    }
    holder.etMobileVerify.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) statisticsSmsInputClick(uiView.context, holder.hasBind.toInteger())
    }

    //短信发送相关
    statisticsSmsSendView(uiView.context, holder.hasBind.toInteger())
    holder.tvSendMobileVerify.click {
        statisticsSmsSendClick(uiView.context, holder.hasBind.toInteger())
        //发送短信验证码
        when (holder.llImageVerify.isVisible()) {
            false -> captchaPresenter.onSendCaptchaClicked(holder.exactMobile)
            true -> captchaPresenter.onImageDialogPositive(holder.exactMobile, holder.etImageVerify.getString())
        }
    }

    //输入图形验证码相关
    statisticsGraphicInputView(uiView.context, holder.hasBind.toInteger())
    holder.etImageVerify.addTextWatcher {
        setSendStatus(holder)
    }
    holder.etImageVerify.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) statisticsGraphicInputClick(uiView.context, holder.hasBind.toInteger())
    }

    //图形验证码刷新相关
    statisticsGraphicRefreshView(uiView.context, holder.hasBind.toInteger())

    //立即开启相关
    statisticsOpenView(uiView.context, holder.hasBind.toInteger())
    // Only runs action0; acting on the entered codes is left to that callback.
    holder.btOpen.click {
        statisticsOpenClick(uiView.context, holder.hasBind.toInteger())
        action0.call()
    }

    //弹框关闭相关
    statisticsDialogCloseView(uiView.context)
    holder.ivClose.click {
        dialog.dismiss()
        statisticsDialogCloseClick(uiView.context)
    }
    return holder
}

fun setBtStatus(holder: VerifyDialogHolder) {
    holder.btOpen.isEnabled = checkBtEnable(holder)
}

fun setSendStatus(holder: VerifyDialogHolder) {
    val enable = checkSendEnable(holder)
    holder.tvSendMobileVerify.isEnabled = enable
    // A disabled send button is drawn at half opacity.
    holder.tvSendMobileVerify.alpha = if (enable) 1f else 0.5f
}

fun checkSendEnable(holder: VerifyDialogHolder): Boolean {
    val mobile = holder.etMobile.getString()
    val imageVerify = holder.etImageVerify.getString()
    // Needs an 11-character number and, only while the image row is visible, a non-empty image
    // code; "1234567890" (10 characters) keeps sending disabled.
    return mobile.isNotEmpty() && mobile.length == 11 && (!holder.llImageVerify.isVisible() ||
            imageVerify.isNotEmpty())
}

fun checkBtEnable(holder: VerifyDialogHolder): Boolean {
    // Enabled only while the image row is hidden, the number has 11 characters and the SMS code
    // has 4 to 6; an 11-character number with a 3-character code stays disabled.
    return when {
        !holder.llImageVerify.isVisible() -> {
            val mobile = holder.etMobile.getString().length
            val mobileVerify = holder.etMobileVerify.getString().length
            mobile == 11 && (mobileVerify in 4..6)
        }
        else -> false
    }
}

fun showPacketGetDialog(context: Context, data: GetEnvelopeNumber.FinishButton) {
    statisticsSuccessGetView(context)
    SelreLorAlertDialog.Builder(context)
            .setMessage(data.desc)
            .setPositiveButton(data.buttonText) { _, _ ->
                statisticsSuccessGetClick(context)
                // The positive button routes to buttonUrl through Router.
                Router.create(data.buttonUrl).start(context)
            }.create()
            .show()
}

fun EditText.getString() = this.text.toString()

fun View.isVisible() = visibility == View.VISIBLE

/**
 * Gives 1 for true and 0 for false, the flag form the statistics calls take.
 */
fun Boolean.toInteger() = if (this) 1 else 0

fun sortCalendar(map: LinkedHashMap<String, String>): MutableList<CalendarItem> {
    val list = mutableListOf<CalendarItem>()
    // Each map entry becomes one CalendarItem, and the final order comes from CalendarItem's own
    // comparison rather than insertion order.
    map.forEach { (date, status) -> list.add(CalendarItem(date, status)) }
    list.sort()
    return list
}

/**
 * Expects yyyy-MM-dd and throws ParseException when the start of the string does not match; gives
 * "今天" for today, otherwise the zero-padded month and day joined by a dot.
 */
fun formatDate(date: String): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val parseDate = dateFormat.parse(date)
    return when {
        DateUtils.isToday(parseDate.time) -> "今天"
        else -> DateFormat.format("MM.dd", parseDate).toString()
    }
}

/**
 * Applies one visibility value to every view passed; with none it does nothing.
 */
fun setVisibilityList(visibility: Int, vararg view: View) {
    view.forEach { it.visibility = visibility }
}
