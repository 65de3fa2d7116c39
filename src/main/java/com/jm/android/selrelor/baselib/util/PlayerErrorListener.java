/*
 * Handles a MediaPlayer error for SoundManager by resetting and releasing the player and then
 * clearing SoundManager.mp, so SoundManager no longer refers to the released player.
 */
package com.jm.android.selrelor.baselib.util;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    final SoundManager sp;
    PlayerErrorListener(SoundManager soundManager) {
        sp = soundManager;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.reset();
        mp.release();
        sp.mp = null;
        // Returning true marks the error as handled, so the player's completion listener is not
        // called.
        return true;
    }
}
