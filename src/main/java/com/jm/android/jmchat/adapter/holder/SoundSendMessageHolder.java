/*
 * Draws a voice message the user sent: a burn icon for secure messages, a width scaled by clip
 * length, send-status icons and the playing animation. Status is read from header.getIMStatus() on
 * each bind. Taps toggle playback, and long presses open a delete-only menu.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

public class SoundSendMessageHolder extends MessageHolderBase {

    ImageView soundIcon;

    public SoundSendMessageHolder(View view, Context context, ChatMessageAdapter adapter) {
        super(view, context, adapter);
        soundIcon = (ImageView) view.findViewById(R.id.icon_msg_sound);
    }

    @Override
    public void updateContent() {
        if (secure) {
            burnIcon.setVisibility(View.VISIBLE);
        } else {
            burnIcon.setVisibility(View.GONE);
        }
        IMSoundMsg soundMsg = (IMSoundMsg) header.getNextBody();
        // The bubble is measured on every bind, whereas the received holder measures it once in
        // its constructor.
        contentView.measure(adapter.widthSpec, adapter.heightSpec);
        int baseWidth = contentView.getMeasuredWidth();
        long duration = soundMsg.duration;
        if (duration < 1) {
            duration = 1;
        }
        text = duration + "''";
        // This uses the same linear scale as the received holder. For example, baseWidth 120,
        // soundMaxWidth 420 and duration 30 give 120 + 30/60 × 300 = 270.
        long width = (long) (baseWidth + duration / 60.0 * (adapter.soundMaxWidth - baseWidth));
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = (int) width;
        contentView.setLayoutParams(lp);

        // The failure icon uses OpenProfileClickListener, which sends 9006 with this message to
        // the callback handler.
        sendFailedIcon.setOnClickListener(new OpenProfileClickListener(message));

        // SendFail and BlacklistBlocked both show the failure icon, and only BlacklistBlocked also
        // shows the blacklist tip. Any other status hides both.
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

        // The sending spinner shows only while the status is Sending. The isRunning checks keep
        // rebinds from restarting it.
        if (header.getIMStatus() == IM.IMStatus.Sending) {
            sendingIcon.setVisibility(View.VISIBLE);
            if (sendingAnimation != null && !sendingAnimation.isRunning()) {
                sendingAnimation.start();
            }
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (sendingAnimation != null && sendingAnimation.isRunning()) {
                sendingAnimation.stop();
            }
        }

        // A clip that is not playing resets to the static send drawable; there is no burn variant
        // here.
        if (adapter.playingMsg != null && adapter.playingMsg == message) {
            adapter.startAnimation(soundIcon, true, secure);
        } else {
            soundIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_send_3);
        }
        contentView.setOnClickListener(new SoundSendClickListener(this));
        contentView.setOnLongClickListener(new MenuLongClickListener(88, message));
    }

}
