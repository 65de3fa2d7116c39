/*
 * Base holder for chat bubbles that show send state. It looks up the failed-send icon, the sending
 * icon and the blacklist tip in the item view and hides all three. It also keeps the sending
 * icon's background animation, so each subclass's refreshContent can show the views and start or
 * stop the animation from the message status.
 */
package com.jm.android.jmchat.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatAdapter;
import com.jm.android.selrelor.R;

abstract class BaseMsgViewHolder extends BurnContentHolder {
    ImageView sendFailedIcon;
    ImageView sendingIcon;
    TextView blacklistTip;
    AnimationDrawable sendingAnimation;

    BaseMsgViewHolder(View view, Context context, ChatAdapter adapter) {
        super(view, context, adapter);
        this.sendFailedIcon = ((ImageView) view.findViewById(R.id.icon_send_failed));
        this.sendingIcon = ((ImageView) view.findViewById(R.id.icon_sending_msg));
        this.blacklistTip = ((TextView) view.findViewById(R.id.blacklist_blocked_tip));

        this.sendFailedIcon.setVisibility(View.GONE);
        this.sendingIcon.setVisibility(View.GONE);
        this.blacklistTip.setVisibility(View.GONE);

        // sendingAnimation stays null when the background is not an AnimationDrawable, which is
        // why subclasses check it for null before start or stop.
        if (sendingIcon != null && sendingIcon.getBackground() instanceof AnimationDrawable) {
            sendingAnimation = (AnimationDrawable) sendingIcon.getBackground();
        }

    }

}
