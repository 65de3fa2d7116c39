/*
 * Click handler, written as a Kotlin function type, that opens the date/time picker and hands the
 * chosen Date to AddTimeDateCallback.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.view.View

internal class AddTimeClickHandler(private val activity: LotterySettingActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        selectDateOrTime(activity.context, block = AddTimeDateCallback(activity))
    }
}
