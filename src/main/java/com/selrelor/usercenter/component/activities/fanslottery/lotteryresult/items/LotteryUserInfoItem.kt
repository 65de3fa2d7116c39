/*
 * Binds one fans-lottery winner row. It loads the avatar and VIP badge as circles with Glide, then
 * sets the name and id, and shows the address block only when address_info exists. The action
 * button routes to address_info.action. When the type is "edit_logistics", a result callback is
 * attached; on RESULT_OK it rewrites address_info in place to a view-logistics state and rebinds
 * the row through handleData.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.haoge.easyandroid.easy.c
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.pojo.LotteryUserList
import com.selrelor.usercenter.component.tool.CommonItem
import com.selrelor.usercenter.lib.tools.FastClickFilter

/**
 * 粉丝抽奖结果
 * */
class LotteryUserInfoItem(context: Context) : CommonItem<LotteryUserList.Winner>(context) {

    /**
     * Each view is looked up once on first access and reused on every later handleData call.
     */
    val head: ImageView by lazy {
        root.findViewById<View>(R.id.head) as ImageView
    }

    val vip: ImageView by lazy {
        root.findViewById<View>(R.id.vip_logo) as ImageView
    }

    val name: TextView by lazy {
        root.findViewById<View>(R.id.name) as TextView
    }

    val userId: TextView by lazy {
        root.findViewById<View>(R.id.user_id) as TextView
    }

    val addressLayout: ViewGroup by lazy {
        root.findViewById<View>(R.id.address_layout) as ViewGroup
    }

    val status: TextView by lazy {
        root.findViewById<View>(R.id.status_text) as TextView
    }

    val action: TextView by lazy {
        root.findViewById<View>(R.id.action_text) as TextView
    }

    override fun getLayoutResId(): Int {
        return R.layout.uc_item_lottery_user_list
    }

    override fun handleData(item: LotteryUserList.Winner?, position: Int) {
        Glide.with(context).load(item?.head_img).apply(RequestOptions.circleCropTransform()).into(head)
        Glide.with(context).load(item?.vip_logo).apply(RequestOptions.circleCropTransform()).into(vip)
        name.text = item?.name
        userId.text = item?.user_id
        // When address_info is null the whole block is hidden, and the status and action texts are
        // set to null.
        addressLayout.visibility = if (item?.address_info != null) View.VISIBLE else View.GONE
        status.text = item?.address_info?.status_text
        action.text = item?.address_info?.button_text
        // Only "edit_logistics" gets a callback; for any other type, result is null and Router
        // starts with no result callback.
        val result = if (item?.address_info?.type == "edit_logistics") {
            object : ActivityResultParceler() {
                override fun onResult(resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        val result =
                            c.a.a(data?.extras).a<String>("lottery_id", StringTypeToken(String::class.java).getType())
                        // 手动调整数据
                        val uri = Uri.parse("jumeimall://page/fans_lottery/view_address")
                            .buildUpon()
                            .appendQueryParameter("lottery_id", result)
                            .appendQueryParameter("title", "物流信息")
                            .appendQueryParameter("user_id", item?.winner_uid)
                            .build()
                            .toString()
                        // This mutates the Winner itself, so the new state stays with the item.
                        // Because type becomes "view_logistics", the rebind below builds no
                        // callback.
                        item?.address_info?.apply {
                            button_text = "查看物流信息"
                            status_text = "已填写收货信息"
                            action = uri
                            type = "view_logistics"
                        }
                        // Rebinding refreshes the texts and installs a listener that routes to the
                        // new view_address uri.
                        handleData(item, position)
                    }
                }

            }
        } else {
            null
        }
        // The listener is replaced on every bind, so it captures the current item and callback.
        action.setOnClickListener(View.OnClickListener {
            if (!FastClickFilter.filter()) {
                Router.create(item?.address_info?.action).withParcelCallback(result).start(context)
            }
        })
    }
}
