/*
 * Bottom control bar for a video player shown in a list. It has a play/pause button, a seek bar
 * with position and duration text, a full-screen toggle, a remaining-time countdown and a
 * banner-switch button. initListeners connects the views and the player in both directions: clicks
 * and seek drags call into mPlayer, while the player's state, screen-mode and position callbacks
 * update icons, text and progress. In normal screen only the countdown text shows and the bar
 * container is gone; in either full-screen mode the bar container shows, the countdown hides and
 * auto-dismiss is turned on. Seek drags share mIsSeekBarTracking and mAlreadyPausedBeforeSeek
 * between the start and stop callbacks.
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

public class SimpleBottomBarForAttentionList extends AbstractSimpleBottomBar {

    private static final String TAG = "SimpleBottomBar";
    /**
     * Text written to the position, duration and countdown fields by reset.
     */
    private static final String RESET_TIME = "00:00";

    /**
     * Set when a seek drag begins: true only if the player state was PAUSED at that moment, so the
     * end of the drag pauses again instead of resuming.
     */
    private boolean mAlreadyPausedBeforeSeek = false;
    /**
     * True from the start to the end of a seek-bar drag; callers read it through
     * isSeekBarTracking.
     */
    private boolean mIsSeekBarTracking = false;
    /**
     * Holds the play button, seek bar and time texts; visible in full screen and gone in normal
     * screen, where mCountDownTextView takes its place.
     */
    private View mBarContainer;
    private TextView mCountDownTextView;
    private TextView mDurationTextView;
    private SeekBar mProgressSeekBar;
    private TextView mPositionTextView;
    protected FrameLayout mBannerSwitch;
    private ImageView mPlayImageView;
    private ImageView mFullScreenImageView;

    /**
     * Each constructor inflates the layout and binds the child views through init, so they exist
     * before any listener setup or reset touches them.
     */
    public SimpleBottomBarForAttentionList(Context context) {
        super(context);
        init();
    }

    public SimpleBottomBarForAttentionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleBottomBarForAttentionList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs the superclass setup first, then wires each view to the player and back; it
     * dereferences mPlayer and every bound view, so the player must be set and inflate must have
     * run before this is called.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        mPlayImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // STARTED and RESUMED both mean playing, so they pause; PAUSED resumes; STOPPED,
                // COMPLETED and UNKNOWN begin again with start(). The handler body sits between
                // the instrumentation enter and exit calls, and the analytics click is recorded
                // after them.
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
                // Fills the duration from the player's preformatted string once playback starts;
                // later position ticks overwrite it through setTotalTime.
                mDurationTextView.setText(mPlayer.getDurationStr());
            }

            @Override
            public void onPaused() {
                mPlayImageView.setImageResource(R.drawable.icon_video_play);
                // Pausing forces the bar on screen so the play icon stays reachable while paused.
                forceShow();
            }

            @Override
            public void onResumed() {
                mPlayImageView.setImageResource(R.drawable.icon_video_pause);
                // Only when auto-dismiss is on and the bar is showing, the pending dismiss is
                // cancelled and a fresh one posted, so the hide delay counts from the resume.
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

        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                // Hides the banner switch, switches to the countdown-only view, cancels any
                // pending dismiss and turns auto-dismiss off before the in-animation, so the
                // countdown stays on screen.
                setBannerSwitchVisibility(View.GONE);
                // full screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_full_screen);
                setCountDownVisible();
                removeDismissCallbacks();
                mShouldAutoDismiss = false;
                doInAnim();
                Log.v(TAG, "onNormalScreen");
            }

            @Override
            public void onPortraitFullScreen() {
                // normal screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                // Unlike the other two modes this one leaves the banner switch as it is; both
                // full-screen modes show the full bar and enable auto-dismiss.
                setCountDownInVisible();
                removeDismissCallbacks();
                mShouldAutoDismiss = true;
                doInAnim();
                Log.v(TAG, "onPortraitFullScreen");
            }

            @Override
            public void onLandscapeFullScreen() {
                setBannerSwitchVisibility(View.GONE);
                // normal screen
                mFullScreenImageView.setImageResource(R.drawable.video_to_normal_screen);
                setCountDownInVisible();
                removeDismissCallbacks();
                mShouldAutoDismiss = true;
                doInAnim();
                Log.v(TAG, "onLandscapeFullScreen");
            }
        });

        mPlayer.setOnGetCurrentPositionListener(new SimpleVideoPlayer.OnGetCurrentPositionListener() {
            @Override
            public void onGetCurrentPosition(long curPosLong, String curPosStr, long duration) {
                int max = mProgressSeekBar.getMax();
                // Maps the position to seek-bar steps in double arithmetic so the ratio is not
                // truncated before scaling: with max 100, position 30000 of duration 120000 gives
                // 0.25 * 100 = 25.
                int progress = (int) (1.0 * curPosLong / mPlayer.getDurationLong() * max);
                mProgressSeekBar.setProgress(progress);
                mPositionTextView.setText(curPosStr);
                // Duration and countdown are recomputed on every position tick; the countdown is
                // the remaining time, for example 120000 - 30000 = 90000 before formatting.
                setTotalTime();
                setCountDownTime(curPosLong);

            }
        });

        mProgressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress calls from the position listener and
                // reset also land here and rewrite the position text with the mapped time:
                // progress 25 of 100 over duration 120000 gives 30000.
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

                // Playback pauses for the drag and any pending dismiss is cancelled so the bar
                // cannot hide mid-drag.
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

                // Uses the same mapping as onProgressChanged, so the seek target matches the time
                // shown when the thumb was released.
                long pos = (long) (1.0 * progress / max * mPlayer.getDurationLong());
                mPlayer.seekTo(pos);

                // Any state other than PAUSED at drag start leads to resume, including STOPPED or
                // COMPLETED. Auto-dismiss is re-armed only on this branch, and the else branch
                // pauses again after seekTo so the player stays paused.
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
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mPlayer != null) {
                    // Hands the clicked view to the player, which handles the ad switch.
                    mPlayer.onClickAdSwitchListener(view);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void setBannerSwitchVisibility(int visibility) {
        mBannerSwitch.setVisibility(visibility);
    }

    @Override
    public void showAdSwitch() {
        super.showAdSwitch();
        // Shows the banner switch after the parent's handling; entering normal or landscape full
        // screen hides it again.
        setBannerSwitchVisibility(View.VISIBLE);
    }

    public boolean isSeekBarTracking() {
        return mIsSeekBarTracking;
    }

    @Override
    protected void reset() {
        // Auto-dismiss is cleared before super.reset() runs, so the parent already sees it off;
        // the visibility split below matches setCountDownInVisible in full screen and
        // setCountDownVisible otherwise.
        mShouldAutoDismiss = false;
        super.reset();

        if (mPlayer.isFullScreen()) {
            mBarContainer.setVisibility(View.VISIBLE);
            mCountDownTextView.setVisibility(View.GONE);
        } else {
            mBarContainer.setVisibility(View.GONE);
            mCountDownTextView.setVisibility(View.VISIBLE);
        }

        mPlayImageView.setImageResource(R.drawable.icon_video_play);
        mPositionTextView.setText(RESET_TIME);
        mDurationTextView.setText(RESET_TIME);
        mCountDownTextView.setText(RESET_TIME);
        mProgressSeekBar.setProgress(0);

        // The icon offers the opposite of the current mode: back to normal while full screen, to
        // full screen otherwise.
        mFullScreenImageView.setImageResource(mPlayer.isFullScreen()
                ? R.drawable.video_to_normal_screen : R.drawable.video_to_full_screen);
    }

    private void setCountDownTime(long curPosLong) {
        mCountDownTextView.setText(SimpleUtils.formatDurationTime(mPlayer.getDurationLong() - curPosLong));
    }

    private void setTotalTime() {
        mDurationTextView.setText(SimpleUtils.formatProgressTime(mPlayer.getDurationLong()));
    }

    /**
     * Normal-screen layout: bar container gone, countdown shown.
     */
    private void setCountDownVisible() {
        mBarContainer.setVisibility(View.GONE);
        mCountDownTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Full-screen layout: bar container shown, countdown gone.
     */
    private void setCountDownInVisible() {
        mBarContainer.setVisibility(View.VISIBLE);
        mCountDownTextView.setVisibility(View.GONE);
    }

    private void init() {
        inflate();
    }

    private void inflate() {
        // Attaches the layout to this view, so findViewById below finds the inflated children;
        // every handler relies on these fields being bound.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_bottom_bar_for_attention_list, this, true);
        mBarContainer = findViewById(R.id.bar_container);
        mPlayImageView = (ImageView) findViewById(R.id.play_button);
        mFullScreenImageView = (ImageView) findViewById(R.id.full_screen);
        mProgressSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mPositionTextView = (TextView) findViewById(R.id.location_text);
        mDurationTextView = (TextView) findViewById(R.id.duration_text);
        mCountDownTextView = (TextView) findViewById(R.id.count_down_text);
        mBannerSwitch = (FrameLayout) findViewById(R.id.sub_banner_switch);
    }
}
