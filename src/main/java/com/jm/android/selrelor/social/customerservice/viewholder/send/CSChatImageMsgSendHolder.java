/*
 * Renders a sent image message and opens it full screen on tap. On each bind the source is chosen
 * in this order: the local file path in expendField if that file exists, otherwise the remote URL
 * in content parsed as a Uri. With neither, a warning drawable is shown. A successful Picasso load
 * posts an event message with code 12293 through the JmCSChatIM singleton. The click listener
 * checks the other way round, preferring the remote URL in content and falling back to the local
 * file, and passes the path with an is_url flag to the big-image page through Router.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class CSChatImageMsgSendHolder extends CSChatMsgSendHolder {

    protected RelativeLayout mLayoutImageMsg;

    protected ImageView mCSImageMsgContent;

    /**
     * Cleared at the start of every bind, so a recycled holder never reuses the previous message's
     * image source.
     */
    private Uri mUri = null;

    /**
     * Created once per holder and reads mCSMsg only when tapped, so it always acts on the message
     * bound last.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            String path = mCSMsg.content;
            boolean isUrl = true;

            // no remote url yet: fall back to the local file
            if (TextUtils.isEmpty(path)) {
                isUrl = false;
                path = mCSMsg.expendField;

                // An empty expendField counts the same as a missing file. Either way the tap only
                // logs and returns, calling the instrumentation exit and tracking hooks itself to
                // pair with the enter call.
                File imageFile = TextUtils.isEmpty(path) ? null : new File(path);
                if (imageFile == null || !imageFile.exists()) {
                    CSLog.e("CService.ChatHolder", "image file not exists");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("img_path", path);
            // The viewer receives is_url false only when the path is the local file taken from
            // expendField.
            bundle.putBoolean("is_url", isUrl);
            bundle.putBoolean("SHOULD_FINISH_WHEN_CLICK" , true);
            Router.create("jumeimall://page/social_img_look_big_activity")
                    .withExtras(bundle)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start(mContext);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public CSChatImageMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mLayoutImageMsg = (RelativeLayout) itemView.findViewById(R.id.layout_image_msg);
        mCSImageMsgContent = (ImageView) itemView.findViewById(R.id.cs_image_msg_content);
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        mUri = null;
        if (!TextUtils.isEmpty(mCSMsg.expendField)) {
            File imageFile = new File(mCSMsg.expendField);

            if (imageFile.exists()) {
                mUri = Uri.fromFile(imageFile);
            }
        }

        if (mUri == null && !TextUtils.isEmpty(mCSMsg.content)) {
            mUri = Uri.parse(mCSMsg.content);
        }

        CSLog.i("CService.ChatHolder", "url:" + mUri);

        if (mUri != null) {

            Picasso.with(mContext)
                    .load(mUri)
                    .transform(new PicassoResizeTransform())
                    .error(R.drawable.warning)
                    .into(mCSImageMsgContent, new Callback() {
                        @Override
                        public void onSuccess() {
                            Message msg = new Message();
                            msg.what = 12293;
                            JmCSChatIM.getInstance(mContext).sendCSEventMsg(msg);
                        }

                        @Override
                        public void onError() {
                            CSLog.e("CService.ChatHolder", "load send image callback error");
                        }
                    });
        } else {
            Picasso.with(mContext)
                    .load(R.drawable.warning)
                    .into(mCSImageMsgContent);
        }

        mLayoutImageMsg.setOnClickListener(mOnClickListener);
    }
}
