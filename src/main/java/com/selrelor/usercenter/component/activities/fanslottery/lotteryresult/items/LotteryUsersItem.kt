/*
 * Binds one lottery-result card showing the prize, the winner count and the first winner, with
 * fixed fallback labels when the server sends no text. Views are looked up lazily from root on
 * first use. handleData then fills them from item.info and shows either the winner row or the
 * no-winner tip. Clicking the winner row routes to winner_user_list.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.extensions.isNullOrEmpty
import com.selrelor.usercenter.component.pojo.LotteryResultInfo
import com.selrelor.usercenter.component.tool.CommonItem

class LotteryUsersItem(context: Context) : CommonItem<LotteryUsers>(context) {

    /**
     * Each lazy view is found once, on first access, so root must be available before handleData
     * first runs.
     */
    private val title: TextView by lazy {
        root.findViewById(R.id.title) as TextView
    }

    private val name: TextView by lazy {
        root.findViewById(R.id.name) as TextView
    }

    private val userLayout: ViewGroup by lazy {
        root.findViewById(R.id.user_layout) as ViewGroup
    }

    private val head: ImageView by lazy {
        root.findViewById(R.id.head) as ImageView
    }

    private val prize: TextView by lazy {
        root.findViewById(R.id.prize) as TextView
    }

    private val prizeTitle: TextView by lazy {
        root.findViewById(R.id.prize_title) as TextView
    }

    private val prizeNumber: TextView by lazy {
        root.findViewById(R.id.prize_num) as TextView
    }

    private val prizeNumberTitle: TextView by lazy {
        root.findViewById(R.id.prize_num_title) as TextView
    }

    private val usersTitle: TextView by lazy {
        root.findViewById(R.id.users_title) as TextView
    }

    private val noUserTip: TextView by lazy {
        root.findViewById(R.id.no_user_tip) as TextView
    }

    override fun getLayoutResId(): Int = R.layout.uc_item_lottery_result_users

    override fun handleData(item: LotteryUsers, position: Int) {
        // 中奖信息卡片标题 或者 “中奖信息”
        title.text = item.info?.title ?: "中奖信息"

        // 奖品 或者 “奖品”
        prizeTitle.text = item.info?.award?.text ?: "奖品:"
        // The value has no fallback, so a missing award leaves this text empty.
        prize.text = item.info?.award?.value

        // “中奖人数” 或者 “中奖人数”
        prizeNumberTitle.text = item.info?.winner_nums?.text ?: "中奖人数:"
        // 中奖人数
        prizeNumber.text = item.info?.winner_nums?.value

        // 无中奖用户时，提示内容
        noUserTip.text = item.info?.no_winner_text

        // Only the first winner is shown. For example, a list of three winners yields just element
        // 0, and a null or empty list gives null.
        val single = when {
            item.info?.winner_list?.list?.isNotEmpty() == true -> item.info?.winner_list?.list?.get(0)
            else -> null
        }
        name.text = single?.nickname
        // Avatars are cropped to a circle, and the load is issued even when no winner exists.
        Glide.with(context).load(single?.avatar).apply(RequestOptions.circleCropTransform()).into(head)
        usersTitle.text = item.info?.winner_list?.text ?: "中奖名单:"
        // Both visibilities are set on every bind, so exactly one of the winner row and the tip is
        // visible.
        if (!single.isNullOrEmpty()) {
            userLayout.visibility = View.VISIBLE
            noUserTip.visibility = View.GONE
        } else {
            userLayout.visibility = View.GONE
            noUserTip.visibility = View.VISIBLE
        }
        // Each bind replaces the previous listener, so a click uses the most recently bound item.
        userLayout.setOnClickListener {
            Router.create(item.info?.winner_user_list).start(context)
        }
    }
}
