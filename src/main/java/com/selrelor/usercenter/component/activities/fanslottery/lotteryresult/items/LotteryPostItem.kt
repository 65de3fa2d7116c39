/*
 * Binds a LotteryPost to a result row showing a post's title, text, counts and time, its author's
 * avatar, VIP logo and name, and a prize image. handleData writes every text and starts Glide
 * loads into the image views. Then, based on userInfo.is_winner, it picks one of two layouts: the
 * winner layout with title, prize and author, or the plain layout with only the time block.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.tool.CommonItem

class LotteryPostItem(context: Context) : CommonItem<LotteryPost>(context) {
    private val title by lazy { root.findViewById(R.id.title) as TextView }
    private val head by lazy { root.findViewById(R.id.head) as ImageView }
    private val headLayout by lazy { root.findViewById(R.id.head_layout) as ViewGroup }
    private val vip by lazy { root.findViewById(R.id.vip_logo) as ImageView }
    private val name by lazy { root.findViewById(R.id.name) as TextView }
    private val time by lazy { root.findViewById(R.id.time) as TextView }
    private val timeLayout by lazy { root.findViewById(R.id.time_layout) as ViewGroup }
    private val content by lazy { root.findViewById(R.id.content) as TextView }
    private val transpond by lazy { root.findViewById(R.id.transpond) as TextView }
    private val comment by lazy { root.findViewById(R.id.comment) as TextView }
    private val good by lazy { root.findViewById(R.id.point_good) as TextView }
    private val winner by lazy { root.findViewById(R.id.win_prize) as ImageView }


    override fun getLayoutResId(): Int {
        return R.layout.uc_item_lottery_result_post
    }

    override fun handleData(item: LotteryPost?, position: Int) {
        // A missing title falls back to the default label. In practice it is only shown in the
        // winner layout below.
        title.text  = item?.postInfo?.title?:"中奖帖子"
        content.text = item?.postInfo?.description
        transpond.text = item?.postInfo?.share_count
        comment.text = item?.postInfo?.comment_count
        good.text = item?.postInfo?.praise_count

        // This first pass hides the author block when there is no poster info. Both branches below
        // assign headLayout again, so their values are the ones that stick.
        if (item?.postUserInfo==null){
            headLayout.visibility = View.GONE
        }else{
            headLayout.visibility = View.VISIBLE
        }
        Glide.with(context).load(item?.userInfo?.winner_img).into(winner)
        time.text = item?.postInfo?.post_time
        // The avatar is circle-cropped, while the VIP logo and prize image load unchanged.
        Glide.with(context).load(item?.postUserInfo?.avatar).apply(RequestOptions.circleCropTransform()).into(head)
        Glide.with(context).load(item?.postUserInfo?.vip_logo).into(vip)
        name.text = item?.postUserInfo?.nickname
        // A null is_winner counts as not a winner, because it is compared with true. A winner with
        // postUserInfo set shows the title, the prize image and the author block, and hides the
        // time. Otherwise the title, prize image and author block are hidden, and only the time
        // layout stays visible.
        if (item?.userInfo?.is_winner==true){
            title.visibility = View.VISIBLE
            winner.visibility = View.VISIBLE
            headLayout.visibility = if (item?.postUserInfo==null) View.GONE else View.VISIBLE
            timeLayout.visibility = View.GONE
        }else{
            title.visibility = View.GONE
            winner.visibility = View.GONE
            headLayout.visibility = View.GONE
            timeLayout.visibility = View.VISIBLE
        }

    }
}
