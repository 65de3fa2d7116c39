/*
 * A video player bottom bar that shows either a full control bar (play button, seek bar, position
 * and duration, full-screen toggle) or only a remaining-time countdown, kept in step with the
 * player. Each constructor inflates the views. initListeners then wires button clicks to player
 * calls and registers listeners for player state, screen mode and position ticks, which update
 * icons, texts and progress. Which layout shows depends on screen mode and on barContainerMode.
 * The base class's dismiss timer is cancelled or re-posted on mode changes, resumes and seeks.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jm.android.jmvdplayer.simple.AbstractSimpleBottomBar;
import com.jm.android.jmvdplayer.simple.SimpleUtils;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailBottomBarForAttentionList extends AbstractSimpleBottomBar {

    private View barContainer;
    private ImageView playButton;
    private ImageView fullScreenButton;
    private SeekBar seekBar;
    private TextView locationText;
    private TextView durationText;
    private TextView countDownText;


    /**
     * Remembers whether playback was paused when a seek drag began, so the end of the drag can
     * restore that state.
     */
    private boolean pausedBeforeSeek = false;
    /**
     * True while the user drags the seek bar; read from outside through isTracking.
     */
    private boolean tracking = false;

    /**
     * When true, normal screen shows the full bar with auto-dismiss instead of the countdown. Once
     * enableBarContainerMode sets it, nothing in this class clears it.
     */
    private boolean barContainerMode = false;

    protected FrameLayout adSwitchContainer;

    public DetailBottomBarForAttentionList(Context context) {
        super(context);
        init2();
    }

    public DetailBottomBarForAttentionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2();
    }

    public DetailBottomBarForAttentionList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init2();
    }

    /**
     * Dereferences playButton, seekBar, adSwitchContainer and the other views found by
     * inflateAndFindViews, so it needs init2 to have run first.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // PAUSED resumes, and STARTED or RESUMED pause. STOPPED, UNKNOWN and COMPLETED
                // call start instead of resume.
                switch (mPlayerState) {
                    case PAUSED:
                        mPlayer.resume();
                        break;
                    case STARTED:
                    case RESUMED:
                        mPlayer.pause();
                        break;
                    case STOPPED:
                    case UNKNOWN:
                    case COMPLETED:
                        mPlayer.start();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The play icon changes here, on the state the player reports, not in the click handler,
        // so it also follows state changes not caused by the button.
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                playButton.setImageResource(R.drawable.icon_video_pause);
                durationText.setText(mPlayer.getDurationStr());
            }

            @Override
            public void onPaused() {
                playButton.setImageResource(R.drawable.icon_video_play);
                forceShow();
            }

            @Override
            public void onResumed() {
                playButton.setImageResource(R.drawable.icon_video_pause);
                // A pending dismiss is cancelled and re-posted, so the delay restarts from the
                // resume. If the bar is hidden or auto-dismiss is off, nothing is scheduled.
                if (mShouldAutoDismiss && mIsShowing) {
                    removeDismissCallbacks();
                    postDelayedDismissRunnable();
                }
            }

            @Override
            public void onStopped() {
                playButton.setImageResource(R.drawable.icon_video_play);

            }

            @Override
            public void onCompleted() {
                playButton.setImageResource(R.drawable.icon_video_play);
            }
        });


        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both full-screen states return to normal, and normal goes to full screen. The
                // icon is swapped afterwards by the screen-mode listener, not here.
                switch (mScreenState) {
                    case LANDSCAPE_FULL:
                        mPlayer.setNormalScreen();
                        break;
                    case NORMAL:
                        mPlayer.setFullScreen(true);
                        break;
                    case PORTRAIT_FULL:
                        mPlayer.setNormalScreen();
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                setAdSwitchVisibility(GONE);
                fullScreenButton.setImageResource(R.drawable.video_to_full_screen);
                // With barContainerMode the full bar shows and auto-dismisses as in full screen.
                // Otherwise only the countdown shows and auto-dismiss is turned off.
                if (barContainerMode) {
                    showBarContainer();
                    mShouldAutoDismiss = true;
                } else {
                    showCountDownLayout();
                    mShouldAutoDismiss = false;
                }
                // Any dismiss pending from the previous mode is cancelled before the in animation
                // runs.
                removeDismissCallbacks();
                doInAnim();
                Log.v("bottombar", "onNormalScreen");
            }

            @Override
            public void onPortraitFullScreen() {
                // Unlike normal and landscape full screen, portrait full screen leaves the ad
                // switch visibility as it was.
                fullScreenButton.setImageResource(R.drawable.video_to_normal_screen);
                showBarContainer();
                removeDismissCallbacks();
                mShouldAutoDismiss = true;
                doInAnim();
                Log.v("bottombar", "onPortraitFullScreen");
            }

            @Override
            public void onLandscapeFullScreen() {
                setAdSwitchVisibility(GONE);
                fullScreenButton.setImageResource(R.drawable.video_to_normal_screen);
                showBarContainer();
                removeDismissCallbacks();
                mShouldAutoDismiss = true;
                doInAnim();
                Log.v("bottombar", "onLandscapeFullScreen");
            }
        });

        mPlayer.setOnGetCurrentPositionListener(new SimpleVideoPlayer.OnGetCurrentPositionListener() {
            @Override
            public void onGetCurrentPosition(long curPosLong, String curPosStr, long durationLong) {
                //seekbar
                int max = seekBar.getMax();
                // Multiplying by 1.0 makes the division floating point; integer division would
                // give 0 until the very end. Example: position 30000 of duration 120000 with max
                // 100 gives 0.25 × 100 = progress 25.
                int progress = (int) (curPosLong * 1.0 / mPlayer.getDurationLong() * max);
                seekBar.setProgress(progress);
                //location text
                locationText.setText(curPosStr);
                //duration text
                updateDurationText();
                //count down text
                updateCountDown(curPosLong);

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to a position. fromUser is not checked, so both setProgress
                // calls from position ticks and user drags update the position text.
                long pos = (long) (progress * 1.0 / seekBar.getMax() * mPlayer.getDurationLong());
                locationText.setText(SimpleUtils.formatProgressTime(pos));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                // The state is read before the pause below, which would otherwise change it for
                // every drag.
                if (mPlayerState == SimpleVideoPlayer.PlayerState.PAUSED) {
                    pausedBeforeSeek = true;
                } else {
                    pausedBeforeSeek = false;
                }

                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                // Cancels any pending dismiss, so the bar is not hidden during the drag.
                removeDismissCallbacks();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int max = seekBar.getMax();
                // Example: progress 50 of max 100 with duration 200000 seeks to 0.5 × 200000 =
                // 100000.
                long pos = (long) (progress * 1.0 / max * mPlayer.getDurationLong());
                mPlayer.seekTo(pos);

                // Playback resumes only if it was playing when the drag began, and only then is a
                // dismiss re-posted. A seek that started while paused stays paused.
                if (!pausedBeforeSeek) {
                    mPlayer.resume();
                    if (mShouldAutoDismiss) {
                        postDelayedDismissRunnable();
                    }
                }else{
                    mPlayer.pause();
                }
                tracking = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });


        // Clicks go to the player's ad switch handler only when a player is set.
        adSwitchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mPlayer != null) {
                    mPlayer.onClickAdSwitchListener(v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setAdSwitchVisibility(int visibility) {
        adSwitchContainer.setVisibility(visibility);
    }
    @Override
    public void showAdSwitch() {
        super.showAdSwitch();
        setAdSwitchVisibility(VISIBLE);
    }

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so callers can tell a seek drag
     * is in progress.
     */
    public boolean isTracking() {
        return tracking;
    }

    /**
     * Auto-dismiss is switched off before the base reset runs. The bar then shows in full screen
     * or in barContainerMode, and otherwise only the countdown shows, matching the choice in
     * onNormalScreen. Texts, progress and icons go back to their start values.
     */
    @Override protected void reset() {
        mShouldAutoDismiss = false;
        super.reset();
        if (mPlayer.isFullScreen()) {
            barContainer.setVisibility(VISIBLE);
            countDownText.setVisibility(GONE);
        } else {
            if (barContainerMode) {
                barContainer.setVisibility(VISIBLE);
                countDownText.setVisibility(GONE);
            } else {
                barContainer.setVisibility(GONE);
                countDownText.setVisibility(VISIBLE);
            }
        }
        playButton.setImageResource(R.drawable.icon_video_play);
        locationText.setText("00:00");
        durationText.setText("00:00");
        countDownText.setText("00:00");
        seekBar.setProgress(0);
        fullScreenButton.setImageResource(R.drawable.video_to_full_screen);
    }

    private void updateCountDown(long curPosLong) {
        // Remaining time is duration minus position, e.g. 120000 − 30000 = 90000. It is formatted
        // with formatDurationTime, while the position and duration texts use formatProgressTime.
        countDownText.setText(SimpleUtils.formatDurationTime(mPlayer.getDurationLong() - curPosLong));
    }

    private void updateDurationText() {
        durationText.setText(SimpleUtils.formatProgressTime(mPlayer.getDurationLong()));
    }

    /**
     * This helper and showBarContainer always set the bar and the countdown to opposite
     * visibilities, so exactly one of them shows after each call.
     */
    private void showCountDownLayout() {
        barContainer.setVisibility(GONE);
        countDownText.setVisibility(VISIBLE);
    }

    private void showBarContainer() {
        barContainer.setVisibility(VISIBLE);
        countDownText.setVisibility(GONE);
    }

    public void enableBarContainerMode() {
        barContainerMode = true;
    }

    private void init2() {
        inflateAndFindViews();
    }

    private void inflateAndFindViews() {
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.simple_bottom_bar_for_attention_list, this, true);
        barContainer = findViewById(R.id.bar_container);
        playButton = (ImageView) findViewById(R.id.play_button);
        fullScreenButton = (ImageView) findViewById(R.id.full_screen);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        locationText = (TextView) findViewById(R.id.location_text);
        durationText = (TextView) findViewById(R.id.duration_text);
        countDownText = (TextView) findViewById(R.id.count_down_text);
        adSwitchContainer = (FrameLayout) findViewById(R.id.sub_banner_switch);
    }

}
