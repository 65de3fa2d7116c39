/*
 * Bottom control bar that inflates its own play button, time labels, seek bar and full-screen
 * button, and wires them to a host player. The player's state and screen callbacks update
 * mPlayerState, mScreenState and the icons, and the click handlers read those fields to choose an
 * action. Position callbacks move the seek bar. Dragging it pauses playback, and releasing it
 * seeks and resumes. The bar slides in and out by translationY and can hide itself
 * AUTO_DISMISS_TIME after showing. init must be called before any of this.
 */
package com.jm.android.jmvdplayer.simple;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.jmvdplayer.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 底部操作栏. 包括【开始 / 暂停】【当前时长和总时长】【进度条】【全屏】.
 */
public class SimpleBottomBar extends LinearLayout {
    private static final String TAG = "xiaobo";
    private static final long DURATION_ANIM = 300; // ms
    private static final long AUTO_DISMISS_TIME = 3000; // ms
    /**
     * Shown in both time labels by reset, until the player reports a position or duration.
     */
    private static final String RESET_TIME = "00:00";
    private Context mContext;

    /**
     * 宿主播放器.
     */
    private SimpleVideoPlayer mPlayer;
    private SimpleVideoPlayer.PlayerState mPlayerState;
    private SimpleVideoPlayer.ScreenState mScreenState;
    private boolean mShouldAutoDismiss = false;
    private boolean mIsShowing = false;
    /**
     * Passed to setFullScreen when the full-screen button is pressed in NORMAL mode. It is true by
     * default.
     */
    private boolean mShouldPortraitWhenFullScreen = true;

    private TextView mPositionTextView;
    private TextView mDurationTextView;
    private ImageView mPlayImageView;
    private ImageView mFullScreenImageView;
    private SeekBar mProgressSeekBar;

    public SimpleBottomBar(Context context) {
        super(context);
        mContext = context;
    }

    public SimpleBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SimpleBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 初始化. 传入播放器
     *
     * @param player 宿主播放器
     */
    public void init(SimpleVideoPlayer player) {
        // mPlayer must be set before inflate, which registers listeners on it. Each call to init
        // inflates the layout again and registers another set of listeners.
        mPlayer = player;

        // These initial values make the first play click call start and the first full-screen
        // click request full screen.
        mPlayerState = SimpleVideoPlayer.PlayerState.UNKNOWN;
        mScreenState = SimpleVideoPlayer.ScreenState.NORMAL;

        inflate();
    }

    /**
     * 是否自动消失
     *
     * @param shouldAutoDismiss 自动消失
     */
    public void setShouldAutoDismiss(boolean shouldAutoDismiss) {
        mShouldAutoDismiss = shouldAutoDismiss;
    }

    /**
     * 全屏时是否竖屏
     *
     * @param shouldPortrait 是否竖屏全屏
     */
    public void setShouldPortraitWhenFullScreen(boolean shouldPortrait) {
        mShouldPortraitWhenFullScreen = shouldPortrait;
    }

    /**
     * 自动消失时执行 OUT 动画
     */
    private Runnable mOutAnimRunnable = new Runnable() {
        @Override
        public void run() {
            doOutAnim();
        }
    };

    public void doInOrOutAnim() {
        if (mIsShowing) {
            doOutAnim();
        } else {
            doInAnim();
        }
    }

    /**
     * 执行 IN 动画
     */
    public void doInAnim() {
        // Unlike AbstractSimpleBottomBar.doInAnim, nothing happens while the bar is shown, so
        // repeated calls do not restart the auto-dismiss countdown.
        if (!mIsShowing) {
            removeCallbacks(mOutAnimRunnable);
            // Slides up from one bar height below. A bar not yet laid out has height 0 and does
            // not move.
            ObjectAnimator alphaInAnim = ObjectAnimator
                    .ofFloat(this, "translationY", getHeight(), 0)
                    .setDuration(DURATION_ANIM);
            alphaInAnim.start();

            if (mShouldAutoDismiss) {
                postDelayed(mOutAnimRunnable, AUTO_DISMISS_TIME);
            }
            mIsShowing = true;
        }
    }

    /**
     * 执行 OUT 动画
     */
    private void doOutAnim() {
        // Runs without an mIsShowing check, so it always plays the slide-down and marks the bar
        // hidden.
        removeCallbacks(mOutAnimRunnable);
        ObjectAnimator alphaOutAnim = ObjectAnimator
                .ofFloat(this, "translationY", 0, getHeight())
                .setDuration(DURATION_ANIM);
        alphaOutAnim.start();
        mIsShowing = false;
    }

