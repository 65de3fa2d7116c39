package com.selrelor.videorelease.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.utils.ToastUtils;
import com.selrelor.videorelease.view.TrimMusicView;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;

import java.io.File;
import java.io.IOException;

/**
 * Shoots a video (page/shoot_video) in sections, by tapping the record button or holding the
 * long-press one, with an optional background music (extra music_path) whose start can be trimmed,
 * a colour filter and tap-to-focus. Done joins the sections and opens the editor with the video.
 */
public class VideoRecordActivity extends SensorBaseFragmentActivity implements PLRecordStateListener, PLVideoSaveListener {
    public static final String EXTRA_MUSIC_PATH = "music_path";
    static final long MAX_RECORD_DURATION_MS = 15 * 1000;

    PLShortVideoRecorder mShortVideoRecorder;
    PLRecordSetting mRecordSetting;
    TuSDKFilterEngine mFilterEngine;
    String filterCode = "";
    MediaPlayer mediaPlayer;
    GestureDetector mGestureDetector;

    View mRecordBtn;
    View mTouch_btn;
    View mFocusIndicator;
    View mFilterBottomView;
    TrimMusicView view_trim_music;

    boolean isLongPress;
    boolean isRecording;
    boolean mSectionBegan;
    boolean isArriveRecordMax;
    boolean mIsCutMusicShow;
    boolean mIsFilterShow;
    long totalDurationMs;
    long lastTimeMillis;
    int mFocusIndicatorX;
    int mFocusIndicatorY;
    int mixStartTime;
    int height;

