/*
 * Adds a text bubble and a burn icon to the avatar holder. Subclasses set the text field in
 * updateContent, which runs inside super.bind. bind then re-enables the bubble and copies text
 * into it.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

abstract class TextBaseMessageHolder extends AvatarMessageHolder {

    TextView contentView;
    ImageView burnIcon;

    String text = "";

    TextBaseMessageHolder(View itemView, Context context, ChatMessageAdapter adapter) {
        super(itemView, context, adapter);
        burnIcon = (ImageView) itemView.findViewById(R.id.icon_msg_type_burn);
        contentView = (TextView) itemView.findViewById(R.id.msg_content);
        burnIcon.setVisibility(View.GONE);
    }

    @Override
    public void bind(IM msg) {
        super.bind(msg);
        contentView.setEnabled(true);
        updateText();
    }

    /**
     * A null text becomes an empty string before setText. text keeps its last value when a
     * subclass's updateContent does not set it.
     */
    void updateText() {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        contentView.setText(text);
    }

}
