/*
 * Renders a chat row that shows a product card (image, name, price) taken from the message's
 * extension. The JSON in expendField is parsed into a CSProductExtensionReq only when extension is
 * still null, and the result is stored back on the message. Tapping the card opens the product's
 * goodsUrl through Router. Tapping the status view posts a SendProductEvent on the default
 * EventBus, leaving whatever send step follows to its subscribers.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send

import android.content.Context
import android.content.Intent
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

/**
 * DESC: 客服聊天通用商品信息holder
 */
class CSChatHeadProductMsgSendHolder(view: View, context: Context) : CSChatTimeHolder(view, context) {

    lateinit var llSendLocalProduct: View
    lateinit var csSendLocalProductImage: CompactImageView
    lateinit var csSendLocalProductContent: TextView
    lateinit var csSendLocalProductPrice: TextView
    lateinit var csSendLocalProductStatus: TextView

    init {
        llSendLocalProduct = view.findViewById(R.id.ll_send_local_product)
        csSendLocalProductImage = view.findViewById(R.id.cs_send_local_product_image) as CompactImageView
        csSendLocalProductContent = view.findViewById(R.id.cs_send_local_product_content) as TextView
        csSendLocalProductPrice = view.findViewById(R.id.cs_send_local_product_price) as TextView
        csSendLocalProductStatus = view.findViewById(R.id.cs_send_local_product_status) as TextView
    }

    override fun doViewHolderOperation() {
        super.doViewHolderOperation()
        // The parsed object is stored back on mCSMsg, so later binds of the same message skip JSON
        // parsing. An empty expendField leaves extension null, which leads to the else branch
        // below.
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSProductExtensionReq::class.java)
        }
        val extension = mCSMsg.extension
        // Views are bound only when the extension is a CSProductExtensionReq. A null or other type
        // clears the click listeners and leaves the row's other views untouched.
        if (extension is CSProductExtensionReq) {
            ImageLoader2.getInstance().displayImage(extension.goodsImage, csSendLocalProductImage)
            csSendLocalProductContent.text = extension.goodsName
            // For example, a goodsPrice of "99" shows as "¥99".
            csSendLocalProductPrice.text = "¥" + extension.goodsPrice
            llSendLocalProduct.setOnClickListener {
                // Taps that come too soon after the previous one are ignored, so the route is not
                // started twice.
                if (DoubleClickChecker.isFastDoubleClick().not()) {
                    if (!TextUtils.isEmpty(extension.goodsUrl)) {
                        Router.create(extension.goodsUrl)
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .start(mContext)
                        // Only when getCSState() is below 7 are showFloatView(false) and
                        // updateAppraiseStar() called after the route starts. Otherwise the tap
                        // just navigates.
                        if (JmCSManager.getCSState() < 7) {
                            JmCSManager.getInstance(mContext).showFloatView(false)
                            JmCSChatIM.getInstance(mContext).updateAppraiseStar()
                        }
                    }
                }
            }
            csSendLocalProductStatus.setOnClickListener {
                val sendProductEvent = SendProductEvent();
                // The event carries the same extension object the card was bound from.
                sendProductEvent.req = extension
                EventBus.getDefault().post(sendProductEvent)
            }
        } else {
            llSendLocalProduct.setOnClickListener(null)
            csSendLocalProductStatus.setOnClickListener(null)
        }
    }

    /**
     * Holds the product request that is posted on EventBus. req stays null until the click handler
     * sets it.
     */
    class SendProductEvent {
        var req: CSProductExtensionReq? = null
    }
}
