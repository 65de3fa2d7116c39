/*
 * Records voice clips, plays audio clips and bundled sound resources, and routes playback between
 * speaker and earpiece based on a proximity sensor and headset state. A single lazily created
 * instance owns one MediaPlayer, the current MediaRecorder, a proximity sensor with a screen-off
 * wake lock, and a headset-plug receiver. Recording is capped by a configured time limit through
 * delayed handler messages, and a background thread samples the recorder's amplitude every 400 ms.
 * Results reach callers only through weakly held listener lists: event, decibel, distance and
 * volume callbacks. Recording and each playback request transient audio focus and abandon it when
 * they finish or fail.
 */
package com.jm.android.jmim;

import com.jm.android.jmchat.holder.ChatConfigHolder;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.Log;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmchat.session.SessionHolder;
import com.selrelor.web.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JmIMMediaHelper implements OnAudioFocusChangeListener {
    /**
     * Result codes passed to onRecordCompletion: startRecord reports -2 when focus is refused or
     * setup throws, and stopRecord reports -1 when stopping throws.
     */
    public static final int RECORD_SUCCESS = 0;
    public static final int RECORD_ERROR = -1;
    public static final int RECORD_ERROR_MAYBE_NO_PERMISSION = -2;
    public static final String TAG = "JmIM.JmMedia";
    /**
     * Seconds before the configured recording limit at which listeners get onBeginCountDown.
     */
    public static final int COUNT_DOWN_TIME = 5;
    /**
     * What values of the handler's messages: stop recording when the limit is reached, and start
     * the countdown five seconds earlier.
     */
    private static final int STOP_RECORD_MSG = 9999;
    private static final int COUNT_DOWN_MSG = 9998;

    /*sensor 相关*/
    float mLastSensorValue = -1;
    /**
     * Set by the first "near" reading after registerSensorEventListener, so onFar is sent only
     * after the sensor has first reported near.
     */
    boolean mHasCalledNear = false;
    /**
     * Set by each play(Object, boolean, int) call; when true, proximity changes switch output
     * between earpiece and speaker.
     */
    boolean mNeedUseEarPhoneWhenNearToEar = false;
    Sensor mSensor;
    PowerManager mPm;
    WakeLock mWl;

    SensorManager mSensorManager;

    /*录音相关*/
    String mRecordFilePath;
    static String mRecordFileName;
    MediaRecorder mRecorder = null;
    /**
     * True only between a successful recorder start and stopRecord or a failure; stopRecord does
     * nothing while it is false.
     */
    boolean isRecording;

    /*播放相关*/
    MediaPlayer mMediaPlayer;
    AudioManager mAudioManager;
    int mCurStream = AudioManager.STREAM_MUSIC;// 当前播放模式（听筒、扬声器）
    /**
     * Last played source (String path, raw resource Integer or FileDescriptor), kept so
     * setUseEarPhone can restart the same clip on the earpiece.
     */
    Object mCurPlayPath;

    /*音量、距离及事件回调*/
    List<WeakReference<EventListener>> mEventListenerRefs = new ArrayList<WeakReference<EventListener>>();
    List<WeakReference<OnDecibelChangeListener>> mDecibelChangeListenerRefs = new ArrayList<WeakReference<OnDecibelChangeListener>>();
    List<WeakReference<OnPlayingDistanceListener>> mPlayingDistanceListenerRefs = new ArrayList<WeakReference<OnPlayingDistanceListener>>();
    List<WeakReference<VolumeChangeListener>> mVolumeChangeListenerRefs = new ArrayList<WeakReference<VolumeChangeListener>>();

    /*获取分贝*/
    private class ObtainDecibelThread extends Thread {
        /**
         * Volatile because exit() is called from the handler thread while run() reads the flag on
         * this thread.
         */
        private volatile boolean running = true;


        public void exit() {
            running = false;
        }

        /**
         * Loops until exit() is called or mRecorder becomes null, maps each amplitude sample to a
         * level from 0 to 7, and posts it to mMediaHandler so listeners run on the handler's
         * thread.
         */
        public void run() {
            while (running) {
                if (mRecorder == null || !running) {
                    break;
                }
                try {
                    int x = mRecorder.getMaxAmplitude();
                    // Converts amplitude to 10·log10(x). For example, x = 2000 gives 33.01,
                    // truncated to 33, which falls in the f < 34 band, so the level is 2. An
                    // amplitude of 0 gives log(0) = -Infinity, which casts to Integer.MIN_VALUE
                    // and yields level 0.
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 32) {
                        mMediaHandler.post(new OnGetDecibelRunnable(0));
                    } else if (f < 33) {
                        mMediaHandler.post(new OnGetDecibelRunnable(1));
                    } else if (f < 34) {
                        mMediaHandler.post(new OnGetDecibelRunnable(2));
                    } else if (f < 35) {
                        mMediaHandler.post(new OnGetDecibelRunnable(3));
                    } else if (f < 36) {
                        mMediaHandler.post(new OnGetDecibelRunnable(4));
                    } else if (f < 41) {
                        mMediaHandler.post(new OnGetDecibelRunnable(5));
                    } else if (f < 43) {
                        mMediaHandler.post(new OnGetDecibelRunnable(6));
                    } else {
                        mMediaHandler.post(new OnGetDecibelRunnable(7));
                    }
                } catch (Exception e) {
                    JavLogger.error(TAG, "error occurred when getMaxAmplitude()");
                    mMediaHandler.post(new OnGetDecibelRunnable(0));
                    break;
                }
                try {
                    Thread.sleep(400);  //每400ms获取一次分贝
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Carries one level onto the handler thread so decibelChanged runs there rather than on the
     * sampling thread.
     */
    private class OnGetDecibelRunnable implements Runnable {
        private int mDecibel;

        OnGetDecibelRunnable(int decibel) {
            mDecibel = decibel;
        }

        @Override
        public void run() {
            decibelChanged(mDecibel);
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that first calls getInstance;
     * that thread must have a Looper, and both the timed stop and the countdown run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMediaHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_RECORD_MSG:
                    stopRecord();
                    break;
                case COUNT_DOWN_MSG:
                    beginCountDown();
                    break;
                default:
                    break;
            }
        }

    };
    ObtainDecibelThread mObtainDecibelThread;
    Context mContext; //the pass in context probably is activity-context, so must keep Application-context, avoid mem leak

    BroadcastReceiver mHeadSetBroadcastReceiver; //监视耳机插拔的广播，目前只根据结果拒绝和开启传感器的使用
    /**
     * Updated only by the headset receiver; while true, proximity events are ignored entirely.
     */
    boolean mIsHeadSetMode = false;

    @SuppressLint("StaticFieldLeak")
    private static JmIMMediaHelper instance = null;

    /**
     * mContext must be assigned before initSensor and initHeadSet, because both use it to get
     * system services and register the receiver.
     */
    private JmIMMediaHelper(Context context) {
        this.mContext = context.getApplicationContext();
        initSensor();
        initHeadSet();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mRecordFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "selrelor" + "/im" + "/temp/";
        mRecordFileName = "tempRecord";
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored until release() clears
     * the instance.
     */
    public static JmIMMediaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new JmIMMediaHelper(context);
        }
        return instance;
    }

    private void initHeadSet() {
        mHeadSetBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug broadcast carries 0 for unplugged and 1 for plugged; any other value,
                // including the -1 default, leaves the mode unchanged.
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        mIsHeadSetMode = false;
                        Log.d(TAG, "拔出耳机");
                        break;
                    case 1:
                        mIsHeadSetMode = true;
                        Log.d(TAG, "插入耳机");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered for the helper's lifetime and unregistered only in release().
        mContext.registerReceiver(mHeadSetBroadcastReceiver, filter);
    }

    /**
     * The headset receiver, the player and the singleton are dropped. The sensor listener and the
     * wake lock are left as they are.
     */
    public void release() {
        if (mHeadSetBroadcastReceiver != null) {
            mContext.unregisterReceiver(mHeadSetBroadcastReceiver);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The next getInstance creates a new helper, which registers a new receiver and creates a
        // new player.
        instance = null;
    }

    @SuppressLint("InlinedApi")
    private void initSensor() {
        // Runs only once per helper; mSensor may be null on devices without a proximity sensor,
        // and the register and unregister methods check for that.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            mPm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // This lock type turns the screen off while something is near the sensor.
            // ON_AFTER_RELEASE keeps the screen lit for a short while after the lock is released.
            mWl = mPm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "JmIM.JmMedia");
        }
    }

    /**
     * Requests transient focus and then builds an AMR-NB microphone recorder writing to a new temp
     * file. It schedules the countdown and the automatic stop from soundConfig.time in seconds. On
     * failure it reports RECORD_ERROR_MAYBE_NO_PERMISSION through onRecordCompletion. Each call
     * also starts a new amplitude sampling thread.
     */
    public void startRecord() {
        int reqResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (reqResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                // Calling startRecord while already recording discards the running recorder so
                // that only one recorder holds the microphone.
                if (isRecording) {
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                }
                // createTempFile puts a unique file in the JVM temp directory using "tempRecord"
                // as prefix; its path replaces the constructor's default.
                File recordFile = File.createTempFile(mRecordFileName, "");
                mRecordFilePath = recordFile.getAbsolutePath();
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setOutputFile(mRecordFilePath);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                mRecorder.prepare();
                mRecorder.start();
                isRecording = true;
                // For example, time = 60 sends COUNT_DOWN_MSG after 55000 ms and STOP_RECORD_MSG
                // after 60000 ms. If time is 5 or less, no countdown is sent and only the stop is
                // scheduled.
                int delayTime = ChatConfigHolder.chatManager.soundConfig.time - COUNT_DOWN_TIME;
                if (delayTime > 0) {
                    mMediaHandler.sendEmptyMessageDelayed(COUNT_DOWN_MSG, delayTime * 1000);
                }
                mMediaHandler.sendEmptyMessageDelayed(STOP_RECORD_MSG, ChatConfigHolder.chatManager.soundConfig.time * 1000);
            } catch (Exception e) {
                JavLogger.error(TAG, "startRecord prepare() failed", e);
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                isRecording = false;
                mAudioManager.abandonAudioFocus(this);
                mMediaHandler.removeMessages(COUNT_DOWN_MSG);
                recordCompletion(RECORD_ERROR_MAYBE_NO_PERMISSION, mRecordFilePath);
            }
        } else {
            recordCompletion(RECORD_ERROR_MAYBE_NO_PERMISSION, mRecordFilePath);
        }
        // The thread exits on its first loop if mRecorder is null, as it is after the failure
        // paths above.
        mObtainDecibelThread = new ObtainDecibelThread();
        mObtainDecibelThread.start();
    }

    /**
     * Returns true only if a recording was active and the recorder stopped cleanly. It is called
     * by the user or by STOP_RECORD_MSG when the time limit is reached. In both cases listeners
     * get onRecordCompletion once with the file path.
     */
    public boolean stopRecord() {
        boolean ret = false;
        if (isRecording) {
            ret = true;
            // Removing both pending messages keeps a stop from firing on a later recording and
            // keeps a late countdown from reaching listeners.
            mMediaHandler.removeMessages(COUNT_DOWN_MSG);
            mMediaHandler.removeMessages(STOP_RECORD_MSG);
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
                isRecording = false;
                recordCompletion(RECORD_SUCCESS, mRecordFilePath);
            } catch (Exception e) {
                JavLogger.error(TAG, "stopRecord release() failed", e);
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                isRecording = false;
                recordCompletion(RECORD_ERROR, mRecordFilePath);
                ret = false;
            } finally {
                mAudioManager.abandonAudioFocus(this);
            }
            // exit() only clears the flag; the thread ends after its current sleep of up to 400
            // ms.
            if (mObtainDecibelThread != null) {
                mObtainDecibelThread.exit();
                mObtainDecibelThread = null;
            }
        }
        return ret;
    }

    /*
         * 音量变化回调
         */
    public interface VolumeChangeListener {
        void onMute();
    }

    /**
     * Skips the add if the same object is already registered, comparing by identity, so a listener
     * is never notified twice per event.
     */
    public void addVolumeChangeListener(VolumeChangeListener target) {
        //防止重复添加
        for (WeakReference<VolumeChangeListener> listenerRef : mVolumeChangeListenerRefs) {
            VolumeChangeListener listener = listenerRef.get();
            if (listener == target) {
                return;
            }
        }
        mVolumeChangeListenerRefs.add(new WeakReference<VolumeChangeListener>(target));
    }

    /**
     * Advances the index only when nothing was removed, so adjacent matches are all removed.
     * Passing null removes every reference whose target has been collected.
     */
    public void removeVolumeChangeListener(VolumeChangeListener listener) {
        for (int i = 0; i < mVolumeChangeListenerRefs.size();) {
            VolumeChangeListener curListener = mVolumeChangeListenerRefs.get(i).get();
            if (listener == curListener) {
                mVolumeChangeListenerRefs.remove(mVolumeChangeListenerRefs.get(i));
            } else {
                i++;
            }
        }
    }

    /*
         * 播放距离变化回调
         */
    public interface OnPlayingDistanceListener {
        void onNear();

        void onFar();

        void onLastValue();
    }

    public void addPlayingDistanceListener(OnPlayingDistanceListener target) {
        //防止重复添加
        for (WeakReference<OnPlayingDistanceListener> listenerRef : mPlayingDistanceListenerRefs) {
            OnPlayingDistanceListener listener = listenerRef.get();
            if (listener == target) {
                return;
            }
        }
        mPlayingDistanceListenerRefs.add(new WeakReference<OnPlayingDistanceListener>(target));
    }

    public void removePlayingDistanceListener(OnPlayingDistanceListener listener) {
        for (int i = 0; i < mPlayingDistanceListenerRefs.size(); ) {
            OnPlayingDistanceListener curListener = mPlayingDistanceListenerRefs.get(i).get();
            if (listener == curListener) {
                mPlayingDistanceListenerRefs.remove(mPlayingDistanceListenerRefs.get(i));
            } else {
                i++;
            }
        }
    }

    /**
     * Records that a near event happened so that playingFarFromFace is allowed on the next far
     * reading.
     */
    private void playingNearFace() {
        mHasCalledNear = true;
        for (WeakReference<OnPlayingDistanceListener> playingDistanceListenerRef : mPlayingDistanceListenerRefs) {
            OnPlayingDistanceListener listener = playingDistanceListenerRef.get();
            if (listener != null) {
                listener.onNear();
            }
        }
    }

    private void playingFarFromFace() {
        for (WeakReference<OnPlayingDistanceListener> playingDistanceListenerRef : mPlayingDistanceListenerRefs) {
            OnPlayingDistanceListener listener = playingDistanceListenerRef.get();
            if (listener != null) {
                listener.onFar();
            }
        }
    }

    /**
     * Sent when the sensor reports the same value as the previous event, including any repeated
     * event while not in headset mode.
     */
    private void playingLastValueEquals() {
        for (WeakReference<OnPlayingDistanceListener> playingDistanceListenerRef : mPlayingDistanceListenerRefs) {
            OnPlayingDistanceListener listener = playingDistanceListenerRef.get();
            if (listener != null) {
                listener.onLastValue();
            }
        }
    }


    /*
     * 分贝变化回调
     */
    public interface OnDecibelChangeListener {
        void onDecibelChanged(int decibel);
    }

    public void addDecibelChangeListener(OnDecibelChangeListener target) {
        //防止重复添加
        for (WeakReference<OnDecibelChangeListener> listenerRef : mDecibelChangeListenerRefs) {
            OnDecibelChangeListener listener = listenerRef.get();
            if (listener == target) {
                return;
            }
        }
        mDecibelChangeListenerRefs.add(new WeakReference<OnDecibelChangeListener>(target));
    }

    public void removeDecibelChangeListener(OnDecibelChangeListener listener) {
        for (int i = 0; i < mDecibelChangeListenerRefs.size(); ) {
            OnDecibelChangeListener curListener = mDecibelChangeListenerRefs.get(i).get();
            if (listener == curListener) {
                mDecibelChangeListenerRefs.remove(mDecibelChangeListenerRefs.get(i));
            } else {
                i++;
            }
        }
    }

    /**
     * Runs on the handler thread via OnGetDecibelRunnable with a level from 0 to 7.
     */
    private void decibelChanged(int decibel) {
        for (WeakReference<OnDecibelChangeListener> decibelChangeListenerRef : mDecibelChangeListenerRefs) {
            OnDecibelChangeListener listener = decibelChangeListenerRef.get();
            if (listener != null) {
                listener.onDecibelChanged(decibel);
            }
        }
    }

    /*
     * 播放录音事件回调
     */
    public interface EventListener {
        void onBeginCountDown();
        void onPlayCompletion();
        void onPlayError();

        void onRecordCompletion(int errorCode, String recordFilePath);
    }

    public void addEventListener(EventListener target) {
        //防止重复添加
        for (WeakReference<EventListener> listenerRef : mEventListenerRefs) {
            EventListener listener = listenerRef.get();
            if (listener == target) {
                return;
            }
        }
        mEventListenerRefs.add(new WeakReference<EventListener>(target));
    }

    public void removeEventListener(EventListener listener) {
        for (int i = 0; i < mEventListenerRefs.size(); ) {
            EventListener curListener = mEventListenerRefs.get(i).get();
            if (listener == curListener) {
                mEventListenerRefs.remove(mEventListenerRefs.get(i));
            } else {
                i++;
            }
        }
    }

    private void playCompletion() {
        for (WeakReference<EventListener> eventListenerRef : mEventListenerRefs) {
            EventListener listener = eventListenerRef.get();
            if (listener != null) {
                listener.onPlayCompletion();
            }
        }
    }

    /**
     * errorCode is one of the RECORD_ constants; the path is passed even on failure and may point
     * to an empty or unfinished file.
     */
    private void recordCompletion(int errorCode, String recordFilePath) {
        for (WeakReference<EventListener> eventListenerRef : mEventListenerRefs) {
            EventListener listener = eventListenerRef.get();
            if (listener != null) {
                listener.onRecordCompletion(errorCode, recordFilePath);
            }
        }
    }

    private void beginCountDown() {
        for (WeakReference<EventListener> eventListenerRef : mEventListenerRefs) {
            EventListener listener = eventListenerRef.get();
            if (listener != null) {
                listener.onBeginCountDown();
            }
        }
    }

    private void playError() {
        for (WeakReference<EventListener> eventListenerRef : mEventListenerRefs) {
            EventListener listener = eventListenerRef.get();
            if (listener != null) {
                listener.onPlayError();
            }
        }
    }

    /**
     * Builds a throwaway player with MediaPlayer.create, which prepares the source synchronously,
     * and reads its length in milliseconds. Returns 0 when the source cannot be opened.
     */
    public long getDuration(String path, Context context) {
        long ret = 0;
        MediaPlayer player = MediaPlayer.create(context, Uri.parse(path));
        if (player != null) {
            ret = player.getDuration();
            player.release();
        }
        return ret;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /*
     * 注册sensor回调
     */
    public void registerSensorEventListener() {
        // Resetting here means a far reading right after registration does not send onFar until a
        // near reading has been seen.
        mHasCalledNear = false;
        if (mSensor != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorEventListener() {
        if (mSensor != null) {
            mSensorManager.unregisterListener(mSensorEventListener, mSensor);
        }
    }

    private SensorEventListener mSensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // With a headset plugged in, routing by proximity is skipped and mLastSensorValue is
            // not updated.
            if (!mIsHeadSetMode) {
                // Exact float comparison: only an identical repeated reading counts as unchanged.
                if (event.values[0] == mLastSensorValue) {
                    playingLastValueEquals();
                } else {
                    mLastSensorValue = event.values[0];
                    // 如果当前值大于最大值，则认为是在外面，否则就是靠近耳朵了
                    if (event.values[0] < mSensor.getMaximumRange()) {
                        playingNearFace();
                        if (mNeedUseEarPhoneWhenNearToEar) {
                            setUseEarPhone(true);
                        }
                        // 靠近耳朵时获取距离感应唤醒锁
                        acquireProximityWakeLock();
                    } else {
                        // The speaker is restored on every far reading when
                        // mNeedUseEarPhoneWhenNearToEar is set, but listeners hear onFar only
                        // after a near in this registration.
                        if (mHasCalledNear) {
                            playingFarFromFace();
                        }
                        if (mNeedUseEarPhoneWhenNearToEar) {
                            setUseEarPhone(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

    };

    private void acquireProximityWakeLock() {
        // Acquired with no timeout; it stays held across far readings until
        // releaseProximityWakeLock is called.
        if (mWl != null && !mWl.isHeld()) {
            mWl.acquire();
        }
    }

    /**
     * The sensor listener never calls this, so callers must release the lock when playback ends.
     */
    public void releaseProximityWakeLock() {
        if (mWl != null && mWl.isHeld()) {
            mWl.release();
        }
    }

    public void play(String path) {
        play(path, false);
    }

    /**
     * Resets the stream to STREAM_MUSIC before playing, so a new clip starts on the speaker stream
     * even after earpiece mode.
     */
    public void play(String path, boolean needUseEarPhoneWhenNearToEar) {
        mCurStream = AudioManager.STREAM_MUSIC;
        play(path, needUseEarPhoneWhenNearToEar, 0);
    }

    /**
     * Keeps mCurStream as it is, which lets setUseEarPhone replay on STREAM_VOICE_CALL. Starts
     * playback at pos milliseconds once asynchronous preparation finishes. If focus is refused or
     * the source type is not supported, nothing plays and no callback is sent.
     */
    public void play(final Object path, boolean needUseEarPhoneWhenNearToEar, final int pos) {
        try {
            mNeedUseEarPhoneWhenNearToEar = needUseEarPhoneWhenNearToEar;
            mCurPlayPath = path;
            int reqResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (reqResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                // reset() returns the shared player to idle so that a new source can be set, even
                // while another clip is playing.
                mMediaPlayer.reset();
                mMediaPlayer.setAudioStreamType(mCurStream);
                if (setDataSource(path)) {
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Seeks only when pos lies strictly between 0 and the duration. For
                            // example, pos 0 or a position past the end starts from the beginning.
                            if (pos > 0 && pos < mMediaPlayer.getDuration()) {
                                mMediaPlayer.seekTo(pos);
                            }
                            JavLogger.debug(TAG, "1 current play pos: " + pos + ", total duration: " + mMediaPlayer.getDuration());
                            mMediaPlayer.start();
                        }
                    });
                    mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Normal end of playback returns focus and notifies onPlayCompletion
                            // listeners.
                            mAudioManager.abandonAudioFocus(JmIMMediaHelper.this);
                            playCompletion();
                        }
                    });
                    // Runs right after preparation is requested; it checks the music stream volume
                    // regardless of mCurStream.
                    checkMute();
                }
            }
        } catch (IOException e) {
            JavLogger.error(TAG, "play error:" + e);
            mAudioManager.abandonAudioFocus(this);
            setUseEarPhone(false); //可能是设置听筒模式了，先恢复成扬声器
            playError();
        }
    }

    public void playMsgEndTip(MediaPlayer.OnCompletionListener l) {
        play(R.raw.im_play_completed, l);
    }

    public void playUploadMsgOK() {
        play(R.raw.im_after_upload_voice, null);
    }

    /**
     * 播放raw下的资源，目前发消息的提示音在用
     */
    private <T> void play(final T res, MediaPlayer.OnCompletionListener l) {
        try {
            int reqResult = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (reqResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                JavLogger.error(TAG, "play()...error" + reqResult);
            } else {
                // Updating the current path means a later setUseEarPhone(true) replays this tip
                // rather than the earlier clip.
                mCurPlayPath = res;
                mMediaPlayer.pause();
                mMediaPlayer.reset();
                final MediaPlayer.OnCompletionListener listener = l;
                mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mAudioManager.abandonAudioFocus(JmIMMediaHelper.this);
                        if (listener != null) {
                            listener.onCompletion(mp);
                        }
                    }
                });
                // Clears the seek-and-start prepared listener that voice playback may have left,
                // because this path prepares synchronously and starts the player itself.
                mMediaPlayer.setOnPreparedListener(null);
                if (setDataSource(res)) {
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            mAudioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Leaves the player stopped but not released; the next play call resets it before reuse. Does
     * nothing after release() has set it to null.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.stop();
        }
    }

    /**
     * Returns false for a missing raw resource or an unsupported type, and callers then skip
     * preparing. String sources are passed as path or URI, Integer values are raw resource ids,
     * and FileDescriptor values are used as they are.
     */
    private boolean setDataSource(Object path) throws IOException {
        if (path instanceof String) {
            mMediaPlayer.setDataSource((String) path);
        } else if (path instanceof Integer) {
            // Raw resources are stored inside the package file, so the descriptor's start offset
            // and length pick out the resource's bytes.
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd((Integer) path);
            if (afd == null) {
                return false;
            }
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closing the asset descriptor after setDataSource does not stop the player, because
            // MediaPlayer keeps its own duplicate of the descriptor.
            afd.close();
        } else if (path instanceof FileDescriptor) {
            mMediaPlayer.setDataSource((FileDescriptor)path);
        } else {
            return false;
        }
        return true;
    }

    /*
     * 检查媒体音量是否为0
     */
    private void checkMute() {
        // Notifies every onMute listener when the music stream volume is 0 at the moment playback
        // is requested.
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume == 0) {
            for (WeakReference<VolumeChangeListener> volumeChangeListenerRef : mVolumeChangeListenerRefs) {
                VolumeChangeListener listener = volumeChangeListenerRef.get();
                if (listener != null) {
                    listener.onMute();
                }
            }
        }
    }

    /*
     * 设置是否在听筒播放
     */
    public void setUseEarPhone(boolean useEarPhone) {
        // Switching to the earpiece restarts the current clip on a new player at the same
        // position; switching back only changes the audio routing and does not restart playback.
        if (useEarPhone) {
            // The position is read before stop so that play can seek back to it; for example, 3200
            // ms played resumes at 3200 ms on the earpiece.
            int curPos = mMediaPlayer.getCurrentPosition();
            JavLogger.debug(TAG, "2 current play pos: " + curPos + ", total duration: " + mMediaPlayer.getDuration());
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // A new player replaces the released one because the stream type has to be set before
            // the source is prepared.
            mMediaPlayer = new MediaPlayer();
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//这个属性是在覆盖播放模式，会强制将播放模式设置成听筒
            mAudioManager.setSpeakerphoneOn(false);//设置声音从听筒播放
            mCurStream = AudioManager.STREAM_VOICE_CALL;
            // Passes true so that proximity switching stays active for the restarted clip.
            play(mCurPlayPath, true, curPos);
        } else {
            // Resets the mode and turns the speaker on; mCurStream stays STREAM_VOICE_CALL until
            // play(String, boolean) is called again.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);//这个属性是在覆盖播放模式，会强制将播放模式设置成扬声器播放模式
            mAudioManager.setSpeakerphoneOn(true);//设置声音从扬声播放
        }
    }
}
