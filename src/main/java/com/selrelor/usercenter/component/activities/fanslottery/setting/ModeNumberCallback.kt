/*
 * Watches the text typed for a mode's number: leading zeros are stripped from the number field,
 * otherwise the text is parsed into the mode's number.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.widget.EditText
import android.view.View
import com.selrelor.usercenter.component.R

internal class ModeNumberCallback(private val view: View, private val mode: LotterySettingActivity.Mode) : (String) -> Unit {
    override fun invoke(text: String) {
        val tmp = (view.findViewById<View>(R.id.edit_number) as EditText).text
        // Checks the field's current text, not the argument; for example "007" becomes "7", and
        // "000" becomes empty because no non-zero character is found.
        if (tmp.startsWith('0')) {
            // Strip leading zeros; the listener fires again with the cleaned text
            (view.findViewById<View>(R.id.edit_number) as EditText).setText(tmp.find { it != '0' }?.let { tmp.subSequence(tmp.indexOf(it), tmp.length) } ?: "")
        } else {
            mode.number = text.safeLong()
        }
    }
}
