/*
 * Binds a header text message with send status. The burn icon appears when securityLevel is "1",
 * and the failed, blacklist and sending indicators follow the message status. Each branch sets
 * every indicator so a rebind does not keep state from the previous message.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.msg.IMTextMsg;
import com.jm.android.jmim.msg.base.IM;

public class HeaderHolder extends SendStatusHolder {

    public HeaderHolder(View itemView, Context context, ChatMsgAdapter chatAdapter) {
        super(itemView, context, chatAdapter);
    }

    @Override
    public void bindContent() {
        IMHeader imHeader = (IMHeader) msg;
        // TextUtils.equals is null-safe, so a missing security level simply hides the burn icon.
        if (TextUtils.equals(imHeader.securityLevel, "1")) {
            burnIcon.setVisibility(View.VISIBLE);
        } else {
            burnIcon.setVisibility(View.GONE);
        }

        IMTextMsg imTextMsg = (IMTextMsg) imHeader.getNextBody();
        tipText = imTextMsg.text;
        failedIcon.setOnClickListener(new ResendClickListener(msg));

        // The failed icon shows for both SendFail and BlacklistBlocked; the blacklist tip appears
        // only for BlacklistBlocked. Tapping the icon resends.
        if (imHeader.getIMStatus() == IM.IMStatus.SendFail || imHeader.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
            failedIcon.setVisibility(View.VISIBLE);
            if (imHeader.getIMStatus() == IM.IMStatus.BlacklistBlocked)
                blacklistTip.setVisibility(View.VISIBLE);
            else
                blacklistTip.setVisibility(View.GONE);
        } else {
            failedIcon.setVisibility(View.GONE);
            blacklistTip.setVisibility(View.GONE);
        }

        if (imHeader.getIMStatus() == IM.IMStatus.Sending) {
            sendingIcon.setVisibility(View.VISIBLE);
            // sendingAnimation is null when the icon background is not an AnimationDrawable, so
            // the icon can show without animating.
            if (null != sendingAnimation && !sendingAnimation.isRunning())
                sendingAnimation.start();
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (null != sendingAnimation && sendingAnimation.isRunning())
                sendingAnimation.stop();
        }

        contentView.setOnLongClickListener(new MsgLongPressListener(89, msg));
    }
}
