/*
 * A bottom control bar view that inflates its own layout and drives a SimpleVideoPlayer through
 * it. The layout holds a play/pause button, a full-screen toggle, position and duration labels, a
 * seek bar and a banner switch frame. Player state callbacks swap the button icons, and position
 * callbacks move the seek bar. Dragging the seek bar pauses playback, seeks when the finger lifts,
 * and the seek-complete listener then resumes or stays paused based on the state recorded when the
 * drag began. The player, player and screen states and dismiss timing come from the parent class.
 */
package com.jm.android.jmvdplayer.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.jmvdplayer.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 简单、通用的底部控制栏
 */
public class SimpleBottomBarForShoppe extends AbstractSimpleBottomBar {
    private static final String RESET_TIME = "00:00";
    private static final String TAG = "tory_test";

    private ImageView mPlayImageView;
    private ImageView mFullScreenImageView;
    private TextView mPositionTextView;
    private TextView mDurationTextView;
    private SeekBar mProgressSeekBar;
    protected FrameLayout mBannerSwitch;

    /**
     * Set when a drag starts and read when the seek completes. The value persists, so any seek
     * completion the player reports uses the state recorded at the most recent drag.
     */
    private boolean mAlreadyPausedBeforeSeek = false;
    /**
     * True only between the start and end of a user drag. It is exposed through
     * isSeekBarTracking() and cleared by reset().
     */
    private boolean mIsSeekBarTracking = false;

    public SimpleBottomBarForShoppe(Context context) {
        super(context);
        init();
    }

    public SimpleBottomBarForShoppe(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleBottomBarForShoppe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // STARTED and RESUMED both pause, PAUSED resumes, and STOPPED, COMPLETED and
                // UNKNOWN start playback again.
                switch (mPlayerState) {
                    case STARTED:
                        mPlayer.pause();
                        break;
                    case PAUSED:
                        mPlayer.resume();
                        break;
                    case RESUMED:
                        mPlayer.pause();
                        break;
                    case STOPPED:
                    case COMPLETED:
                    case UNKNOWN:
                        mPlayer.start();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                // Undoes the INVISIBLE set in init(), so the button appears only once playback has
                // started.
                mPlayImageView.setVisibility(View.VISIBLE);
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);

                mDurationTextView.setText(mPlayer.getDurationStr()); //前提条件：初始化duration_text

                //onStarted()后，才可以得到整段视频时长
            }

