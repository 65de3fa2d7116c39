/*
 * Draws a received voice message: an unread dot, a burn countdown for secure messages, a bubble
 * whose width grows with clip length, and the playing animation. The state lives in the adapter
 * (burningMsgs, countdowns, playingMsg), so each rebind redraws from it. Taps go to
 * SoundPlayClickListener, and long presses open a delete-only menu.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmchat.adapter.ChatMessageAdapter;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.selrelor.R;

public class SoundMessageHolder extends TextBaseMessageHolder {

    ImageView iconView;
    TextView timeCountView;
    View pointView;
    int baseWidth = 0;

    public SoundMessageHolder(View view, Context context, ChatMessageAdapter adapter) {
        super(view, context, adapter);
        iconView = (ImageView) view.findViewById(R.id.icon_msg_sound);
        timeCountView = (TextView) view.findViewById(R.id.msg_time_count);
        pointView = view.findViewById(R.id.msg_point);
        timeCountView.setVisibility(View.GONE);

        // baseWidth is measured once with the adapter's measure specs. It is the zero-length width
        // that the width formula starts from.
        contentView.measure(adapter.widthSpec, adapter.heightSpec);
        baseWidth = contentView.getMeasuredWidth();
    }

    @Override
    public void updateContent() {
        IMSoundMsg soundMsg = (IMSoundMsg) header.getNextBody();
        if (header.isRead()) {
            pointView.setVisibility(View.GONE);
        } else {
            pointView.setVisibility(View.VISIBLE);
        }
        if (secure) {
            if (adapter.burningMsgs.contains(message)) {
                timeCountView.setVisibility(View.VISIBLE);
                burnIcon.setVisibility(View.GONE);
                // A missing countdown entry, or a stored -1, is shown as 0.
                int count = -1;
                if (adapter.countdowns.containsKey(message)) {
                    count = adapter.countdowns.get(message);
                }
                if (count == -1) {
                    count = 0;
                }
                timeCountView.setText(String.valueOf(count));
                // At zero, 9010 is posted to burnHandler after 150 ms. Every rebind that sees zero
                // posts another one.
                if (count == 0) {
                    Message msg = new Message();
                    msg.what = 9010;
                    msg.obj = message;
                    adapter.burnHandler.sendMessageDelayed(msg, 150);
                }
            } else {
                timeCountView.setVisibility(View.GONE);
                burnIcon.setVisibility(View.VISIBLE);
            }
        } else {
            timeCountView.setVisibility(View.GONE);
            burnIcon.setVisibility(View.GONE);
        }
        // Durations below one second are shown and sized as 1.
        long duration = soundMsg.duration;
        if (duration < 1) {
            duration = 1;
        }

        text = duration + "''";
        // Width grows linearly from baseWidth and reaches soundMaxWidth at 60 seconds. For
        // example, baseWidth 100, soundMaxWidth 400 and duration 15 give 100 + 15/60 × 300 = 175.
        long width = (long) (duration / 60.0 * (adapter.soundMaxWidth - baseWidth) + baseWidth);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.width = (int) width;

        contentView.setLayoutParams(lp);
        // Only the holder bound to the playing message registers its icon as adapter.playingView
        // and resumes the animation. Other holders reset to the static receive drawable, using the
        // burn variant when secure.
        if (adapter.playingMsg != null && adapter.playingMsg == message) {
            adapter.playingView = iconView;
            adapter.startAnimation(iconView, false, secure);
        } else {
            if (secure) {
                iconView.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_receive_burn_3);
            } else {
                iconView.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_receive_3);
            }

        }
        // Type 88 gives a menu that shows only delete.
        contentView.setOnClickListener(new SoundPlayClickListener(this));
        contentView.setOnLongClickListener(new MenuLongClickListener(88, message));
    }

}
