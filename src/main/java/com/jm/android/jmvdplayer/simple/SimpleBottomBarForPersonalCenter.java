/*
 * Bottom control bar for a video player with a play/pause button, a seek bar with position and
 * duration text, a full-screen toggle and a banner-switch button, without a countdown.
 * initListeners connects the views and the player in both directions: clicks and seek drags call
 * into mPlayer, and the player's state, screen-mode and position callbacks update icons, text and
 * progress. Screen-mode changes only swap the full-screen icon and hide the banner switch;
 * auto-dismiss and layout visibility are not touched here. Seek drags share mIsSeekBarTracking and
 * mAlreadyPausedBeforeSeek between the start and stop callbacks.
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

public class SimpleBottomBarForPersonalCenter extends AbstractSimpleBottomBar {

    private static final String TAG = "SimpleBottomBar";
    private static final String RESET_TIME = "00:00";

    /**
     * True only if the player state was PAUSED when a drag began; the end of the drag then pauses
     * again rather than resuming.
     */
    private boolean mAlreadyPausedBeforeSeek = false;
    /**
     * True from the start to the end of a seek drag; reset also clears it.
     */
    private boolean mIsSeekBarTracking = false;
    private TextView mDurationTextView;
    private SeekBar mProgressSeekBar;
    protected FrameLayout mBannerSwitch;
    private TextView mPositionTextView;
    private ImageView mPlayImageView;
    private ImageView mFullScreenImageView;

    /**
     * Each constructor inflates and binds the views through init before listener setup or reset
     * can use them.
     */
    public SimpleBottomBarForPersonalCenter(Context context) {
        super(context);
        init();
    }

    public SimpleBottomBarForPersonalCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleBottomBarForPersonalCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs the superclass setup first, then wires the views to the player; mPlayer and each bound
     * view are dereferenced, so the player must be set and inflate must have run first.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // STARTED and RESUMED pause, PAUSED resumes, and STOPPED, COMPLETED and UNKNOWN
                // begin again with start(); the analytics click is recorded after the
                // instrumentation exit.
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
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                // The duration text is written only here and in reset, since position ticks in
                // this bar update just the position and progress.
                mDurationTextView.setText(mPlayer.getDurationStr());
            }

            @Override
            public void onPaused() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                // Keeps the bar on screen while paused.
                forceShow();
            }

            @Override
            public void onResumed() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                // Restarts the dismiss delay from the moment of resuming, but only if auto-dismiss
                // is on and the bar is showing.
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
                // Only the icon and the banner switch react to screen mode in this bar.
                setBannerSwitchVisibility(View.GONE);
                // full screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
                Log.v(TAG, "onNormalScreen");
            }

            @Override
            public void onPortraitFullScreen() {
                // normal screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                // Leaves the banner switch as it is, while the other two modes hide it.
                Log.v(TAG, "onPortraitFullScreen");
            }

            @Override
            public void onLandscapeFullScreen() {
                setBannerSwitchVisibility(View.GONE);
                // normal screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                Log.v(TAG, "onLandscapeFullScreen");
            }
        });

        mFullScreenImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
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
                int max = mProgressSeekBar.getMax();
                // Position-to-step mapping in double arithmetic: with max 100, position 30000 of
                // duration 120000 gives 25.
                int progress = (int) (1.0 * curPosLong / mPlayer.getDurationLong() * max);
                mProgressSeekBar.setProgress(progress);
            }
        });

        mProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic setProgress calls too, since fromUser is ignored; progress
                // 25 of 100 over duration 120000 shows 30000 formatted.
                long pos = (long) (1.0 * progress / seekBar.getMax() * mPlayer.getDurationLong());
                String text = SimpleUtils.formatProgressTime(pos);
                mPositionTextView.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTracking = true;
                if (mPlayerState == SimpleVideoPlayer.PlayerState.PAUSED) {
                    mAlreadyPausedBeforeSeek = true;
                } else {
                    mAlreadyPausedBeforeSeek = false;
                }

                // Pauses only if playing and cancels any pending dismiss so the bar stays up
                // during the drag.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                removeDismissCallbacks();
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();

                // Same mapping as onProgressChanged, so the seek target equals the time shown on
                // release.
                long pos = (long) (1.0 * progress / max * mPlayer.getDurationLong());
                mPlayer.seekTo(pos);

                // Every state except PAUSED at drag start ends in resume; auto-dismiss is
                // re-posted only then, and the else branch pauses again after seekTo.
                if (!mAlreadyPausedBeforeSeek) {
                    mPlayer.resume();
                    if (mShouldAutoDismiss) {
                        postDelayedDismissRunnable();
                    }
                } else {
                    mPlayer.pause();
                }
                mIsSeekBarTracking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mBannerSwitch.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mPlayer != null) {
                    // Hands the clicked view to the player for the ad switch.
                    mPlayer.onClickAdSwitchListener(v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setBannerSwitchVisibility(int visibility) {
        mBannerSwitch.setVisibility(visibility);
    }

    @Override
    public void showAdSwitch() {
        super.showAdSwitch();
        // Shows the banner switch after the parent's handling; normal and landscape full screen
        // hide it again.
        setBannerSwitchVisibility(View.VISIBLE);
    }

    public boolean isSeekBarTracking() {
        return mIsSeekBarTracking;
    }

    @Override
    protected void reset() {
        // Unlike the list bar, auto-dismiss and visibility are not touched. The full-screen icon
        // always returns to the enter-full-screen image whatever the current mode, and the
        // tracking flag is cleared so a drag cut short by reset does not leave it set.
        super.reset();
        mPlayImageView.setImageResource(R.drawable.icon_video_play);
        mPositionTextView.setText(RESET_TIME);
        mDurationTextView.setText(RESET_TIME);
        mProgressSeekBar.setProgress(0);

        mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
        mIsSeekBarTracking = false;
    }

    private void init() {
        inflate();
    }

    private void inflate() {
        // Attaches the layout to this view so the lookups below find its children; there is no
        // countdown or bar container in this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_bottom_bar_for_personal_center, this, true);
        mPlayImageView = (ImageView) findViewById(R.id.play_button);
        mFullScreenImageView = (ImageView) findViewById(R.id.full_screen);
        mProgressSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPositionTextView = (TextView) findViewById(R.id.location_text);
        mDurationTextView = (TextView) findViewById(R.id.duration_text);
        mBannerSwitch = (FrameLayout) findViewById(R.id.sub_banner_switch);
    }
}
