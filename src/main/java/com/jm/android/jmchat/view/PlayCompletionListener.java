/*
 * Passed to playMsgEndTip by VoiceRecordListener; when the end tip finishes playing, it tells the
 * chat view's message adapter that playback is done.
 */
package com.jm.android.jmchat.view;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceRecordListener recordListener;

    PlayCompletionListener(VoiceRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        recordListener.chatView.msgAdapter.onPlayFinished();
    }
}
