/*
 * On playback completion, sends message 9007 to the chat view's UI handler when the SoundPlayer
 * state is playable; otherwise the flag stays false and nothing is sent.
 */
package com.jm.android.jmchat.view;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final IMChatView.SoundPlayer state;

    PlaybackCompletionListener(IMChatView.SoundPlayer state) {
        this.state = state;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if(state.playable) {
            state.chatView.uiHandler.sendEmptyMessage(9007);
        } else {
            state.playable = false;
        }
    }
}
