/*
 * Sends a click_material event for the settingLottery page with the given material id, blank name,
 * link, order and position, and the flag as is_success.
 */
package com.selrelor.usercenter.component.activities.fanslottery.setting

import android.content.Context
import com.jm.android.selrelor.baselib.statistics.EventBuilder

fun statisticsClick(context: Context, id: String, flag: String) {
    EventBuilder.create("click_material")
            .setMaterialId(id)
            .setMaterialName("")
            .setMaterialPage("settingLottery")
            .setMaterialLink("")
            .setMaterialOrder("")
            .setMaterialPosition("")
            .setParams("is_success=$flag")
            .send(context)
}
