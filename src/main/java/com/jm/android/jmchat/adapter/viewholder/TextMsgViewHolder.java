/*
 * Binds a text message to its chat bubble. The burn icon follows the header's securityLevel, and
 * contentText comes from the IMTextMsg body. The send-failed icon, blacklist tip and sending
 * animation follow the message status, with the same rules as the voice holder, and a long-press
 * handler is attached last.
 */
package com.jm.android.jmchat.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatAdapter;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;

public class TextMsgViewHolder extends BaseMsgViewHolder {


    public TextMsgViewHolder(View view, Context context, ChatAdapter adapter){
        super(view, context, adapter);
    }

    @Override
    public void refreshContent() {
        // Unlike the voice holder, which reads the inherited burnFlag, this reads securityLevel
        // directly; TextUtils.equals returns false for a null level, so the icon is hidden.
        IMHeader header = (IMHeader) message;
        if (TextUtils.equals(header.securityLevel, "1")) {
            burnIcon.setVisibility(View.VISIBLE);
        } else {
            burnIcon.setVisibility(View.GONE);
        }
        IMTextMsg textMsg = (IMTextMsg) header.getNextBody();

        this.contentText = textMsg.text;


        sendFailedIcon.setOnClickListener(new ChatMsgHolder.ResendClickListener(message));

        // The status checks run on every bind because holders are recycled, and each branch sets
        // both views explicitly.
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
            if (sendingAnimation != null && !sendingAnimation.isRunning()) {
                sendingAnimation.start();
            }
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (sendingAnimation != null && sendingAnimation.isRunning()) {
                sendingAnimation.stop();
            }
        }

        contentView.setOnLongClickListener(new ChatMsgHolder.MsgLongClickListener(89, message));

    }
}
