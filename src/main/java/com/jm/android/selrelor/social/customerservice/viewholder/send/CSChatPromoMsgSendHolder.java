/*
 * Renders a sent cash-coupon message. The text is the message content or, when that is empty, a
 * summary of the coupon amount, status and number. That summary comes from the JSON extension,
 * parsed once as CSRedEnvelopeExtensionReq and cached on mCSMsg.extension. The line and image
 * views are looked up but not changed on bind.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.req.CSRedEnvelopeExtensionReq;

public class CSChatPromoMsgSendHolder extends CSChatMsgSendHolder {

    protected FrameLayout mLayoutPromoMsg;

    protected TextView mCSPromoMsgContent;
    protected View mCSPromoMsgLine;
    protected TextView mCSPromoMsgImg;

    public CSChatPromoMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mLayoutPromoMsg = (FrameLayout) itemView.findViewById(R.id.layout_promo_msg);
        mCSPromoMsgContent = (TextView) itemView.findViewById(R.id.cs_promo_msg_content);
        mCSPromoMsgLine = itemView.findViewById(R.id.cs_promo_msg_line);
        mCSPromoMsgImg = (TextView) itemView.findViewById(R.id.cs_promo_msg_img);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        String msgContent = mCSMsg.content;

        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSRedEnvelopeExtensionReq.class);
        }

        // An extension of any other type leaves the content unchanged, even when it is empty.
        if (mCSMsg.extension instanceof CSRedEnvelopeExtensionReq) {
            CSRedEnvelopeExtensionReq bean = (CSRedEnvelopeExtensionReq) mCSMsg.extension;

            if (TextUtils.isEmpty(msgContent)) {
                // Example: amount "10", status "S" and number "C1" give "¥10现金券:S;\n券号：C1"; a null
                // field is formatted as "null".
                msgContent = String.format("¥%s现金券:%s;\n券号：%s",
                        bean.couponAmount, bean.couponStatus, bean.couponNumber);
            }
        }

        mCSPromoMsgContent.setText(msgContent);
    }
}
