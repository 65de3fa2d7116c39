/*
 * Shows a lottery result screen: a list of post, info and user rows, plus a bottom bar for
 * choosing and binding a delivery address. initPages attaches the list adapter and asks the
 * presenter to query by lotteryId, and the presenter answers through onQueryList and
 * onQueryAddress. The submit button first opens a routed page with addressResultCallback attached.
 * When that page returns an address, the bar shows it and submit becomes a
 * confirm-then-bindAddress step. onBindAddressSuccess then locks the address and turns submit into
 * a plain link. addressId is the state shared by these steps.
 */
package com.selrelor.usercenter.component.activities.fanslottery.lotteryresult

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.haoge.easyandroid.easy.c
import com.haoge.easyandroid.easy.m
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler
import com.jm.android.selrelor.baselib.router.Router
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryInfo
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryInfoItem
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryPost
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryPostItem
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryUsers
import com.selrelor.usercenter.component.activities.fanslottery.lotteryresult.items.LotteryUsersItem
import com.selrelor.usercenter.component.pojo.AddressResp
import com.selrelor.usercenter.component.pojo.LotteryResultInfo
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.Serializable

@NBSInstrumented
class LotteryResultActivity: UserCenterBaseActivity<LotteryResultPresenter>(), LotteryResultView {

    /**
     * Named recyclerView but holds a ListView. Like the lookups below it is resolved lazily on
     * first use, so it must not be touched before the layout from setLayoutId is in place, or the
     * cast throws.
     */
    private val recyclerView: ListView by lazy { findViewById<View>(R.id.lottery_result_list) as ListView }

    internal val addressLayout by lazy { findViewById<View>(R.id.address_layout)!! }
    internal val address: TextView by lazy { findViewById<View>(R.id.address) as TextView }
    internal val tel: TextView by lazy { findViewById<View>(R.id.tel) as TextView }
    internal val submit: Button by lazy { findViewById<View>(R.id.submit) as Button }

    /**
     * Stays "" unless set elsewhere. It is used as the query key, in bindAddress and as the
     * lottery_id extra.
     */
    @com.haoge.easyandroid.easy.a_2(a = "lottery_id")
    var lotteryId = ""

    /**
     * Null until onQueryAddress or a picked address fills it. It is read at click time, so the
     * latest value is what gets sent.
     */
    var addressId:String? = null

    private val adapter by lazy {
        // getItemType maps each row model to a string key and createItem maps that key to its item
        // view, so both whens must change together; for example a LotteryUsers element gives
        // "user", which gives LotteryUsersItem.
        object : kale.adapter.a_2<Any>(null, 4){
            override fun createItem(type: Any?): kale.adapter.item.AdapterItem<*> {
                return when(type){
                    "post" -> LotteryPostItem(this@LotteryResultActivity)
                    "info" -> LotteryInfoItem(this@LotteryResultActivity)
                    "user" -> LotteryUsersItem(this@LotteryResultActivity)
                    else -> {
                        // Any key other than the three strings lands here, including the exception
                        // object returned for unknown models.
                        throw IllegalArgumentException("No Such Item")
                    }
                }
            }

            override fun getItemType(t: Any?): Serializable {
                return when(t){
                    is LotteryPost -> "post"
                    is LotteryInfo -> "info"
                    is LotteryUsers -> "user"
                    else -> {
                        // unknown items get an exception object as their type, which createItem rejects
                        IllegalArgumentException("No such item")
                    }
                }
            }

        }
    }

    /**
     * Ignores every other result code, and intents without the extra, leaving the screen
     * unchanged.
     */
    private val addressResultCallback = object: ActivityResultParceler(){
        override fun onResult(resultCode: Int, data: Intent?) {
            // 3333: the address page returned a picked address under "addressObj"
            if(resultCode == 3333) {
                data?.takeIf { it.hasExtra("addressObj") }?.let {
                    val addressInfo: AddressResp.AddressInfo?  = c.a.a(it.extras).a("addressObj", object : m<AddressResp.AddressInfo>(AddressResp.AddressInfo::class.java) {}.type) as AddressResp.AddressInfo?
                    addressInfo?.let {
                        // Replaces the id from the query, so a later bindAddress sends the picked
                        // address.
                        addressId = addressInfo.address_id
                        submit.text = "提交收货信息"
                        addressLayout.visibility = View.VISIBLE
                        address.text = addressInfo.structured_address
                        tel.text = addressInfo.hp
                        // Reopens the address list with the current address preselected. Inside
                        // this lambda `this` is still the callback object, so a new pick reruns
                        // this block and refreshes the bar.
                        addressLayout.setOnClickListener {
                            Router.create("jumeimall://page/account/setting/address_list")
                                    .withParcelCallback(this)
                                    .withExtras(c.a.a(null).a("defaultSelectAddrId" to addressInfo.address_id).a())
                                    .start(this@LotteryResultActivity)
                        }
                        // Only the positive dialog button binds; cancelling leaves everything as
                        // is.
                        submit.setOnClickListener {
                            showJMDialog(null, "请确认收货信息，确认后不可修改", "确定", DialogInterface.OnClickListener { _, _ ->
                                presener.bindAddress(lotteryId, addressId)
                            }, "取消", null)
                        }
                    }
                }

            }
        }

    }

    /**
     * Clearing the address click stops any change after binding. Submit now just opens the route
     * it was given.
     */
    override fun onBindAddressSuccess(text: String, jumeimall: String) {
        addressLayout.setOnClickListener(null)
        submit.text = text
        submit.setOnClickListener {
            Router.create(jumeimall).start(this@LotteryResultActivity)
        }
    }

    override fun setLayoutId(): Int = R.layout.uc_activity_lotter_result

    /**
     * The adapter is attached before the query so onQueryList has a target.
     */
    override fun initPages() {
        recyclerView.adapter = adapter
        presener.query(lotteryId)

    }

    override fun onQueryAddress(addressInfo: LotteryResultInfo.AddressInfo, isWinner: Boolean) {
        addressId = addressInfo.address_id
        findViewById<View>(R.id.bottom_layout)!!.visibility = View.VISIBLE
        submit.text = addressInfo.text
        // Hides the address row when the address is null or empty, while the submit bar is always
        // shown.
        addressLayout.visibility = if (addressInfo.address.isNullOrEmpty()) View.GONE else View.VISIBLE
        address.text = addressInfo.address
        tel.text = addressInfo.tel
        // Opens the server-given action with both ids and registers addressResultCallback, so a
        // returned address switches the bar into the confirm flow.
        submit.setOnClickListener {
            Router.create(addressInfo.action).withExtras(c.a.a(null).a("lottery_id" to lotteryId, "address_id" to addressId).a())
                    .withParcelCallback(addressResultCallback)
                    .start(this@LotteryResultActivity)
        }
    }

    /**
     * Replaces the whole list and redraws it; nothing is merged.
     */
    override fun onQueryList(list: List<Any>) {
        adapter.setData(list)
        adapter.notifyDataSetChanged()
    }

    override fun createPresenter(): LotteryResultPresenter = LotteryResultPresenter()

}
