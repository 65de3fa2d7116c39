/*
 * Binds a received order message whose extension is a CSOrderExtensionReq into a two-line text
 * with its order number and package number, plus the first order image loaded by Picasso, with a
 * plain colour shown if that load fails.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.receive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.bean.req.CSOrderExtensionReq;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;
import com.squareup.picasso.Picasso;

public class CSChatOrderMsgReceiveHolder extends CSChatAvatarHolder {
    protected FrameLayout  mLayoutOrderMsg;
    protected TextView     mCSOrderMsgContent;
    protected ImageView    mCSOrderMsgImage;

    public CSChatOrderMsgReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mLayoutOrderMsg = (FrameLayout) itemView.findViewById(R.id.layout_order_msg);
        mCSOrderMsgContent = (TextView) itemView.findViewById(R.id.cs_order_msg_content);
        mCSOrderMsgImage = (ImageView) itemView.findViewById(R.id.cs_order_msg_image);

    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        if (mCSMsg.extension instanceof CSOrderExtensionReq) {
            CSOrderExtensionReq orderExtensionReq = (CSOrderExtensionReq) mCSMsg.extension;
            String content = String.format("订单号：%s \n包裹号：%s", orderExtensionReq.orderNumber, orderExtensionReq.packageNumber);
            mCSOrderMsgContent.setText(content);
            // Cancels any load still running for this recycled view and clears its image first, so
            // a previous order's picture can neither stay nor arrive late when this order has no
            // image.
            Picasso.with(mContext).cancelRequest(mCSOrderMsgImage);
            mCSOrderMsgImage.setImageDrawable(null);

            // Only the first image is used; a null or empty list, or an empty first entry, leaves
            // the image blank.
            if (orderExtensionReq.orderImages != null && orderExtensionReq.orderImages.size() > 0) {
                String image = orderExtensionReq.orderImages.get(0);

                if (!TextUtils.isEmpty(image)) {
                    Picasso.with(mContext)
                            .load(image)
                            .error(R.color.color_c3c3c3)
                            .into(mCSOrderMsgImage);
                }
            }
        }
    }
}