    private String musicPath;
    private ProgressDialog processingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_video_record);
        height = getResources().getDisplayMetrics().heightPixels;
        musicPath = getIntent().getStringExtra(EXTRA_MUSIC_PATH);

        new File(VideoReleaseCache.RECORD_DIR).mkdirs();
        mRecordSetting = new PLRecordSetting()
                .setMaxRecordDuration(MAX_RECORD_DURATION_MS)
                .setVideoFilepath(VideoReleaseCache.RECORD_DIR + File.separator + "record_" + System.currentTimeMillis() + ".mp4");
        GLSurfaceView preview = (GLSurfaceView) findViewById(R.id.preview);
        mShortVideoRecorder = new PLShortVideoRecorder();
        mShortVideoRecorder.prepare(preview, mRecordSetting);
        mShortVideoRecorder.setVideoFilterListener(new RecordFilterListener(this));
        mShortVideoRecorder.setRecordStateListener(this);
        if (!TextUtils.isEmpty(musicPath)) {
            mShortVideoRecorder.setMusicFile(musicPath);
        }

        mRecordBtn = findViewById(R.id.record);
        mTouch_btn = findViewById(R.id.touch_btn);
        mFocusIndicator = findViewById(R.id.focus_indicator);
        mFilterBottomView = findViewById(R.id.filter_bottom_view);
        view_trim_music = (TrimMusicView) findViewById(R.id.view_trim_music);
        view_trim_music.setTrimMusicListener(new RecordTrimMusicListener(this));

        mRecordBtn.setOnTouchListener(new TapRecordTouchListener(this));
        final HoldRecordListener holdListener = new HoldRecordListener(this);
        mTouch_btn.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                holdListener.onHold(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                holdListener.onHold(false);
            }
            return true;
        });
        mGestureDetector = new GestureDetector(this, new FocusGestureListener(this));
        preview.setOnTouchListener(new RecordPreviewTouchListener(this));

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.iv_switch_camera).setOnClickListener(v -> {
            mShortVideoRecorder.switchCamera();
        });
        findViewById(R.id.iv_filter).setOnClickListener(v -> {
            mIsFilterShow = true;
            mFilterBottomView.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_right_layout).setVisibility(View.GONE);
        });
        findViewById(R.id.iv_cut_music).setOnClickListener(v -> {
            showTrimMusic();
        });
        findViewById(R.id.btn_changyapaishe).setOnClickListener(v -> {
            setLongPress(!isLongPress);
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            if (!isRecording) {
                mShortVideoRecorder.deleteLastSection();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            concatSections();
        });
        findViewById(R.id.iv_cut_music).setVisibility(TextUtils.isEmpty(musicPath) ? View.GONE : View.VISIBLE);
        setLongPress(false);
    }

    /** Switches between tap-to-record (false) and hold-to-record (true). */
    void setLongPress(boolean longPress) {
        isLongPress = longPress;
        findViewById(R.id.pai_panel_long).setVisibility(longPress ? View.VISIBLE : View.GONE);
        findViewById(R.id.pai_panel_short).setVisibility(longPress ? View.GONE : View.VISIBLE);
        mTouch_btn.setVisibility(longPress ? View.VISIBLE : View.GONE);
        mRecordBtn.setVisibility(longPress ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.btn_changyapaishe)).setSelected(longPress);
    }

    boolean isPermissionOK() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ToastUtils.showShort(this, "请开启相机和麦克风权限");
        }
        return granted;
    }

    /** While a section records, only the record button stays. */
    void updateRecordingBtns(boolean recording) {
        int others = recording ? View.GONE : View.VISIBLE;
        findViewById(R.id.btn_delete).setVisibility(others);
        findViewById(R.id.btn_done).setVisibility(others);
        findViewById(R.id.super_slow_speed_panel).setVisibility(others);
    }

    /** Hides (true) or shows again (false) the side buttons while recording. */
    void hidswitchKiwiPanel(boolean hide) {
        findViewById(R.id.rl_right_layout).setVisibility(hide ? View.GONE : View.VISIBLE);
        if (!hide) {
            updateRecordingBtns(false);
        }
    }

    /** Shows or closes the beauty panel. */
    void switchKiwiPanel(boolean show) {
        findViewById(R.id.kw_control_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    void hideFilterStaff() {
        mIsFilterShow = false;
        mFilterBottomView.setVisibility(View.GONE);
    }

    void prepareFilterEngine() {
        if (mFilterEngine == null) {
            mFilterEngine = new TuSDKFilterEngine();
        }
    }

    void changeVideoFilterCode(String code) {
        filterCode = code;
        if (mFilterEngine != null) {
            mFilterEngine.switchFilter(code);
        }
    }

    void destroyFilterEngine() {
        if (mFilterEngine != null) {
            mFilterEngine.destroy();
            mFilterEngine = null;
        }
    }

    /** Opens the music trimmer, playing the music from the current start. */
    private void showTrimMusic() {
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(musicPath);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            releaseMediaPlayer();
            ToastUtils.showShort(this, "音乐文件无法播放");
            return;
        }
        int musicDuration = mediaPlayer.getDuration();
        mediaPlayer.seekTo(mixStartTime);
        mediaPlayer.start();
        mIsCutMusicShow = true;
        findViewById(R.id.rl_right_layout).setVisibility(View.GONE);
        mRecordBtn.setVisibility(View.GONE);
        mTouch_btn.setVisibility(View.GONE);
        view_trim_music.setVisibility(View.VISIBLE);
        view_trim_music.initCutRange(mixStartTime,
                (int) Math.min(musicDuration, mixStartTime + mRecordSetting.getMaxRecordDuration()), musicDuration);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void concatSections() {
        if (totalDurationMs <= 0 || isRecording) {
            ToastUtils.showShort(this, "请先拍摄视频");
            return;
        }
        processingDialog = new ProgressDialog(this);
        processingDialog.setMessage("处理中...");
        processingDialog.setCancelable(true);
        processingDialog.setOnCancelListener(new ConcatCancelListener(this));
        processingDialog.show();
        mShortVideoRecorder.concatSections(this);
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onError(int code) {
        ToastUtils.toastErrorCode(this, code);
    }

    @Override
    public void onSectionIncreased(long incDuration, long totalDuration, int sectionCount) {
        totalDurationMs = totalDuration;
    }

    @Override
    public void onSectionDecreased(long decDuration, long totalDuration, int sectionCount) {
        totalDurationMs = totalDuration;
        isArriveRecordMax = false;
    }

    @Override
    public void onRecordCompleted() {
        isArriveRecordMax = true;
        isRecording = false;
        mSectionBegan = false;
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        dismissProcessing();
        Intent intent = new Intent(this, NewVideoEditActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra(NewVideoEditActivity.EXTRA_VIDEO_PATH, filePath);
        intent.putExtra(NewVideoEditActivity.EXTRA_MUSIC_PATH, musicPath);
        intent.putExtra(NewVideoEditActivity.EXTRA_MIX_START_TIME, mixStartTime);
        startActivity(intent);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        dismissProcessing();
        ToastUtils.toastErrorCode(this, errorCode);
    }

    @Override
    public void onSaveVideoCanceled() {
        dismissProcessing();
    }

    @Override
    public void onProgressUpdate(float percentage) {
    }

    private void dismissProcessing() {
        if (processingDialog != null && processingDialog.isShowing()) {
            processingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShortVideoRecorder.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            mShortVideoRecorder.endSection();
            isRecording = false;
            mSectionBegan = false;
            hidswitchKiwiPanel(false);
        }
        mShortVideoRecorder.pause();
        releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortVideoRecorder.destroy();
        destroyFilterEngine();
        releaseMediaPlayer();
    }
}
