/*
 * Rewinds the media player to position 0 each time playback completes, so the next start plays
 * from the beginning.
 */
package com.jm.android.selrelor.zxing;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity captureActivity;

    LoopCompletionListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
