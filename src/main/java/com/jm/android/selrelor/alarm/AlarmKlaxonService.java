/*
 * Sounds an alarm delivered in the start intent with audio and vibration, and ends it on a
 * ten-minute timeout, on a change in call state, or when the service is destroyed. onStartCommand
 * reports any alarm still sounding as killed, then startAlarm picks a sound source: a quiet
 * built-in tone during a call, otherwise a random stored audio file, with a raw-resource fallback
 * if that fails. The nested handler and listeners read and change the service's fields
 * (currentAlarm, callState, mediaPlayer) and end the alarm through stopSelf. stopSelf leads to
 * onDestroy, which calls stopAlarm and unregisters the phone listener.
 */
package com.jm.android.selrelor.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.pojo.AudioInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import unnamed.AddressStore;

public class AlarmKlaxonService extends Service {
	Alarm currentAlarm;
	MediaPlayer mediaPlayer;
	/**
	 * Guards stopAlarm so the ALARM_DONE broadcast, player release and vibration cancel happen
	 * once per started alarm.
	 */
	private boolean alarmActive = false;
	private AudioManager audioManager = null;
	private TelephonyManager telephonyManager;
	private boolean enabled = true;
	/**
	 * Call state captured when the alarm started; the phone listener compares against it so
	 * staying in the same call does not end the alarm.
	 */
	int callState;
	/**
	 * Read by broadcastAlarmKilled to report how many minutes the alarm sounded.
	 */
	private long alarmStartTime;
	private Handler timeoutHandler = new KlaxonHandler(this);
	private PhoneStateListener phoneStateListener = new KlaxonPhoneListener(this);
	private Vibrator vibrator;
	/**
	 * Used with repeat index 0, so the vibrator loops 500 ms off, 500 ms on until cancelled.
	 */
	private static final long[] vibratePattern = new long[] { 500, 500 };

	@Override
	public void onCreate() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registered here and unregistered with LISTEN_NONE in onDestroy.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		stopAlarm();
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service restarted by the system receives a null intent; with no alarm to play
		// the service stops.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		Alarm alarm = intent.getParcelableExtra("intent.extra.alarm");
		if (alarm == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// A new alarm replaces one still sounding, and the old one is reported killed with its
		// elapsed minutes.
		if (currentAlarm != null) {
			broadcastAlarmKilled(currentAlarm);
		}
		startAlarm(alarm);
		currentAlarm = alarm;
		callState = telephonyManager.getCallState();
		return START_STICKY;
	}

	private void broadcastAlarmKilled(Alarm alarm) {
		// Elapsed time is rounded to whole minutes, e.g. 90 000 ms gives 1.5, which rounds to 2.
		int timeoutMins = (int) Math
				.round(((System.currentTimeMillis() - alarmStartTime) / 60000.0));
		Intent alarmKilled = new Intent("com.selrelor.alarm.ALARM_KILLED");
		alarmKilled.putExtra("intent.extra.alarm", alarm);
		alarmKilled.putExtra("alarm_killed_timeout", timeoutMins);
		sendBroadcast(alarmKilled);
	}

	private void startAlarm(Alarm alarm) {
		// Releases any earlier player and cancels its pending timeout, so at most one player and
		// one timeout exist.
		stopAlarm(); 

		if (!alarm.silent) {
			if (alarm.alert == null) {
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			}
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnErrorListener(new KlaxonErrorListener(this));

			try {
				// Play a quieter built-in tone while a call is in progress.
				if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
					// One eighth of full volume on both channels.
					mediaPlayer.setVolume(0.125f, 0.125f);
					setRawResourceSource(getResources(), mediaPlayer,
							R.raw.in_call_alarm);
				} else {
					ArrayList<AudioInfo> infos = AddressStore.getAllAddresses(this);
					if (infos != null) {
						Random random = new Random();
						// An empty list makes nextInt(0) throw IllegalArgumentException, which the
						// catch below turns into the fallback ring.
						int nextInt = random.nextInt(infos.size());
						AudioInfo info = infos.get(nextInt);
						setFileSource(mediaPlayer, info.audioFilePath);
					} else {
						setRawResourceSource(getResources(), mediaPlayer,
								R.raw.in_call_alarm);
					}
				}
				startPlayback(mediaPlayer);
			} catch (Exception ex) {
				try {
					mediaPlayer.reset();
					setRawResourceSource(getResources(), mediaPlayer,
							R.raw.fallbackring);
					startPlayback(mediaPlayer);
				} catch (Exception ex2) {
				}
			}
		}

