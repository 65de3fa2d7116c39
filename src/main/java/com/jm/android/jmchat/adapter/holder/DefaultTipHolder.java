/*
 * Shows a fixed tip string from resources in a text bubble, whatever the bound message contains.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.selrelor.R;

public class DefaultTipHolder extends TextBaseMessageHolder {

    public DefaultTipHolder(View itemView, Context context, ChatMessageAdapter adapter) {
        super(itemView, context, adapter);
        // The burn icon stays hidden, because this class's updateContent never shows it.
        if (burnIcon != null) {
            burnIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateContent() {
        text = context.getString(R.string.im_chat_default_tip);
    }

}