    private void inflate() {
        // Attaches the layout to this bar, so the findViewById calls below search its children.
        // Each id must exist in that layout.
        LayoutInflater.from(mContext).inflate(R.layout.simple_bottom_bar_for_personal_center, SimpleBottomBar.this, true);
        mPlayImageView = (ImageView) findViewById(R.id.play_button);
        mFullScreenImageView = (ImageView) findViewById(R.id.full_screen);
        mProgressSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPositionTextView = (TextView) findViewById(R.id.location_text);
        mDurationTextView = (TextView) findViewById(R.id.duration_text);

        mPlayImageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Chooses the action from the last state the player reported, not from the icon.
                // Started or resumed pauses, paused resumes, and stopped, completed or unknown
                // starts playback.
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
        // Keeps mPlayerState and the play icon in step with the player. The click handler above
        // relies on this field.
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                mPlayerState = SimpleVideoPlayer.PlayerState.STARTED;
                // The duration label is filled only when playback starts. reset returns it to
                // RESET_TIME.
                mDurationTextView.setText(mPlayer.getDurationStr());
            }

            @Override
            public void onPaused() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                mPlayerState = SimpleVideoPlayer.PlayerState.PAUSED;
            }

            @Override
            public void onResumed() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                mPlayerState = SimpleVideoPlayer.PlayerState.RESUMED;
            }

            @Override
            public void onStopped() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                mPlayerState = SimpleVideoPlayer.PlayerState.STOPPED;
            }

            @Override
            public void onCompleted() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                mPlayerState = SimpleVideoPlayer.PlayerState.COMPLETED;
            }
        });
        mFullScreenImageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any full-screen mode returns to normal, and NORMAL requests full screen in the
                // chosen orientation. UNKNOWN matches no case and does nothing.
                switch (mScreenState) {
                    case NORMAL:
                        mPlayer.setFullScreen(mShouldPortraitWhenFullScreen);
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
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.NORMAL;
                mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
            }

            @Override
            public void onPortraitFullScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.PORTRAIT_FULL;
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
            }

            @Override
            public void onLandscapeFullScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.LANDSCAPE_FULL;
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
            }
        });
        mPlayer.setOnGetCurrentPositionListener(new SimpleVideoPlayer.OnGetCurrentPositionListener() {
            @Override
            public void onGetCurrentPosition(long currentPositionLong, String currentPosition, long duration) {
                mPositionTextView.setText(currentPosition);
                int max = mProgressSeekBar.getMax();
                // Scales the position to the seek bar range in double arithmetic. For example,
                // position 30000 of duration 120000 with max 100 gives 0.25 * 100 = 25. A zero
                // duration gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE
                // or 0 instead of throwing.
                int progress = (int) (currentPositionLong * 1.0 / mPlayer.getDurationLong() * max);
                Log.v(TAG, "progress: " + progress);
                mProgressSeekBar.setProgress(progress);
            }
        });
        mPlayer.addOnResetListener(new SimpleVideoPlayer.OnResetListener() {
            @Override
            public void onReset() {
                reset();
            }
        });
        mProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic updates alike, mapping progress back to a
                // position for the label. For example, progress 50 of max 100 with duration 200000
                // gives 100000.
                long seekToPosition = (long) (progress * 1.0 / seekBar.getMax() * mPlayer.getDurationLong());
                mPositionTextView.setText(SimpleUtils.formatProgressTime(seekToPosition));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pauses only if the player is playing. The pending auto-dismiss is also cancelled
                // so the bar cannot hide during the drag.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                removeCallbacks(mOutAnimRunnable);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Uses the same mapping as onProgressChanged. The player then seeks and resumes,
                // even if it was paused before the drag began.
                long seekToPosition = (long) (progress * 1.0 / max * mPlayer.getDurationLong());
                mPlayer.seekTo(seekToPosition);
                mPlayer.resume();
                // Restarts the countdown that onStartTrackingTouch cancelled.
                if (mShouldAutoDismiss) {
                    postDelayed(mOutAnimRunnable, AUTO_DISMISS_TIME);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * 重置时显示
     */
    private void reset() {
        // mIsShowing is cleared first so that doInAnim's guard passes, the bar slides in again and
        // auto-dismiss is rescheduled if it is enabled.
        mIsShowing = false;
        mPlayerState = SimpleVideoPlayer.PlayerState.UNKNOWN;
        mScreenState = SimpleVideoPlayer.ScreenState.NORMAL;
        removeCallbacks(mOutAnimRunnable);
        doInAnim();
        // Returns the icons, labels and seek bar to the look they have before the first playback.
        mPlayImageView.setImageResource(R.drawable.icon_video_play);
        mPositionTextView.setText(RESET_TIME); //重置时的时间
        mDurationTextView.setText(RESET_TIME);
        mProgressSeekBar.setProgress(0);
        mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
    }
}
