/*
 * Renders a sent red-envelope message. The text is the message content or, when that is empty, a
 * summary of the amount, status and number. That summary comes from the JSON extension, parsed
 * once as CSRedEnvelopeExtensionReq and cached on mCSMsg.extension. The line and image views are
 * looked up but not changed on bind.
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

public class CSChatRedMsgSendHolder extends CSChatMsgSendHolder {

    protected FrameLayout mLayoutRedMsg;

    protected TextView mCSRedMsgContent;
    protected View mCSRedMsgLine;
    protected TextView mCSRedMsgImg;

    public CSChatRedMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mLayoutRedMsg = (FrameLayout) itemView.findViewById(R.id.layout_red_msg);
        mCSRedMsgContent = (TextView) itemView.findViewById(R.id.cs_red_msg_content);
        mCSRedMsgLine = itemView.findViewById(R.id.cs_red_msg_line);
        mCSRedMsgImg = (TextView) itemView.findViewById(R.id.cs_red_msg_img);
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
                // Example: amount "5", status "S" and number "R2" give "¥5红包:S;\n券号：R2"; a null
                // field is formatted as "null".
                msgContent = String.format("¥%s红包:%s;\n券号：%s",
                        bean.couponAmount, bean.couponStatus, bean.couponNumber);
            }
        }

        mCSRedMsgContent.setText(msgContent);
    }
}
