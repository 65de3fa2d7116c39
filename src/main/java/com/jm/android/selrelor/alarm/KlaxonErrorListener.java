package com.jm.android.selrelor.alarm;

import android.media.MediaPlayer;

/**
 * Releases the player that failed, so stopAlarm does not touch it again.
 */
class KlaxonErrorListener implements MediaPlayer.OnErrorListener {
	final AlarmKlaxonService service;

	KlaxonErrorListener(AlarmKlaxonService service) {
		this.service = service;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.stop();
		mp.release();
		service.mediaPlayer = null;
		return true;
	}
}
