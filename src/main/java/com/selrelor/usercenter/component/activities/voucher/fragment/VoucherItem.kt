/*
 * Binds one VoucherResp.Promocards card into a row built from uc_item_voucher. handleData fills
 * the texts, reports view events, wires three click listeners and then calls updateUI. updateUI
 * picks gray or normal styling, and which button shows, from setGray and the static
 * VoucherMainActivity.isFromCustomerService flag. The expanded state is kept on the item itself
 * (explain_showing), so the switcher listener flips it and reruns updateUI. In customer-service
 * mode the send button asks for confirmation, pushes the voucher through MainPipe and finishes the
 * hosting activity.
 */
package com.selrelor.usercenter.component.activities.voucher.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.jm.android.selrelor.baselib.tools.AppContextHolder
import com.selrelor.protocol.pipe.MainPipe
import com.selrelor.protocol.pipe.core.PipeManager
import com.selrelor.usercenter.component.R
import com.selrelor.usercenter.component.activities.voucher.VoucherMainActivity
import com.selrelor.usercenter.component.pojo.CustomerServicePromo
import com.selrelor.usercenter.component.pojo.VoucherResp
import com.selrelor.usercenter.component.tool.CommonItem
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity
import com.selrelor.usercenter.lib.tools.Spanny
import me.grantland.widget.AutofitTextView

class VoucherItem(context: Context) : CommonItem<VoucherResp.Promocards>(context) {

    /**
     * Each view is found in root on first access and then reused, so all of these depend on the
     * layout that CommonItem inflates.
     */
    private val price: AutofitTextView by lazy { root.findViewById<View>(R.id.price) as AutofitTextView }
    private val title: TextView by lazy { root.findViewById<View>(R.id.title) as TextView }
    private val condition: TextView by lazy { root.findViewById<View>(R.id.condition) as TextView }
    private val expiryDate: TextView by lazy { root.findViewById<View>(R.id.expiry_date) as TextView }
    private val explains: TextView by lazy { root.findViewById<View>(R.id.voucher_explains) as TextView }
    private val switcher: ImageView by lazy { root.findViewById<View>(R.id.show_detail_switcher) as ImageView }
    private val invalid: ImageView by lazy { root.findViewById<View>(R.id.invalid) as ImageView }
    private val toUsed: Button by lazy { root.findViewById<View>(R.id.to_used) as Button }
    private val detailTitle: TextView by lazy { root.findViewById<View>(R.id.show_detail_title) as TextView }
    private val btSend: Button by lazy { root.findViewById<View>(R.id.bt_send) as Button }

    /**
     * Both branches set the same views' colors and visibility, so nothing from an earlier card is
     * left on screen when a row is bound again.
     */
    private fun updateUI(item: VoucherResp.Promocards) {
        if (item.setGray == 1) {
            val disable = Color.parseColor("#BBBBBB")
            price.setTextColor(disable)
            title.setTextColor(disable)
            condition.setTextColor(disable)
            expiryDate.setTextColor(disable)
            detailTitle.setTextColor(disable)
            explains.setTextColor(disable)
            switcher.setImageResource(R.drawable.voucher_open_disable)
            toUsed.visibility = View.GONE
            invalid.visibility = View.VISIBLE
            // The send button shows even on a grayed card in customer-service mode, while toUsed
            // stays hidden.
            if (VoucherMainActivity.isFromCustomerService) {
                btSend.visibility = View.VISIBLE
            } else {
                btSend.visibility = View.GONE
            }

        } else {
            price.setTextColor(AppContextHolder.getApplicationContext().resources.getColor(R.color.selrelor_red))
            title.setTextColor(AppContextHolder.getApplicationContext().resources.getColor(R.color.selrelor_black))
            condition.setTextColor(AppContextHolder.getApplicationContext().resources.getColor(R.color.selrelor_gray_6))
            // The expiry color comes from the item's timeStyle, and "#888888" is used when
            // timeStyle or its color is null.
            expiryDate.setTextColor(Color.parseColor(item.timeStyle?.color ?: "#888888"))
            detailTitle.setTextColor(AppContextHolder.getApplicationContext().resources.getColor(R.color.selrelor_gray_3))
            explains.setTextColor(AppContextHolder.getApplicationContext().resources.getColor(R.color.selrelor_gray_3))
            switcher.setImageResource(R.drawable.voucher_open)
            if (VoucherMainActivity.isFromCustomerService) {
                btSend.visibility = View.VISIBLE
                toUsed.visibility = View.GONE
            } else {
                btSend.visibility = View.GONE
                toUsed.visibility = View.VISIBLE
            }
            invalid.visibility = View.GONE
        }
        // This check runs for gray and normal cards alike. A rotation of 180 flips the arrow while
        // the details are open.
        if (item.explain_showing) {
            explains.visibility = View.VISIBLE
            switcher.rotation = 180f
        } else {
            explains.visibility = View.GONE
            switcher.rotation = 0f
        }
    }

