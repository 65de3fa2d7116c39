/*
 * Binds a received image message: the bound message's content is parsed as a URI and loaded by
 * Picasso, resized by PicassoResizeTransform, into the image view, with a warning drawable for
 * empty content or a failed load. After a successful load a message is sent through JmCSChatIM's
 * event channel. Tapping the image area opens a full-size viewer through Router with the same
 * content string.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.receive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.utils.CSLog;
import com.jm.android.selrelor.social.customerservice.utils.PicassoResizeTransform;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class CSChatImageMsgReceiveHolder extends CSChatAvatarHolder {
    protected RelativeLayout mLayoutImageMsg;
    protected ImageView      mCSImageMsgContent;
    /**
     * Cleared and rebuilt on every bind so a recycled holder never reuses the previous message's
     * address.
     */
    private   Uri            uri = null;

    /**
     * One listener shared by every bind; it reads mCSMsg.content when tapped, so it opens
     * whichever message is bound at that time.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Bundle bundle = new Bundle();
            bundle.putString("img_path", mCSMsg.content);
            bundle.putBoolean("is_url", true);
            bundle.putBoolean("SHOULD_FINISH_WHEN_CLICK", true);

            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
            Router.create("jumeimall://page/social_img_look_big_activity")
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start(mContext);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public CSChatImageMsgReceiveHolder(View itemView, Context context) {
        super(itemView, context);
        mLayoutImageMsg = (RelativeLayout) itemView.findViewById(R.id.layout_image_msg);
        mCSImageMsgContent = (ImageView) itemView.findViewById(R.id.cs_image_msg_content);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        uri = null;
        // Null or empty content leaves uri null and takes the warning-drawable branch below
        // instead of handing Picasso an empty path.
        if (!TextUtils.isEmpty(mCSMsg.content)) {
            uri = Uri.parse(mCSMsg.content);
        }

        CSLog.i("CService.ChatHolder", "url:" + uri);

        if (uri != null) {
            Picasso.with(mContext)
                    .load(uri)
                    .transform(new PicassoResizeTransform())
                    .error(R.drawable.warning)
                    .into(mCSImageMsgContent, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Sent only once the image is in place; a failed load only logs.
                            Message message = new Message();
                            // scroll event for the chat list
                            message.what = 12293;

                            JmCSChatIM.getInstance(mContext).sendCSEventMsg(message);
                        }

                        @Override
                        public void onError() {
                            CSLog.e("CService.ChatHolder", "load receive image callback error");
                        }
                    });
        } else {
            // Going through Picasso here also replaces any request still pending on this recycled
            // view.
            Picasso.with(mContext)
                    .load(R.drawable.warning)
                    .into(mCSImageMsgContent);
        }

        mLayoutImageMsg.setOnClickListener(mOnClickListener);
    }
}
