/*
 * Base holder for every sent message type shown here. It shows a sending icon or a failed icon
 * according to mCSMsg.sendStatus and retries the send when the failed icon is tapped. Status 1
 * shows the sending icon and runs its animation, 2 shows the failed icon, and 0 or any other value
 * hides both. Each subclass calls doViewHolderOperation through super first, then fills its own
 * content views.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.send;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.jm.android.selrelor.social.customerservice.viewholder.CSChatAvatarHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CSChatMsgSendHolder extends CSChatAvatarHolder {

    protected ImageView mIconCSSending;
    protected ImageView mIconCSSendFailed;

    /**
     * Set only when the sending icon's background is an AnimationDrawable; otherwise it stays
     * null, which is why every use checks it first.
     */
    private AnimationDrawable mSendingAnimation;

    // resend the message when the failed icon is clicked
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The retry sets sendStatus to 1, stores it through updateSendStatus and switches the
            // icons at once, without waiting for a rebind. It then posts an event with code 12291
            // that carries this mCSMsg as obj.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            mCSMsg.sendStatus = 1;
            JmCSChatIM.getInstance(mContext).updateSendStatus(mCSMsg);
            mIconCSSending.setVisibility(View.VISIBLE);
            mIconCSSendFailed.setVisibility(View.GONE);

            if (mSendingAnimation != null && !mSendingAnimation.isRunning()) {
                mSendingAnimation.start();
            }

            Message msg = new Message();
            msg.what = 12291;
            msg.obj = mCSMsg;
            JmCSChatIM.getInstance(mContext).sendCSEventMsg(msg);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public CSChatMsgSendHolder(View itemView, Context cxt) {
        super(itemView, cxt);

        mIconCSSending = (ImageView) itemView.findViewById(R.id.icon_cs_sending);
        mIconCSSendFailed = (ImageView) itemView.findViewById(R.id.icon_cs_send_failed);

        // Both icons start hidden; every bind sets them again from sendStatus.
        mIconCSSendFailed.setVisibility(View.GONE);
        mIconCSSending.setVisibility(View.GONE);

        if (mIconCSSending != null && mIconCSSending.getBackground() instanceof AnimationDrawable) {
            mSendingAnimation = (AnimationDrawable) mIconCSSending.getBackground();
        }
    }

    @Override
    public void doViewHolderOperation() {
        super.doViewHolderOperation();

        // The animation is started only if it is not running and stopped only if it is, so
        // rebinding with an unchanged status does not restart it.
        if (mCSMsg.sendStatus == 1) {
            mIconCSSending.setVisibility(View.VISIBLE);

            if (mSendingAnimation != null && !mSendingAnimation.isRunning()) {
                mSendingAnimation.start();
            }
        } else {
            mIconCSSending.setVisibility(View.GONE);
            if (mSendingAnimation != null && mSendingAnimation.isRunning()) {
                mSendingAnimation.stop();
            }
        }

        // This switch sets both icons again, after the block above; for status 1 the two steps
        // agree, and for every other status the sending icon stays hidden.
        switch (mCSMsg.sendStatus) {
            case 0:
                mIconCSSendFailed.setVisibility(View.GONE);
                mIconCSSending.setVisibility(View.GONE);
                break;
            case 1:
                mIconCSSendFailed.setVisibility(View.GONE);
                mIconCSSending.setVisibility(View.VISIBLE);
                break;
            case 2:
                mIconCSSendFailed.setVisibility(View.VISIBLE);
                mIconCSSending.setVisibility(View.GONE);
                break;
            default:
                mIconCSSendFailed.setVisibility(View.GONE);
                mIconCSSending.setVisibility(View.GONE);
                break;
        }

        // The same listener instance is attached on every bind; it reads mCSMsg when tapped.
        mIconCSSendFailed.setOnClickListener(mOnClickListener);
    }
}
