/*
 * Binds a received coupon message by turning its CSRedEnvelopeExtensionReq extension into two
 * lines of text: amount and status, then coupon number. When no extension is set yet, it is parsed
 * from the message's expendField JSON on first bind.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.receive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.req.CSRedEnvelopeExtensionReq;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;

public class CSChatPromoMsgReceiveHolder extends CSChatAvatarHolder {
    protected FrameLayout mLayoutPromoMsg;
    protected TextView    mCSPromoMsgContent;
    protected View        mCSPromoMsgLine;
    protected TextView    mCSPromoMsgImg;

    public CSChatPromoMsgReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mLayoutPromoMsg = (FrameLayout) itemView.findViewById(R.id.layout_promo_msg);
        mCSPromoMsgContent = (TextView) itemView.findViewById(R.id.cs_promo_msg_content);
        mCSPromoMsgLine = itemView.findViewById(R.id.cs_promo_msg_line);
        mCSPromoMsgImg = (TextView) itemView.findViewById(R.id.cs_promo_msg_img);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        // The parsed object is stored back on mCSMsg, so later binds of the same message skip
        // parsing; an extension that is already set is never replaced from expendField.
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            //从 expendField 解析扩展信息
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSRedEnvelopeExtensionReq.class);
        }

        // Also guards against a null extension when expendField was empty. The content is then
        // cleared.
        if (mCSMsg.extension instanceof CSRedEnvelopeExtensionReq) {
            CSRedEnvelopeExtensionReq redEnvelopeExtensionReq = (CSRedEnvelopeExtensionReq) mCSMsg.extension;

            // Slots are filled in the order amount, status, coupon number; a null field shows up
            // as the text null, as String.format prints it.
            String content = String.format("¥%s现金券:%s;\n券号：%s",
                    redEnvelopeExtensionReq.couponAmount, redEnvelopeExtensionReq.couponStatus, redEnvelopeExtensionReq.couponNumber);
            mCSPromoMsgContent.setText(content);
        } else {
            mCSPromoMsgContent.setText("");
        }
    }
}
