/*
 * Completion listener for a MediaPlayer that rewinds the player to position 0 once playback ends,
 * so the same clip can be started again.
 */
package com.jm.android.selrelor.zxing;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
