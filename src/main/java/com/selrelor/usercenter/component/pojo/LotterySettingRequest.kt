/*
 * Mutable lottery settings body with target id, type, prizes, join condition and numeric limits,
 * defaulting to empty or zero.
 */
package com.selrelor.usercenter.component.pojo

import com.selrelor.usercenter.component.activities.fanslottery.setting.PrizeSettingActivity

class LotterySettingRequest {

    var tid = ""
    var type = 0
    var prize: MutableList<PrizeSettingActivity.PrizeItem> = mutableListOf()
    var join_cond = ""
    var follow_limit = 0
    var comment_count = 0L
    var like_count = 0L
    var repost_count = 0L
    var task_time = 0L

}
