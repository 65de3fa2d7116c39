/*
 * Binds a plain text message: the burn icon is hidden, the text becomes the tip, and long press
 * uses type 89.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;

public class TextHolder extends BurnMsgViewHolder {

    public TextHolder(View itemView, Context context, ChatMsgAdapter chatAdapter) {
        super(itemView, context, chatAdapter);
    }

    @Override
    public void bindContent() {
        burnIcon.setVisibility(View.GONE);
        IMTextMsg imTextMsg = (IMTextMsg) imHeader.getNextBody();
        tipText = imTextMsg.text;
        contentView.setOnLongClickListener(new MsgLongPressListener(89, msg));
    }
}
