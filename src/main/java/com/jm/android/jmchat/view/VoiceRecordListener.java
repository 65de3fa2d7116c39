/*
 * Reacts to media helper events for voice messages in the chat view: the end of playback, the end
 * of a recording, the start of a countdown and play errors. A finished recording is either dropped
 * or sent, depending on the cancel flag and its duration. A recording failure posts its work to
 * the UI handler.
 */
package com.jm.android.jmchat.view;

import android.os.Message;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.JmIMMediaHelper;
import com.jm.android.selrelor.R;

class VoiceRecordListener implements JmIMMediaHelper.EventListener {
    final IMChatView chatView;

    VoiceRecordListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onPlayCompletion() {
        // Playback is stopped before the end tip plays; when the tip completes,
        // PlayCompletionListener notifies the message adapter.
        this.chatView.mediaHelper.stop();
        this.chatView.mediaHelper.playMsgEndTip(new PlayCompletionListener(this));
    }

    @Override
    public void onRecordCompletion(int code, String file) {
        // Code 0 resets the sound button and hides both recording views before deciding whether to
        // send. Code -2 only shows the error, and other codes do nothing.
        if(code == 0) {
            this.chatView.recordFinished = true;
            if(this.chatView.burnMode) {
                this.chatView.soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_burn);
            } else {
                this.chatView.soundButton.setBackgroundResource(R.drawable.im_chat_sound_selector_normal);
            }

            this.chatView.recordingTipView.setVisibility(8);
            this.chatView.recordingHintView.setVisibility(8);
            if(this.chatView.recordCancelled) {
                this.chatView.cancelSoundRecord();
            } else {
                long duration = this.chatView.mediaHelper.getDuration(file, this.chatView.getContext());
                // A duration of 0 or less sends nothing and shows no tip. Example: 150 is under
                // 200, so the tip shows, the recording is cancelled and the tip hides after 1000
                // ms; 200 or more is sent.
                if(duration > 0L) {
                    if(duration < 200L) {
                        this.chatView.tipView.setVisibility(View.VISIBLE);
                        this.chatView.cancelSoundRecord();
                        this.chatView.tipView.postDelayed(new HideViewRunnable(this), 1000L);
                    } else {
                        this.chatView.sendSound(file);
                    }
                }

            }
        } else if(code == -2) {
            this.chatView.uiHandler.post(new ShowRecordErrorRunnable(this));
        }

    }

    @Override
    public void onBeginCountDown() {
        // Message 9005 carries 5 in arg1 for the UI handler.
        Message msg = Message.obtain();
        msg.what = 9005;
        msg.arg1 = 5;
        this.chatView.uiHandler.sendMessage(msg);
    }

    @Override
    public void onPlayError() {
        JavLogger.info("JmIM.IMChatView", "onPlayError");
    }
}
