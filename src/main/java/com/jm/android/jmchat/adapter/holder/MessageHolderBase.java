/*
 * Base view holder for chat messages that adds send-state widgets to the text holder. It finds the
 * failed-send icon, sending icon and blacklist tip in the item layout, and hides all three. It
 * also keeps the sending icon's background when that background is a frame animation.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.selrelor.R;

abstract class MessageHolderBase extends TextBaseMessageHolder {

    ImageView sendFailedIcon;

    ImageView sendingIcon;

    /**
     * Stays null unless the sending icon's background is an AnimationDrawable, so subclasses must
     * null-check it before starting or stopping it.
     */
    AnimationDrawable sendingAnimation;

    TextView blacklistTip;

    MessageHolderBase(View itemView, Context context, ChatMessageAdapter adapter) {
        super(itemView, context, adapter);
        
        sendFailedIcon = (ImageView) itemView.findViewById(R.id.icon_send_failed);

        sendingIcon = (ImageView) itemView.findViewById(R.id.icon_sending_msg);

        blacklistTip = (TextView) itemView.findViewById(R.id.blacklist_blocked_tip);

        sendFailedIcon.setVisibility(View.GONE);

        sendingIcon.setVisibility(View.GONE);
        blacklistTip.setVisibility(View.GONE);

        if (null != sendingIcon) {
            Drawable drawable = sendingIcon.getBackground();
            if (drawable instanceof AnimationDrawable) {
                sendingAnimation = (AnimationDrawable) drawable;
            }
        }
    }
}
