/*
 * Binds a received red-envelope message from a CSRedEnvelopeExtensionReq extension, with the same
 * lazy parse from expendField and the same three fields as the promo holder; only the label in its
 * text differs.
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

public class CSChatRedMsgReceiveHolder extends CSChatAvatarHolder {
    protected FrameLayout mLayoutRedMsg;
    protected TextView    mCSRedMsgContent;
    protected View        mCSRedMsgLine;
    protected TextView    mCSRedMsgImg;

    public CSChatRedMsgReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mLayoutRedMsg = (FrameLayout) itemView.findViewById(R.id.layout_red_msg);
        mCSRedMsgContent = (TextView) itemView.findViewById(R.id.cs_red_msg_content);
        mCSRedMsgLine = itemView.findViewById(R.id.cs_red_msg_line);
        mCSRedMsgImg = (TextView) itemView.findViewById(R.id.cs_red_msg_img);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        // Parsed once and cached on mCSMsg so rebinding the same message doesn't parse again; JSON
        // that fastjson cannot parse throws from this call.
        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            //从 expendField 解析扩展信息
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSRedEnvelopeExtensionReq.class);
        }

        // Also guards against a null extension. The content is then cleared.
        if (mCSMsg.extension instanceof CSRedEnvelopeExtensionReq) {
            CSRedEnvelopeExtensionReq redEnvelopeExtensionReq = (CSRedEnvelopeExtensionReq) mCSMsg.extension;
            // Slots are filled in the order amount, status, coupon number; a null field shows up
            // as the text null in the result.
            String content = String.format("¥%s红包:%s;\n券号：%s",
                    redEnvelopeExtensionReq.couponAmount, redEnvelopeExtensionReq.couponStatus, redEnvelopeExtensionReq.couponNumber);
            mCSRedMsgContent.setText(content);
        } else {
            mCSRedMsgContent.setText("");
        }
    }
}
