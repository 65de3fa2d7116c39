/*
 * Binds a voice message to its chat bubble. The burn icon follows the inherited burn flag, and the
 * clip's duration sets the bubble's label and width. The message status drives the send-failure,
 * blacklist and sending indicators, and the method attaches tap-to-play and long-press handlers.
 * Playback goes through ChatAdapter, which tracks the playing message, so a holder that is bound
 * again to that message restarts its speaker animation.
 */
package com.jm.android.jmchat.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmchat.adapter.ChatAdapter;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SoundMsgViewHolder extends BaseMsgViewHolder {

    /**
     * Speaker icon: the adapter animates it while this message plays; otherwise it is reset to a
     * static drawable.
     */
    ImageView soundIcon;


    public SoundMsgViewHolder(View view, Context context, ChatAdapter adapter){
        super(view, context, adapter);
        this.soundIcon = ((ImageView) view.findViewById(R.id.icon_msg_sound));
    }

    @Override
    public void refreshContent() {

        if (this.burnFlag) {
            this.burnIcon.setVisibility(View.VISIBLE);
        } else {
            this.burnIcon.setVisibility(View.GONE);
        }

        IMSoundMsg sound = (IMSoundMsg) this.header.getNextBody();
        // The bubble is measured with the adapter's specs, and its natural width becomes the base
        // width for the duration scaling below.
        contentView.measure(adapter.widthMeasureSpec, adapter.heightMeasureSpec);
        int minWidth = contentView.getMeasuredWidth();
        // Durations below 1 are labelled as 1, so a duration of 0 shows 1''.
        this.contentText = ((sound.duration >= 1 ? sound.duration : 1) + "''");

        // Bubble width grows with the duration, scaled over 60 seconds
        long seconds = (long) ((sound.duration / (60.0)) * (adapter.maxContentWidth - minWidth) +
                minWidth);

        // Example: with minWidth 100, maxContentWidth 400 and duration 30, the width is
        // 30/60*300+100 = 250 px. A duration above 60 gives a width larger than maxContentWidth,
        // and the width uses the raw duration even where the label clamps it to 1.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = (int) (seconds);
        contentView.setLayoutParams(layoutParams);

        // The listener is replaced on every refresh, even while the icon is hidden, so a reused
        // holder resends its current message.
        sendFailedIcon.setOnClickListener(new ChatMsgHolder.ResendClickListener(message));

        // Blacklist-blocked messages show the failed icon plus the tip; every other branch hides
        // the tip, so a recycled view does not keep the previous message's state.
        if (header.getIMStatus() == IM.IMStatus.SendFail || header.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
            sendFailedIcon.setVisibility(View.VISIBLE);
            if (header.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
                blacklistTip.setVisibility(View.VISIBLE);
            } else {
                blacklistTip.setVisibility(View.GONE);
            }
        } else {
            blacklistTip.setVisibility(View.GONE);
            sendFailedIcon.setVisibility(View.GONE);
        }

        if (header.getIMStatus() == IM.IMStatus.Sending) {
            sendingIcon.setVisibility(View.VISIBLE);
            // The isRunning checks stop repeated refreshes from restarting an animation that is
            // already running, or stopping one that is already stopped.
            if (sendingAnimation != null && !sendingAnimation.isRunning()) {
                sendingAnimation.start();
            }
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (sendingAnimation != null && sendingAnimation.isRunning()) {
                sendingAnimation.stop();
            }
        }

        // Only the message the adapter is playing gets the animated icon; all others get the
        // static drawable, so a recycled holder does not keep showing another message's playback.
        if (adapter.playingMessage != null && adapter.playingMessage == this.message)
            adapter.startSoundAnimation(soundIcon, true, this.burnFlag);
        else {
            soundIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_send_3);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CrashTracker.onClick(v);
                // Sound playback is not allowed while a live room is active
                if (JavRoom.getRoomState() == 2) {
                    Toast.makeText(context, context.getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT).show();
                } else {
                    adapter.playSound(soundIcon, message);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contentView.setOnLongClickListener(new ChatMsgHolder.MsgLongClickListener(88, message));
    }
}