            @Override
            public void onPaused() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                // Keeps the bar on screen for as long as playback is paused.
                forceShow();
            }

            @Override
            public void onResumed() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                // Restarts the dismiss countdown only when auto-dismiss is on and the bar is
                // shown.
                if (mShouldAutoDismiss && mIsShowing) {
                    removeDismissCallbacks();
                    postDelayedDismissRunnable();
                }
            }

            @Override
            public void onStopped() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
            }

            @Override
            public void onCompleted() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
            }
        });

        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                setBannerSwitchVisibility(View.GONE);
                mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
                Log.v(TAG, "onNormalScreen");
            }

            @Override
            public void onPortraitFullScreen() {
                // Unlike the other two modes, portrait full screen leaves the banner switch
                // visibility as it was.
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                Log.v(TAG, "onPortraitFullScreen");
            }

            @Override
            public void onLandscapeFullScreen() {
                setBannerSwitchVisibility(View.GONE);
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                Log.v(TAG, "onLandscapeFullScreen");
            }
        });

        mFullScreenImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // NORMAL switches to full screen, and either full-screen state returns to normal.
                switch (mScreenState) {
                    case NORMAL:
                        mPlayer.setFullScreen(true);
                        break;
                    case PORTRAIT_FULL:
                    case LANDSCAPE_FULL:
                        mPlayer.setNormalScreen();
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPlayer.setOnGetCurrentPositionListener(new SimpleVideoPlayer.OnGetCurrentPositionListener() {
            @Override
            public void onGetCurrentPosition(long curPosLong, String curPosStr, long duration) {
                mPositionTextView.setText(curPosStr);

                //将SeekBar的进度同步到当前播放位置
                int totalBarProgress = mProgressSeekBar.getMax();
                // Done in long arithmetic because curPosLong is long. For example, a max of 1000,
                // a position of 30000 ms and a duration of 120000 ms give 250.
                int barProgress = (int) (totalBarProgress * curPosLong / duration);

                Log.i(TAG, "setOnGetCurrentPositionListener()..." + barProgress);
                mProgressSeekBar.setProgress(barProgress);
            }
        });

        mProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                long duration = mPlayer.getDurationLong();
                // Maps bar progress back to milliseconds so the label follows the thumb. For
                // example, 250 of 1000 over 120000 ms gives 30000, shown as "00:30".
                long seekToPos = progress * duration / seekBar.getMax();
                mPositionTextView.setText(SimpleUtils.formatProgressTime(seekToPos));//拖动的时候时间跟随变化
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTracking = true;

                //拖动前该变量标记
                if (mPlayerState == SimpleVideoPlayer.PlayerState.PAUSED) {
                    // Records whether playback was already paused, so the seek-complete listener
                    // knows whether to resume.
                    mAlreadyPausedBeforeSeek = true;
                } else {
                    mAlreadyPausedBeforeSeek = false;
                }

                //将视频暂停
                if (mPlayer.isPlaying()) {
                    // Pauses only if the player reports it is playing, so a stopped or completed
                    // player is left untouched.
                    mPlayer.pause();
                }

                // Cancels auto-dismiss so the bar cannot hide mid-drag. The seek-complete listener
                // posts it again.
                removeDismissCallbacks();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekBarProgress = seekBar.getProgress();
                int seekBarTotalProgress = seekBar.getMax();
                long duration = mPlayer.getDurationLong();
                // Uses the same progress-to-milliseconds mapping as onProgressChanged, so the seek
                // lands where the label showed.
                long seekToPos = seekBarProgress * duration / seekBarTotalProgress;
                mPlayer.seekTo(seekToPos);

                mIsSeekBarTracking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mBannerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mPlayer != null) {
                    mPlayer.onClickAdSwitchListener(view);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                //seeking完成后听候进一步发落
                if (!mAlreadyPausedBeforeSeek) { //未经过拖动前是处于播放状态的，那么就继续play
                    // Playing before the drag, so resume and re-arm the auto-dismiss that was
                    // cancelled at drag start.
                    mPlayer.resume();
                    if (mShouldAutoDismiss) {
                        postDelayedDismissRunnable();
                    }
                } else { //未经过拖动前是处于暂停状态的，那么就继续pause
                    // Paused before the drag, so it stays paused after the seek.
                    mPlayer.pause();
                }
            }
        });
    }

    private void setBannerSwitchVisibility(int visible) {
        mBannerSwitch.setVisibility(visible);
    }

    @Override
    public void showAdSwitch() {
        super.showAdSwitch();
        // This is the only place in this class that makes the banner switch visible. Normal and
        // landscape full-screen modes hide it again.
        setBannerSwitchVisibility(View.VISIBLE);
    }

    public boolean isSeekBarTracking() {
        return mIsSeekBarTracking;
    }

    @Override
    protected void reset() {
        super.reset();

        mPlayImageView.setImageResource(R.drawable.icon_video_play);
        // Returns the labels, progress, icons and drag flag to their state before playback.
        mPositionTextView.setText(RESET_TIME);
        mDurationTextView.setText(RESET_TIME);

        mProgressSeekBar.setProgress(0);

        mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
        mIsSeekBarTracking = false;
    }

    private void init() {
        inflate();
        setAnimState(AnimState.ALPHA);
        // INVISIBLE rather than GONE keeps the button's layout space until onStarted shows it.
        mPlayImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * @param isOnlyFullScreen 为true时隐藏全屏按钮
     */
    public void init(SimpleVideoPlayer videoPlayer, boolean isOnlyFullScreen) {
        // The player is handed to the parent first. The full-screen button is then hidden with
        // GONE when only full screen is used.
        super.init(videoPlayer);

        if (isOnlyFullScreen) {
            mFullScreenImageView.setVisibility(View.GONE);
        }
    }

    private void inflate() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this view lets the findViewById calls below find the children. It must run
        // before any field is used.
        inflater.inflate(R.layout.simple_bottom_bar_for_shoppe, this, true);

        mPlayImageView = (ImageView) findViewById(R.id.play_button);
        mFullScreenImageView = (ImageView) findViewById(R.id.full_screen);
        mProgressSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPositionTextView = (TextView) findViewById(R.id.location_text);
        mDurationTextView = (TextView) findViewById(R.id.duration_text);
        mBannerSwitch = (FrameLayout) findViewById(R.id.sub_banner_switch);
    }
}
