/*
 * Shows a text label for avatar rows whose content text the subclass supplies through tipText.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

abstract class BurnMsgViewHolder extends AvatarMsgViewHolder {

    ImageView burnIcon;
    String tipText = "";
    TextView contentView;

    BurnMsgViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView, context, adapter);
        burnIcon = (ImageView) itemView.findViewById(R.id.icon_msg_type_burn);
        contentView = (TextView) itemView.findViewById(R.id.msg_content);
        burnIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindMessage(IM newMsg) {
        super.bindMessage(newMsg);
        // bindText runs after super.bindMessage has already called bindContent, so tipText holds
        // the value the subclass just set. A null or empty tipText is shown as an empty string.
        contentView.setEnabled(true);
        bindText();
    }

    void bindText() {
        if (TextUtils.isEmpty(tipText)) {
            tipText = "";
        }
        contentView.setText(tipText);
    }
}
