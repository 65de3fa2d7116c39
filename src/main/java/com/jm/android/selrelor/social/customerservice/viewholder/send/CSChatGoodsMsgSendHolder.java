/*
 * Renders a sent goods message. The text is the message content or, when that is empty, a summary
 * built from the goods name and description. These come from the JSON extension field, parsed once
 * as CSGoodsExtensionReq and cached on mCSMsg.extension so later binds reuse it. The goods image
 * is loaded into the side image view with Picasso. The base class sets the send-state icons first.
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
import com.jm.android.selrelor.social.customerservice.bean.req.CSGoodsExtensionReq;
import com.squareup.picasso.Picasso;

public class CSChatGoodsMsgSendHolder extends CSChatMsgSendHolder {

    protected FrameLayout mLayoutGoodsMsg;

    protected TextView mCSGoodsMsgContent;

    protected ImageView mCSGoodsMsgImage;

    public CSChatGoodsMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        // These are the order-message layout ids, so this holder uses the same item layout as the
        // order message holder.
        mLayoutGoodsMsg = (FrameLayout) itemView.findViewById(R.id.layout_order_msg);
        mCSGoodsMsgContent = (TextView) itemView.findViewById(R.id.cs_order_msg_content);
        mCSGoodsMsgImage = (ImageView) itemView.findViewById(R.id.cs_order_msg_image);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        StringBuilder msgContent = new StringBuilder();

        if (!TextUtils.isEmpty(mCSMsg.content)) {
            msgContent.append(mCSMsg.content);
        }

        if (mCSMsg.extension == null && !TextUtils.isEmpty(mCSMsg.expendField)) {
            mCSMsg.extension = JSON.parseObject(mCSMsg.expendField, CSGoodsExtensionReq.class);
        }

        // If extension holds any other type, the goods branch is skipped and the image view is not
        // updated on this bind.
        if (mCSMsg.extension instanceof CSGoodsExtensionReq) {
            CSGoodsExtensionReq bean = (CSGoodsExtensionReq) mCSMsg.extension;

            String goodsName = TextUtils.isEmpty(bean.goodsName) ? "" : bean.goodsName;
            String goodsInfo = TextUtils.isEmpty(bean.goodsInfo) ? "" : bean.goodsInfo;

            // Example: empty content, name "Cup" and no info give "商品名：Cup"; with info "Blue" a
            // second line "\n描述：Blue" is appended.
            if (TextUtils.isEmpty(msgContent.toString())) {
                msgContent.append("商品名：").append(goodsName);
                if (!TextUtils.isEmpty(goodsInfo)) {
                    msgContent.append("\n描述：").append(goodsInfo);
                }
            }
            if (!TextUtils.isEmpty(bean.goodsImage)) {
                Picasso.with(mContext)
                        .load(bean.goodsImage)
                        .error(R.color.color_c3c3c3)
                        .into(mCSGoodsMsgImage);
            } else {
                // With no image URL, the gray color resource is loaded as a placeholder in place
                // of a picture.
                Picasso.with(mContext)
                        .load(R.color.color_c3c3c3)
                        .into(mCSGoodsMsgImage);
            }
        }

        mCSGoodsMsgContent.setText(msgContent.toString());
    }
}
