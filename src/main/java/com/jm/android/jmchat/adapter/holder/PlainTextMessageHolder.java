/*
 * Shows a text body in a bubble with no burn icon and a long-press menu that includes copy.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMTextMsg;

public class PlainTextMessageHolder extends TextBaseMessageHolder {

    public PlainTextMessageHolder(View view, Context context, ChatMessageAdapter adapter) {
        super(view, context, adapter);
    }

    @Override
    public void updateContent() {
        burnIcon.setVisibility(View.GONE);
        // text is only stored here. TextBaseMessageHolder.bind copies it into contentView after
        // super.bind has run this method.
        text = ((IMTextMsg) header.getNextBody()).text;
        contentView.setOnLongClickListener(new MenuLongClickListener(89, message));
    }

}