    /**
     * A null item binds nothing, so the views keep whatever they showed before.
     */
    override fun handleData(item: VoucherResp.Promocards?, position: Int) {
        item?.let {
            // The yuan sign is drawn at 11 dip, followed by effect_params. For example, "10" shows
            // as "￥10".
            val spanny = Spanny().append("￥", AbsoluteSizeSpan(11, true))
            price.setText(spanny.append(it.effect_params ?: ""))
            title.setText(it.scope_name ?: "")
            condition.setText(it.minimal_order_amount_text ?: "")
            expiryDate.setText(it.timeStyle?.text ?: "")
            detailTitle.setText(it.source ?: "查看详情")
            // Each detail becomes a "name:value" line, and the last trailing newline is removed.
            // For example, entries a/1 and b/2 give "a:1\nb:2". A null or empty list gives empty
            // text.
            var builder = StringBuilder()
            it.show_detail?.forEach {
                builder.append(it.name + ":" + it.value + "\n")
            }
            if (builder.isNotEmpty()) {
                builder.deleteCharAt(builder.lastIndex)
            }
            explains.setText(builder)
            var glide = Glide.with(context)
            // A null markIcon is loaded as an empty string. The image only shows when updateUI
            // makes invalid visible.
            glide.load(it.markIcon ?: "").into(invalid)

            // View events are sent on every bind, so binding the same card again reports it again.
            EventBuilder.sendEvent("view_material", it.show_detail_materialData, context)
            // The listeners are replaced on each bind and capture this item, so a tap always acts
            // on the card that was bound last.
            switcher.setOnClickListener {
                item.explain_showing = !item.explain_showing
                updateUI(item)
                EventBuilder.sendEvent("click_material", item.show_detail_materialData, context)
            }
            EventBuilder.sendEvent("view_material", it.materialData, context)
            toUsed.setOnClickListener {
                Router.create(item.promocard_url).start(context)
                EventBuilder.sendEvent("click_material", item.materialData, context)
            }
            btSend.setOnClickListener {
                sendVoucher(item)
            }
            // This runs after the listeners are set, so the first styling already reflects this
            // item's state.
            updateUI(item)
        }
    }

    /**
     * This only works when the context is a UserCenterBaseActivity; otherwise the tap does
     * nothing. Confirming sends the voucher and then dismisses the dialog, and cancelling only
     * dismisses it.
     */
    private fun sendVoucher(item: VoucherResp.Promocards) {
        val ucActivity = context as? UserCenterBaseActivity<*>
        ucActivity?.showJMDialog("小美提示", "要发送这条现金券信息吗？", "发送",
                DialogInterface.OnClickListener { di, i ->
                    sendVoucherImp(item)
                    di.dismiss()
                }
                , "取消", DialogInterface.OnClickListener { di, i ->
            di.dismiss()
        }
        )
    }

    private fun sendVoucherImp(item: VoucherResp.Promocards) {
        // Four fields of the card form the message payload.
        val customerServicePromo = CustomerServicePromo(item.effect_params, item.status,
                item.card_no, item.description)
        PipeManager.get<MainPipe>(MainPipe::class.java).sendBottomMsg(context, 336, customerServicePromo)
        // After sending, the hosting activity is finished when the context is an Activity.
        val activity = context as? Activity
        activity?.finish()
    }

    override fun getLayoutResId() = R.layout.uc_item_voucher
}
