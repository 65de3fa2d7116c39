/*
 * Shows a fixed default tip string from resources as the row's text, with the burn icon kept
 * hidden.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.selrelor.R;

public class DefaultTipViewHolder extends BurnMsgViewHolder {

    public DefaultTipViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView, context, adapter);
        if( burnIcon != null)
            burnIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindContent() {
        // Only sets tipText; BurnMsgViewHolder.bindMessage displays it after this method returns.
        tipText = context.getString(R.string.im_chat_default_tip);
    }
}
