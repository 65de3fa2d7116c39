/*
 * Shows the delivery details of a lottery prize: the receiver address, the courier company and a
 * timeline of tracking steps. initPages sets the title and asks the presenter to load data with
 * lottery_id and user_id, and the presenter answers through onDataLoadSuccess or onDataLoadFailed.
 * On success, the three render methods fill the views, and then group visibility is chosen by
 * which parts of the response are empty. On failure, a no-connection empty view offers a retry
 * that repeats the same load.
 */
package com.selrelor.usercenter.component.activities.fanslottery.delivery

import android.graphics.Color
import android.support.constraint.Group
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.setting.inflate
import com.selrelor.usercenter.component.activities.fanslottery.setting.str
import com.selrelor.usercenter.component.pojo.DeliveryInfoResp
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.widget.EmptyViewType
import com.selrelor.usercenter.lib.widget.INoDataRetryCallback
import com.lzh.compiler.parceler.annotation.Arg

class DeliveryInfoActivity : UserCenterBaseActivity<DeliveryInfoActivityContract.Presenter>(), DeliveryInfoActivityContract.UiView {

    @Arg
    var title : String = ""
    @Arg
    var lottery_id : String = ""
    @Arg
    var user_id : String = ""

    override fun setLayoutId() = R.layout.uc_activity_delivery_info

    override fun onDataLoadSuccess(resp: DeliveryInfoResp) {
        dismissEmptyView()
        renderBasicInfo(resp.address)
        renderCompanyInfo(resp.logisticInfo)
        renderDeliveryInfo(resp.trackInfo)
        // Visibility by case: when logistics and tracks are both present, both groups are shown.
        // When logistics are present but there are no tracks, the company group, the empty
        // placeholder and the third divider are shown. When there are no logistics, only the
        // placeholder is shown. The render calls above run in every case, so text views are filled
        // even when their group stays hidden.
        if (!resp.logisticInfo.isEmpty() && !resp.trackInfo.isEmpty()) {
            findViewById<Group>(R.id.company_info_group)!!.visibility = View.VISIBLE
            findViewById<Group>(R.id.delivery_info_group)!!.visibility = View.VISIBLE
        } else if (!resp.logisticInfo.isEmpty() && resp.trackInfo.isEmpty()) {
            findViewById<Group>(R.id.company_info_group)!!.visibility = View.VISIBLE
            findViewById<Group>(R.id.delivery_info_group)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.empty_group)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.view_divider_3)!!.visibility = View.VISIBLE
        } else if (resp.logisticInfo.isEmpty()) {
            findViewById<LinearLayout>(R.id.empty_group)!!.visibility = View.VISIBLE
        }
    }

    override fun onDataLoadFailed() {
        // The retry callback calls the interface's default retry first and then reloads with the
        // same lottery_id and user_id.
        this.showEmptyView(EmptyViewType.NO_CONNECT,object : INoDataRetryCallback{
            override fun retry() {
                super.retry()
                getPresener().loadDeliveryInfo(lottery_id,user_id)
            }
        })
    }


    override fun initPages() {
        getNavigationBar().setTitle(title)
        getPresener().loadDeliveryInfo(lottery_id,user_id)
    }

    override fun createPresenter() = DeliveryInfoActivityContract.Presenter()

    private fun renderBasicInfo(address: DeliveryInfoResp.Address) {
        findViewById<TextView>(R.id.tv_name)!!.text = address.receiverName
        findViewById<TextView>(R.id.tv_phone)!!.text = address.hp.str()
        findViewById<TextView>(R.id.tv_address)!!.text = address.fullAddress
    }

    private fun renderCompanyInfo(logisticInfo: DeliveryInfoResp.LogisticInfo) {
        findViewById<TextView>(R.id.tv_company)!!.text = logisticInfo.name
        findViewById<TextView>(R.id.tv_phone_content)!!.text = logisticInfo.phone
        findViewById<TextView>(R.id.tv_order_content)!!.text = logisticInfo.logisticId
    }

    private fun renderDeliveryInfo(trackInfo: List<DeliveryInfoResp.TrackInfo>) {
        // Earlier nodes are cleared first, so a second successful load, for example after a retry,
        // does not append a duplicate timeline.
        findViewById<LinearLayout>(R.id.ll_delivery_container)!!.removeAllViewsInLayout()
        trackInfo.forEachIndexed { index, it ->
            val nodeView = inflate(R.layout.uc_item_delivery_info_node, findViewById<LinearLayout>(R.id.ll_delivery_container)!!)
            nodeView.findViewById<TextView>(R.id.tv_content)!!.text = it.msg
            nodeView.findViewById<TextView>(R.id.tv_time)!!.text = it.time
            // when takes the first matching branch, so index 0 wins over lastIndex. Three entries
            // are drawn as start, middle, end; two as start, end; and a single entry as a start
            // node. Only the first entry gets the darker text color.
            when (index) {
                0 -> {
                    nodeView.findViewById<TextView>(R.id.tv_content)!!.setTextColor(Color.parseColor("#ff333333"))
                    nodeView.findViewById<Group>(R.id.group_start_node)!!.visibility = View.VISIBLE
                    nodeView.findViewById<Group>(R.id.group_middle_node)!!.visibility = View.GONE
                    nodeView.findViewById<Group>(R.id.group_end_node)!!.visibility = View.GONE
                }
                trackInfo.lastIndex -> {
                    nodeView.findViewById<Group>(R.id.group_start_node)!!.visibility = View.GONE
                    nodeView.findViewById<Group>(R.id.group_middle_node)!!.visibility = View.GONE
                    nodeView.findViewById<Group>(R.id.group_end_node)!!.visibility = View.VISIBLE
                }
                else -> {
                    nodeView.findViewById<Group>(R.id.group_start_node)!!.visibility = View.GONE
                    nodeView.findViewById<Group>(R.id.group_middle_node)!!.visibility = View.VISIBLE
                    nodeView.findViewById<Group>(R.id.group_end_node)!!.visibility = View.GONE
                }
            }
            findViewById<LinearLayout>(R.id.ll_delivery_container)!!.addView(nodeView)
        }
        findViewById<LinearLayout>(R.id.ll_delivery_container)!!.requestLayout()
        findViewById<LinearLayout>(R.id.ll_delivery_container)!!.invalidate()
    }

}
