/*
 * Singleton button listener that only dismisses the hint dialog, whichever button was pressed.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.content.DialogInterface

internal object LotterySettingHintDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
