/*
 * Binds an outgoing product message that has no actions: it reuses CSChatMsgSendHolder's binding,
 * then fills the product image, name and price from the message extension.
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
import com.jm.android.selrelor.social.customerservice.bean.req.CSProductExtensionReq

class CSChatProductMsgSendHolder(view: View, context: Context) : CSChatMsgSendHolder(view, context) {

    var llSendProduct: View = view.findViewById(R.id.ll_send_product) //商品

    var csSendProductImage: CompactImageView = view.findViewById(R.id.cs_send_product_image) as CompactImageView

    var csSendProductContent: TextView = view.findViewById(R.id.cs_send_product_content) as TextView

    var csSendProductPrice: TextView = view.findViewById(R.id.cs_send_product_price) as TextView

    override fun doViewHolderOperation() {
        super.doViewHolderOperation()
        // Parses expendField into CSProductExtensionReq only when no extension is cached yet, and
        // stores the result on the message for later binds.
        if (mCSMsg!!.extension == null && !TextUtils.isEmpty(mCSMsg!!.expendField)) {
            mCSMsg!!.extension = JSON.parseObject(mCSMsg!!.expendField, CSProductExtensionReq::class.java)
        }
        // If the extension is missing or of another type, none of the three views is set, so a
        // recycled holder keeps the previous message's product. Unlike the local product holder,
        // this one attaches no click listeners.
        if (mCSMsg!!.extension is CSProductExtensionReq) {
            val req: CSProductExtensionReq = mCSMsg!!.extension as CSProductExtensionReq
            ImageLoader2.getInstance().displayImage(req.goodsImage, csSendProductImage)
            csSendProductContent.text = req.goodsName
            // Uses the same yen-prefixed format as the local product card, so a goodsPrice of 39.9
            // shows as ¥39.9.
            csSendProductPrice.text = "\u00a5${req.goodsPrice}"
        }
    }
}
