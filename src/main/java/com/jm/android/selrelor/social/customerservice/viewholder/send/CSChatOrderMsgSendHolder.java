/*
 * Renders a sent order message. The text is the message content or, when that is empty, a line
 * built from the order and package numbers in the JSON extension. The extension is parsed once as
 * CSOrderExtensionReq and cached on mCSMsg.extension. The first order image is loaded into the
 * side image view with Picasso, or a gray placeholder when there is none.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.req.CSOrderExtensionReq;
import com.squareup.picasso.Picasso;

public class CSChatOrderMsgSendHolder extends CSChatMsgSendHolder {

    protected FrameLayout mLayoutOrderMsg;

    protected TextView mCSOrderMsgContent;

    protected ImageView mCSOrderMsgImage;

    public CSChatOrderMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mLayoutOrderMsg = (FrameLayout) itemView.findViewById(R.id.layout_order_msg);
        mCSOrderMsgContent = (TextView) itemView.findViewById(R.id.cs_order_msg_content);
        mCSOrderMsgImage = (ImageView) itemView.findViewById(R.id.cs_order_msg_image);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        String msgContent = mCSMsg.content;

        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSOrderExtensionReq.class);
        }

        // If extension holds any other type, the content is shown as is and the image view is not
        // updated.
        if (mCSMsg.extension instanceof CSOrderExtensionReq) {
            CSOrderExtensionReq bean = (CSOrderExtensionReq) mCSMsg.extension;

            if (TextUtils.isEmpty(msgContent)) {
                // Example: orderNumber "A1" and packageNumber "P9" give "交易单号：A1 \n订单号：P9"; a null
                // field is formatted as the text "null".
                msgContent = String.format("交易单号：%s \n订单号：%s", bean.orderNumber, bean.packageNumber);
            }

            String imgUrl = null;

            // Only the first entry of orderImages is shown; a null or empty list, or an empty
            // first entry, falls through to the gray placeholder.
            if (bean.orderImages != null && bean.orderImages.size() > 0) {
                imgUrl = bean.orderImages.get(0);
            }

            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(mContext)
                        .load(imgUrl)
                        .error(R.color.color_c3c3c3)
                        .into(mCSOrderMsgImage);
            } else {
                Picasso.with(mContext)
                        .load(R.color.color_c3c3c3)
                        .into(mCSOrderMsgImage);
            }
        }

        mCSOrderMsgContent.setText(msgContent);
    }
}
