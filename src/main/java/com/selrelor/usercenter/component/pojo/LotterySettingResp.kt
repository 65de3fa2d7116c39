/*
 * Models a lottery settings response holding prize limits, join conditions and tip strings. Its
 * 0/1 int flags are read as booleans, and each JoinCond maps its numeric value to a cached Mode on
 * demand.
 */
package com.selrelor.usercenter.component.pojo

import com.jm.android.jumeisdk.entity.BaseRsp
import com.selrelor.usercenter.component.activities.fanslottery.setting.LotterySettingActivity.Mode

class LotterySettingResp : BaseRsp() {
    var follow_open = 0
    var content = ""
    var prize: Prize = Prize()
    var join_cond: List<JoinCond> = mutableListOf()
    var agreement_url = ""
    var tips: Tips = Tips()

    /**
     * Only a value of exactly 1 counts as open; any other value reads as false.
     */
    val isFollowOpen: Boolean
        get() {
            return follow_open == 1
        }

    class BuyGoods {
        var selected_open = 0
        var column_open = 0
    }

    class Type {
        var value = 0
        var text = ""
    }

    class Prize {
        var limit = 0
        var winner_num_limit = 0
        var tips = ""
        var type: List<Type> = mutableListOf()
    }

    class JoinCond {
        var mode: Mode? = null
        var selected = 0
        var value = 0
        var text = ""

        val isSelected: Boolean
            get() {
                return selected == 1
            }

        /**
         * Values 1, 2, 4 and 8 give Buy, Forward, Like and Comment, and any other value, such as
         * 3, throws IllegalStateException. The result is cached, so later changes to value are
         * ignored.
         */
        fun mapMode(): Mode {
            if (mode == null) {
                mode = when(value) {
                    1 -> Mode.Buy()
                    2 -> Mode.Forward()
                    4 -> Mode.Like()
                    8 -> Mode.Comment()
                    else -> error("This should never happen!")
                }
            }
            return mode!!
        }
    }

    class Tips {
        var timing_exceed_max_day = ""
        var quantity_exceed_max_day = ""
    }
}
