/*
 * Binds a LotteryInfo to the lottery result info row by writing its condition and draw-time labels
 * and values and its title into text views. The views are looked up by id under root, and
 * getLayoutResId names the layout they belong to.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items

import android.content.Context
import android.widget.TextView
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.extensions.isNullOrEmpty
import com.selrelor.usercenter.component.tool.CommonItem

class LotteryInfoItem(context: Context) : CommonItem<LotteryInfo>(context) {
    /**
     * Each lookup is lazy, so it runs on first access in handleData and is then cached for every
     * later bind.
     */
    private val title by lazy { root.findViewById(R.id.title) as TextView }
    private val condition by lazy { root.findViewById(R.id.condition) as TextView }
    private val conditionTitle by lazy { root.findViewById(R.id.condition_title) as TextView }
    private val time by lazy { root.findViewById(R.id.lottery_time) as TextView }
    private val time_title by lazy { root.findViewById(R.id.lottery_time_title) as TextView }

    override fun getLayoutResId(): Int {
        return R.layout.uc_item_lottery_result_infos
    }

    override fun handleData(item: LotteryInfo?, position: Int) {
        // An empty label falls back to the default text; a missing one stays unset
        conditionTitle.text = item?.info?.condition?.text?.let { if (it.isNullOrEmpty()) "抽奖条件" else it }
        // A null anywhere in the chain passes null, which leaves the view showing no text rather
        // than text from an earlier bind.
        condition.text = item?.info?.condition?.value
        time_title.text = item?.info?.time?.text?.let { if (it.isNullOrEmpty()) "开奖时间" else it }
        time.text = item?.info?.time?.value
        title.text = item?.info?.title
    }
}
