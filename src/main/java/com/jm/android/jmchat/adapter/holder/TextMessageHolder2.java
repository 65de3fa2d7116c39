/*
 * Binds a text message to its row from the message header. It sets the security-level icon and
 * copies the text body. It then shows or hides the failed, blacklisted and sending indicators from
 * the header's status, starting or stopping the sending animation to match. The content view gets
 * a MenuLongClickListener.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;

/**
 * 文本消息的view holder
 */
public class TextMessageHolder2 extends MessageHolderBase {

    public TextMessageHolder2(View itemView, Context context, ChatMessageAdapter messageAdapter) {
        super(itemView, context, messageAdapter);
    }

    @Override
    public void updateContent() {
        IMHeader header = (IMHeader) message;
        // 阅后即焚
        if (header.securityLevel.equals("1")){
            burnIcon.setVisibility(View.VISIBLE);
        } else {
            burnIcon.setVisibility(View.GONE);
        }

        // The body after the header is cast to IMTextMsg, so this holder expects text bodies.
        text = ((IMTextMsg) header.getNextBody()).text;

        sendFailedIcon.setOnClickListener(new MessageClickListeners.OpenProfileClickListener(this.message));

        // BlacklistBlocked shows both the icon and the tip, and SendFail shows only the icon.
        // Every other status hides both.
        if (header.getIMStatus() == IM.IMStatus.SendFail || header.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
            sendFailedIcon.setVisibility(View.VISIBLE);
            if (header.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
                blacklistTip.setVisibility(View.VISIBLE);
            } else {
                blacklistTip.setVisibility(View.GONE);
            }
        } else {
            sendFailedIcon.setVisibility(View.GONE);
            blacklistTip.setVisibility(View.GONE);
        }

        if (header.getIMStatus() == IM.IMStatus.Sending) {
            sendingIcon.setVisibility(View.VISIBLE);
            // The isRunning checks stop a rebind with an unchanged status from restarting or
            // re-stopping the animation.
            if (sendingAnimation != null && !sendingAnimation.isRunning()) {
                sendingAnimation.start();
            }
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (sendingAnimation != null && sendingAnimation.isRunning()) {
                sendingAnimation.stop();
            }
        }

        contentView.setOnLongClickListener(new MessageClickListeners.MenuLongClickListener(89, message));
    }

}
