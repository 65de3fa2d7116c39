/*
 * Receives the Date chosen in the picker, stores it and its formatted string on the activity, then
 * shows that same string in the time label.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.view.View
import android.widget.TextView
import com.selrelor.usercenter.component.R
import java.util.Date

internal class AddTimeDateCallback(private val activity: LotterySettingActivity) : (Date) -> Unit {
    override fun invoke(it: Date) {
        activity.time = it
        activity.timeStr = formatDateAndTime(it)
        (activity.findViewById<View>(R.id.tv_time) as TextView).text = activity.timeStr
    }
}