		// Vibration is set independently of sound, so a silent alarm can still vibrate.
		if (alarm.vibrate) {
			vibrator.vibrate(vibratePattern, 0);
		} else {
			vibrator.cancel();
		}
		scheduleTimeout(alarm);
		alarmActive = true;
		alarmStartTime = System.currentTimeMillis();
	}

	private void startPlayback(MediaPlayer mediaPlayer)
			throws IOException, IllegalArgumentException, IllegalStateException {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// With the alarm stream muted, the player is left unprepared and nothing plays.
		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) == 0) {
			return;
		}
		// The stream type must be set before prepare for the player to use the alarm stream.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		mediaPlayer.setLooping(true);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}

	private void setRawResourceSource(Resources resources,
			MediaPlayer mediaPlayer, int resourceId) throws IOException {
		AssetFileDescriptor afd = resources.openRawResourceFd(resourceId);
		if (afd != null) {
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getLength());
			} finally {
				// The descriptor may be closed once setDataSource returns.
				afd.close();
			}
		}
	}

	private void setFileSource(MediaPlayer mediaPlayer, String path)
			throws IOException {
		// A path the player cannot open falls back to the built-in in-call tone.
		try {
			mediaPlayer.setDataSource(path);
		} catch (Exception e) {
			setRawResourceSource(getResources(), this.mediaPlayer,
					R.raw.in_call_alarm);
		}
	}

	public void stopAlarm() {
		// ALARM_DONE is broadcast only when an alarm was active, but the timeout is cancelled in
		// every case.
		if (alarmActive) {
			alarmActive = false;
			sendBroadcast(new Intent("com.selrelor.alarm.ALARM_DONE"));
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			vibrator.cancel();
		}
		cancelTimeout();
	}

	// Stops the alarm automatically after ten minutes.
	private void scheduleTimeout(Alarm alarm) {
		// The message carries the alarm, so the handler reports the alarm that timed out rather
		// than whatever is current.
		timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1, alarm), 10 * 60 * 1000);
	}

	private void cancelTimeout() {
		// Removes every pending message with what 1, which covers the timeout scheduled for any
		// alarm.
		timeoutHandler.removeMessages(1);
	}

	/** Message 1 (posted by scheduleTimeout) reports the alarm as killed and stops the service. */
	static class KlaxonHandler extends Handler {
		private final AlarmKlaxonService service;

		KlaxonHandler(AlarmKlaxonService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				service.broadcastAlarmKilled((Alarm) msg.obj);
				// stopSelf leads to onDestroy, which stops sound and vibration.
				service.stopSelf();
			}
		}
	}

	/**
	 * A call state other than idle and other than the one the alarm started in (callState) ends
	 * the alarm, as the timeout does.
	 */
	static class KlaxonPhoneListener extends PhoneStateListener {
		private final AlarmKlaxonService service;

		KlaxonPhoneListener(AlarmKlaxonService service) {
			this.service = service;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// E.g. an alarm started while idle ends when a call starts ringing; one started during
			// a call is not ended by further events in that same state.
			if (state != TelephonyManager.CALL_STATE_IDLE && state != service.callState
					&& service.currentAlarm != null) {
				service.broadcastAlarmKilled(service.currentAlarm);
				service.stopSelf();
			}
		}
	}

	/** A player that fails is released; vibration and the timeout go on. */
	static class KlaxonErrorListener implements MediaPlayer.OnErrorListener {
		private final AlarmKlaxonService service;

		KlaxonErrorListener(AlarmKlaxonService service) {
			this.service = service;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mp.release();
			if (service.mediaPlayer == mp) {
				service.mediaPlayer = null;
			}
			// Returning true marks the error as handled, so the player does not go on to call a
			// completion listener.
			return true;
		}
	}
}
