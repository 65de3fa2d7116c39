/*
 * Binds an outgoing product card in the customer-service chat and wires its two taps. On each
 * bind, doViewHolderOperation reads the message's extension, parsing expendField into
 * CSProductExtensionReq when none is cached, then fills the image, name and price. Tapping the
 * card opens goodsUrl through Router and, depending on JmCSManager's state, updates the float view
 * and appraise star. Tapping the status view posts a SendProductEvent carrying the same request on
 * the default EventBus. Both listeners capture the request of the message bound at that moment, so
 * each rebind replaces them.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.android.imageloadercompact.CompactImageView
import com.android.imageloadercompact.ImageLoader2
import com.jm.android.selrelor.R
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.social.customerservice.JmCSChatIM
import com.jm.android.selrelor.social.customerservice.bean.req.CSProductExtensionReq
import com.jm.android.selrelor.social.customerservice.utils.JmCSManager
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatTimeHolder
import com.selrelor.usercenter.component.tool.DoubleClickChecker

import org.greenrobot.eventbus.EventBus

class CSChatLocalProductMsgSendHolder(view: View, context: Context) : CSChatTimeHolder(view, context) {

    var llSendLocalProduct: View = view.findViewById(R.id.ll_send_local_product) //商品

    var csSendLocalProductImage: CompactImageView = view.findViewById(R.id.cs_send_local_product_image) as CompactImageView

    var csSendLocalProductContent: TextView = view.findViewById(R.id.cs_send_local_product_content) as TextView

    var csSendLocalProductPrice: TextView = view.findViewById(R.id.cs_send_local_product_price) as TextView

    var csSendLocalProductStatus: TextView = view.findViewById(R.id.cs_send_local_product_status) as TextView//发送按钮


    /**
     * Wrapper posted on the default EventBus; req stays null until the status-view tap fills it
     * just before posting.
     */
    class SendProductEvent {
        var req: CSProductExtensionReq? = null
    }

    override fun doViewHolderOperation() {
        super.doViewHolderOperation()
        // expendField is parsed once and the result is cached on the message, so rebinding skips
        // the JSON parse. If the field is empty or parses to another type, the click listeners are
        // cleared, and a recycled holder keeps the previous message's views.
        if (mCSMsg!!.extension == null && !TextUtils.isEmpty(mCSMsg!!.expendField)) {
            mCSMsg!!.extension = JSON.parseObject(mCSMsg!!.expendField, CSProductExtensionReq::class.java)
        }
        if (mCSMsg!!.extension is CSProductExtensionReq) {
            val req: CSProductExtensionReq = mCSMsg!!.extension as CSProductExtensionReq
            ImageLoader2.getInstance().displayImage(req.goodsImage, csSendLocalProductImage)
            csSendLocalProductContent.text = req.goodsName
            // The price is the yen sign followed by the templated goodsPrice, so a goodsPrice of
            // 39.9 shows as ¥39.9.
            csSendLocalProductPrice.text = "\u00a5${req.goodsPrice}"
            llSendLocalProduct.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Drops taps that DoubleClickChecker reports as too quick, so a double tap
                    // opens the page only once.
                    if (DoubleClickChecker.isFastDoubleClick()) {
                        return
                    }
                    // An empty goodsUrl makes the tap do nothing, including the float view and
                    // star updates below.
                    if (!TextUtils.isEmpty(req.goodsUrl)) {
                        Router.create(req.goodsUrl).withFlags(603979776).start(mContext)
                        // The float view and appraise star are touched only when getCSState() is
                        // below 7, and only after routing has started.
                        if (JmCSManager.getCSState() < 7) {
                            JmCSManager.getInstance(mContext).showFloatView(false)
                            JmCSChatIM.getInstance(mContext).updateAppraiseStar()
                        }
                    }
                }
            })
            // This listener has no double-click guard: each tap posts a fresh SendProductEvent, so
            // two quick taps post two events.
            csSendLocalProductStatus.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val sendProductEvent = SendProductEvent()
                    sendProductEvent.req = req
                    EventBus.getDefault().post(sendProductEvent)
                }
            })
        } else {
            llSendLocalProduct.setOnClickListener(null)
            csSendLocalProductStatus.setOnClickListener(null)
        }
    }
}
