/*
 * Bound service that plays the three shake sounds on the ring stream, one at a time, only while
 * the sound_flag preference is on; clients reach it through LocalBinder.
 */
package com.jm.android.selrelor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

public class MagicBindService extends Service {
	/**
	 * The same binder is returned to every client in onBind.
	 */
	private final IBinder binder = new LocalBinder();
	/**
	 * Only one player exists at a time: playSound releases the previous one first, and completion
	 * or onDestroy releases the current one.
	 */
	public MediaPlayer player = null;

	public class LocalBinder extends unnamed.MagicBinder {
		LocalBinder() {
			super(MagicBindService.this);
		}

		MagicBindService getService() {
			return MagicBindService.this;
		}
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);



	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service if it is killed while started.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		releasePlayer();

	}

	@Override
	public IBinder onBind(Intent transIntent) {
		return binder;
	}

	public void playShakeSound() {
		playSound(R.raw.shake_phone);
	}
	
	public void playGoodSound() {
		playSound(R.raw.shake_good);
	}
	
	public void playNoGoodSound(){
		playSound(R.raw.shake_nogood);
	}

	public void playSound(int resId) {
		// Read on every play with a default of true, so a change takes effect on the next sound.
		SharedPreferences alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		boolean soundEnabled = alarmPrefs.getBoolean("sound_flag",
				true);
		
		if (soundEnabled) {
			try {
				releasePlayer();
				AssetFileDescriptor file = getApplication().getResources()
						.openRawResourceFd(resId);
				if (file != null) {
					player = new MediaPlayer();
					player.setDataSource(file.getFileDescriptor(),
							file.getStartOffset(), file.getLength());
					// The descriptor can be closed once setDataSource has taken it.
					file.close();
					player.setAudioStreamType(AudioManager.STREAM_RING);
					player.prepare();
					player.start();
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener ()
					{
					  	public void onCompletion(MediaPlayer mp)
					  	{
					  		if (mp != null) {
					  			releasePlayer();
					  		}
					  	}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void releasePlayer() {
		if (player != null) {
			try {
				// stop throws IllegalStateException in some player states, so it is caught here so
				// that release still runs.
				player.stop();
			} catch (IllegalStateException e) {
				// The player never reached a prepared state; it is still released below.
			}
			player.release();
			player = null;
		}
	}
}
