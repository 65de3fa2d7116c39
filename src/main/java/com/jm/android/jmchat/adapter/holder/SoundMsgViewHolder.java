/*
 * Binds a voice message row: unread dot, burn-after-reading countdown or icon, a bubble whose
 * width scales with duration, and the speaker icon's playing or idle look. A tap marks the message
 * read, leaves the pending-burn state and asks the adapter to play the clip. For burn messages it
 * also reports and records the read. Most of this state lives in the adapter (pendingBurnIMs,
 * burnCountdowns, burnedIMs, playingIM, playingIcon), and the adapter's handlers receive codes
 * 9010 and 9003.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.selrelor.R;

public class SoundMsgViewHolder extends BurnMsgViewHolder {

    ImageView soundIcon;
    TextView countdownView;
    View unreadDot;
    int baseWidth = 0;

    public SoundMsgViewHolder(View itemView, Context context, ChatMsgAdapter adapter) {
        super(itemView, context, adapter);
        soundIcon = (ImageView) itemView.findViewById(R.id.icon_msg_sound);
        countdownView = (TextView) itemView.findViewById(R.id.msg_time_count);
        unreadDot = itemView.findViewById(R.id.msg_point);

        countdownView.setVisibility(View.GONE);

        // The bubble's wrapped width at construction is kept as baseWidth, the minimum width used
        // for the shortest clips.
        contentView.measure(adapter.wrapWidthSpec, adapter.wrapHeightSpec);
        baseWidth = contentView.getMeasuredWidth();
    }

    @Override
    public void bindContent() {
        IMSoundMsg soundMsg = (IMSoundMsg) imHeader.getNextBody();
        if (imHeader.isRead()) {
            unreadDot.setVisibility(View.GONE);
        } else {
            unreadDot.setVisibility(View.VISIBLE);
        }
        if (burnMode) {
            if (chatAdapter.pendingBurnIMs.contains(msg)) {
                countdownView.setVisibility(View.VISIBLE);
                burnIcon.setVisibility(View.GONE);
                // A message missing from burnCountdowns shows 0. A countdown of 0 posts code 9010
                // to burnHandler after 150 ms, so every bind at zero posts it again.
                int time = -1;
                if (chatAdapter.burnCountdowns.containsKey(msg)) {
                    time = chatAdapter.burnCountdowns.get(msg);
                }
                if (time == -1)
                    time = 0;
                countdownView.setText(String.valueOf(time));
                if (time == 0) {
                    Message message = new Message();
                    message.what = 9010;
                    message.obj = msg;
                    chatAdapter.burnHandler.sendMessageDelayed(message, 150);
                }
            } else {
                countdownView.setVisibility(View.GONE);
                burnIcon.setVisibility(View.VISIBLE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
            burnIcon.setVisibility(View.GONE);
        }
        // Durations under 1 second are shown as 1. Example: baseWidth 100, maxWidth 400 and 30
        // seconds give 30 / 60 * 300 + 100 = 250 pixels; 0 seconds is treated as 1 and gives 105.
        long second = soundMsg.duration >= 1 ? soundMsg.duration : 1;
        tipText = second + "''";
        // Bubble width grows with the duration, reaching the maximum width at 60 seconds
        long targetWidth = (long) (second / 60.0 * (chatAdapter.maxWidth - baseWidth) + baseWidth);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = (int) targetWidth;
        contentView.setLayoutParams(params);
        // The row of the playing message registers its icon as the adapter's playingIcon and
        // resumes the animation. Other rows show the static burn or normal icon frame.
        if (chatAdapter.playingIM != null && chatAdapter.playingIM == msg) {
            chatAdapter.playingIcon = soundIcon;
            chatAdapter.setSoundAnimation(soundIcon, false, burnMode);
        } else {
            if (burnMode) {
                soundIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_receive_burn_3);
            } else {
                soundIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_receive_3);
            }
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is refused with a toast while JavRoom reports room state 2.
                if(JavRoom.getRoomState() == 2){
                    Toast.makeText(context,context.getString(R.string.can_not_play_sound_in_live),Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!imHeader.isRead()) {
                    JmChatIM.getInstance(context).markRead2(msg);
                    unreadDot.setVisibility(View.GONE);
                }

                if (chatAdapter.pendingBurnIMs.contains(msg)) {
                    chatAdapter.pendingBurnIMs.remove(msg);
                    countdownView.setVisibility(View.GONE);
                    burnIcon.setVisibility(View.VISIBLE);
                }
                // notifyItemChanged rebinds this row, so it is redrawn from the cleared burn
                // state.
                chatAdapter.clearBurnState(msg);
                chatAdapter.notifyItemChanged(getAdapterPosition());
                chatAdapter.playSound(soundIcon, msg);

                // The burn read is reported before the next block adds the message to burnedIMs,
                // because both blocks skip messages already in that set; swapping them would stop
                // the report.
                if (TextUtils.equals(imHeader.securityLevel, "1")) {
                    if (!chatAdapter.burnedIMs.contains(msg)) {
                        chatAdapter.reportBurnRead(imHeader);
                    }
                }
                if (TextUtils.equals(imHeader.securityLevel, "1")) {
                    if (!chatAdapter.burnedIMs.contains(msg)) {
                        Message message = new Message();
                        message.what = 9003;
                        message.obj = msg;
                        chatAdapter.burnedIMs.add(msg);
                        chatAdapter.imHandler.sendMessage(message);
                    }
                }
            }
        });
        // Type 88 gives a long-press menu with delete only.
        contentView.setOnLongClickListener(new MsgLongPressListener(88, msg));
    }
}
