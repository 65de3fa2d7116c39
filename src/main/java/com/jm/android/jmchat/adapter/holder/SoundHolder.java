/*
 * Binds a voice message. The bubble width grows with duration, the tip shows the seconds,
 * send-state indicators follow the message status, and the speaker icon animates only when the
 * adapter's playingIM is this message. Tapping plays the sound through the adapter unless the live
 * room state blocks playback.
 */
package com.jm.android.jmchat.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmchat.adapter.ChatMsgAdapter;
import com.jm.android.jmchat.msg.IMSoundMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SoundHolder extends SendStatusHolder {
    ImageView soundIcon;

    public SoundHolder(View itemView, Context context, ChatMsgAdapter chatAdapter) {
        super(itemView, context, chatAdapter);
        soundIcon = (ImageView) itemView.findViewById(R.id.icon_msg_sound);
    }

    @Override
    public void bindContent() {
        // Unlike the text holders, the burn icon follows the holder's burnMode flag rather than
        // the message.
        if (burnMode) {
            burnIcon.setVisibility(View.VISIBLE);
        } else {
            burnIcon.setVisibility(View.GONE);
        }

        IMSoundMsg imSoundMsg = (IMSoundMsg) imHeader.getNextBody();

        // Measuring with the adapter's wrap specs gives the bubble's natural width, used as the
        // minimum.
        contentView.measure(chatAdapter.wrapWidthSpec, chatAdapter.wrapHeightSpec);
        int msgContentWidth = contentView.getMeasuredWidth();

        // Durations below 1, including 0, are shown as 1 second.
        long second = imSoundMsg.duration >= 1 ? imSoundMsg.duration : 1;
        tipText = second + "''";
        // Width rises linearly from the measured width to maxWidth at 60 seconds. With a width of
        // 100, a maxWidth of 400 and 15 seconds, the result is 15/60 × 300 + 100 = 175.
        long msgWidth = (long) (second / 60.0 * (chatAdapter.maxWidth - msgContentWidth) + msgContentWidth);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = (int) msgWidth;

        contentView.setLayoutParams(params);

        failedIcon.setOnClickListener(new ResendClickListener(msg));
        if (imHeader.getIMStatus() == IM.IMStatus.SendFail || imHeader.getIMStatus() == IM.IMStatus.BlacklistBlocked) {
            failedIcon.setVisibility(View.VISIBLE);
            if (imHeader.getIMStatus() == IM.IMStatus.BlacklistBlocked)
                blacklistTip.setVisibility(View.VISIBLE);
            else
                blacklistTip.setVisibility(View.GONE);
        } else {
            failedIcon.setVisibility(View.GONE);
            blacklistTip.setVisibility(View.GONE);
        }

        if (imHeader.getIMStatus() == IM.IMStatus.Sending) {
            sendingIcon.setVisibility(View.VISIBLE);
            if (null != sendingAnimation && !sendingAnimation.isRunning())
                sendingAnimation.start();
        } else {
            sendingIcon.setVisibility(View.GONE);
            if (null != sendingAnimation && sendingAnimation.isRunning())
                sendingAnimation.stop();
        }

        // Reference equality ties the animation to this exact message object. Every other bind
        // resets the icon to the static drawable so a rebind does not keep a stale animation.
        if (chatAdapter.playingIM != null && chatAdapter.playingIM == msg) {
            // 如果当前正在播放语音消息，直接覆盖已存在的动画
            chatAdapter.setSoundAnimation(soundIcon, true, burnMode);
        } else {
            // 设置静音的图片
            soundIcon.setBackgroundResource(com.selrelor.web.R.drawable.im_msg_send_3);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // While JavRoom reports state 2, playback is refused with a toast.
                if (JavRoom.getRoomState() == 2) {
                    Toast.makeText(context, context.getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT).show();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                chatAdapter.playSound(soundIcon, msg);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Voice messages use long-press type 88, while the text holders use 89.
        contentView.setOnLongClickListener(new MsgLongPressListener(88, msg));
    }
}
