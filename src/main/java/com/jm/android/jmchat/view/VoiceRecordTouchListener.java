/*
 * Drives hold-to-talk recording from the sound button's touch events. A press passes a chain of
 * gates: device support, live room, login, record permission, locked sound and closed private
 * chat. The first gate that fails shows a toast and sets recordBlocked; otherwise recording
 * starts. Moves update the cancel hints by how far the finger has risen, release stops recording,
 * and any other action cancels it. Every path returns false, so the button's own touch handling
 * still runs.
 */
package com.jm.android.jmchat.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.util.CommonBase;
import com.jm.android.jmav.util.SystemPermissionChecker;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.jm.android.selrelor.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
    // 按下时被拦截，则忽略之后的移动事件
    boolean recordBlocked;

    final IMChatView chatView;

    VoiceRecordTouchListener(IMChatView chatView) {
        this.chatView = chatView;
        recordBlocked = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (CommonBase.voiceUnsupported) {
                Toast.makeText(chatView.getContext(), "您的手机暂不支持语音功能！", Toast.LENGTH_LONG).show();
                recordBlocked = true;
                // Each gate sets recordBlocked before returning, so later moves in the same
                // gesture take the cancel branch instead of updating hints.
                return false;
            }
            if (RoomSession.getRoomState() == 2) {
                // 直播中不支持语音
                Toast.makeText(chatView.getContext(),
                                   chatView.getContext().getString(R.string.can_not_play_sound_in_live), Toast.LENGTH_SHORT)
                        .show();
                recordBlocked = true;
                return false;
            }
            // 检测登录状态
            if (chatView.chatIM.getStatus() == 3) {
                Toast.makeText(chatView.getContext(), R.string.im_chat_logout_cannot_send_msg, Toast.LENGTH_LONG).show();
                recordBlocked = true;
                return false;
            }

            // 检测录音权限
            if (!SystemPermissionChecker.checkPermissionWithLabel(chatView.getContext(),
                                                                      27, "私信语音")) {
                // Permission is requested but the press stays blocked; the user has to press again
                // after granting it.
                SystemPermissionChecker.requestPermission(chatView.getContext(),
                                                              27, null, null);
                recordBlocked = true;
                return false;
            }

            if (chatView.soundLocked) {
                // An empty lockedTip falls back to the im_close_tip string, which is then kept in
                // the view.
                if (TextUtils.isEmpty(chatView.lockedTip)) {
                    chatView.lockedTip = chatView.getContext().getString(R.string.im_close_tip);
                }
                Toast.makeText(chatView.getContext(), chatView.lockedTip, Toast.LENGTH_SHORT).show();
                recordBlocked = true;
                return false;
            } else if (ChatConfigHolder.chatManager.privateChatStatus.equals("CLOSE_PRIVATE_CHAT")) {
                Toast.makeText(chatView.getContext(), ChatConfigHolder.chatManager.forbiddenDesc, Toast.LENGTH_SHORT).show();
                recordBlocked = true;
                return false;
            }

            recordBlocked = false;

            chatView.setLocked(true);
            chatView.soundButton.setText(R.string.im_chat_sound_hint_pressed);
            chatView.cancelSend = false;
            chatView.moveLocked = false;
            chatView.recording = true;
            // startY is the reference point for the swipe-up cancel distance measured on moves.
            chatView.startY = event.getY();
            chatView.soundPlayer.start();
        } else if (action == MotionEvent.ACTION_UP) {
            // Release runs these steps whether or not the press was blocked.
            chatView.recording = false;
            chatView.setLocked(false);
            chatView.soundButton.setText(R.string.im_chat_sound_hint_normal);
            chatView.soundPlayer.stop();
            chatView.soundManager.stopRecord();
            chatView.normalHint.setVisibility(View.GONE);
            chatView.cancelHint.setVisibility(View.GONE);
        } else if (recordBlocked || action != MotionEvent.ACTION_MOVE) {
            chatView.cancelSend = true;
            chatView.recording = false;
            chatView.soundButton.setText(R.string.im_chat_sound_hint_normal);
            chatView.cancelSoundRecord();
        } else {
            if (chatView.moveLocked) {
                // 如果已经锁定录音移动，则按钮始终保持按下效果
                chatView.setLocked(true);
                chatView.recording = false;
                return false;
            }
            // 录音时移动留有提示
            chatView.recording = true;
            // An upward distance over record_sound_cancel_space marks the send cancelled, e.g.
            // startY 400, y 250 and a 100 px space give 150 > 100.
            if (chatView.startY - event.getY() > chatView.getResources().getDimension(R.dimen.record_sound_cancel_space)) {
                // 超过一定范围后取消发送的提示
                chatView.cancelSend = true;
                chatView.cancelHint.setVisibility(View.VISIBLE);
                chatView.normalHint.setVisibility(View.GONE);
            } else {
                chatView.cancelSend = false;
                chatView.cancelHint.setVisibility(View.GONE);
                chatView.normalHint.setVisibility(View.VISIBLE);
                // Inside the threshold, the level icon is reset to the first level image.
                chatView.soundLevelIcon.setBackgroundResource(chatView.soundLevelRes[0]);
            }

            // While the finger stays within the button's height, the event is rewritten to
            // ACTION_DOWN, so the view's own handling, reached because false is returned, keeps
            // the button pressed.
            if (event.getY() > 0 && event.getY() < (view.getBottom() - view.getTop())) {
                event.setAction(MotionEvent.ACTION_DOWN);
                chatView.soundButton.setText(R.string.im_chat_sound_hint_pressed);
            } else {
                chatView.soundButton.setText(R.string.im_chat_sound_hint_normal);
            }
        }
        return false;
    }
}
