/*
 * Base for holders that show send state: it finds the failed, sending and blacklist views, hides
 * them all at creation, and keeps the sending icon's AnimationDrawable when its background is one.
 * Subclasses then toggle these views per bind.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.selrelor.R;

abstract class SendStatusHolder extends BurnMsgViewHolder {
    ImageView failedIcon;
    ImageView sendingIcon;
    TextView blacklistTip;
    AnimationDrawable sendingAnimation;

    SendStatusHolder(View itemView, Context context, ChatMsgAdapter chatAdapter) {
        super(itemView, context, chatAdapter);
        failedIcon = (ImageView) itemView.findViewById(R.id.icon_send_failed);
        sendingIcon = (ImageView) itemView.findViewById(R.id.icon_sending_msg);
        blacklistTip = (TextView) itemView.findViewById(R.id.blacklist_blocked_tip);

        failedIcon.setVisibility(View.GONE);
        sendingIcon.setVisibility(View.GONE);
        blacklistTip.setVisibility(View.GONE);

        // When the background is anything else, sendingAnimation stays null, and subclasses check
        // for null before starting or stopping it.
        if (null != sendingIcon && sendingIcon.getBackground() instanceof AnimationDrawable)
            sendingAnimation = (AnimationDrawable) sendingIcon.getBackground();
    }
}
