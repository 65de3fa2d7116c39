/*
 * Releases the service's media player as soon as playback completes and nulls the field, so the
 * service holds no released player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jm.android.selrelor.MagicBindService;

public class MagicPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final MagicBindService service;

    public MagicPlayerCompletionListener(MagicBindService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        service.player.release();
        service.player = null;
    }
}
