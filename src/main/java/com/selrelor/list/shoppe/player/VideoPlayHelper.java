/*
 * Drives one SimpleVideoPlayer for a host Activity. VideoPlayEvents arriving over EventBus start
 * playback into the event's container or stop it. A broadcast receiver for connectivity and
 * phone-state changes pauses, resumes or stops the player. On mobile data, playback waits for a
 * confirmation dialog, and mRemindNetChange records whether that dialog is still due. The host
 * must forward onCreate, onStart, onStop, onDestroy and onBackPressed: onCreate builds the dialog
 * and registers the receiver, onStart and onStop attach and detach the bus, and onDestroy releases
 * the player.
 */
package com.selrelor.list.shoppe.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.android.jmvdplayer.simple.SimpleBottomBarForShoppe;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.list.view.TipsDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayHelper {
    public Activity mActivity;

    public SimpleBottomBarForShoppe mSimpleBottomBar;

    /**
     * Event behind the current playback, or null once stopPlay runs; onVideoIconClick and
     * onBackPressed treat non-null as an active play request.
     */
    public VideoPlayEvent mCurrentEvent;

    public SimpleVideoPlayer mPlayer;

    /**
     * Container of the latest event. start makes it visible and stopPlay hides it; the dialog's
     * confirm button reuses it to start the pending video.
     */
    public ViewGroup mForNormalScreenContainer;

    public long start_time, end_time;

    public TipsDialog tipsDialog;

    /**
     * Read only when initDialog builds the dialog, so a change must happen before onCreate to be
     * shown.
     */
    public String netwrok_change_tips = "当前正在使用移动网络，继续观看可能会产生流量费用!";

    /**
     * URL of the latest play request, kept so confirming the dialog can start it; an empty string
     * means there is nothing to start.
     */
    public String videoUrl = "";

    /**
     * True while playback on mobile data must first be confirmed. Confirming clears it;
     * cancelling, or a broadcast showing Wi-Fi is active, sets it again.
     */
    public boolean mRemindNetChange = true;

    public Handler mAutoPlayHandler = new Handler();

    /**
     * When true, every start forces fullscreen, the bottom bar is built for that mode, and back in
     * fullscreen stops playback instead of returning to normal screen.
     */
    public boolean isOnlyFullScreen;

    /**
     * True from onStop until the next onStart; while it is set, the network receiver ignores
     * broadcasts.
     */
    public boolean mIsEnteredStop = false;

    /**
     * Set when the network drops or switches to mobile data. The next Wi-Fi broadcast clears it
     * and resumes once, so later Wi-Fi broadcasts do not restart playback again.
     */
    public boolean mNetOnceDisconnected = true;

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isMobileNetWork() {
        return NetworkUtils3.isMobileActive(getActivity());
    }

    /**
     * Delivered only between onStart and onStop, while the helper is registered. If something is
     * playing unpaused, the pause hook fires for the old event before the new one replaces it.
     */
    @Subscribe
    public void onVideoIconClick(final VideoPlayEvent event) {
        boolean isPlay = event.isPlay;
        if (!isPlay) {
            stopPlay();
        } else {
            if (mPlayer != null && !mPlayer.isPaused() && mCurrentEvent != null) {
                onPauseStatisticsEvent();

            }
            //开始播放
            mCurrentEvent = event;
            mForNormalScreenContainer = event.normalScreenContainer;
            videoUrl = event.playUrl;
            // On mobile data with the reminder active, nothing starts here; the dialog (if built
            // and not already showing) plus a toast ask first, and the dialog's confirm button
            // starts videoUrl.
            if (isMobileNetWork() && mRemindNetChange) {
                //在移动网络下，第一次提醒
                if (tipsDialog != null && !tipsDialog.isShowing()) {
                    tipsDialog.show();
                }
                ToastUtils.show3(mActivity, "当前使用移动网络，确定播放吗？");
            } else {
                start(event.playUrl, event.normalScreenContainer, null);
            }
        }

    }

    /**
     * mForNormalScreenContainer must be non-null. Resetting the entered-fullscreen flag makes
     * onNormalScreen's mobile-data pause apply only to this playback.
     */
    public void start(String videoPath, ViewGroup normalContainer, ViewGroup fullContainer) {
        mPlayer.resetHasEnteredFullScreen();
        mForNormalScreenContainer.setVisibility(View.VISIBLE);
        mPlayer.init(videoPath, normalContainer, fullContainer, 1);

        //如果仅仅是全屏，就有这一句
        if (isOnlyFullScreen) {
            mPlayer.setFullScreen(true);
        }
        mPlayer.start();
    }

    /**
     * Same as the two-argument constructor with isOnlyFullScreen false.
     */
    public VideoPlayHelper(Activity activity) {
        this(activity, false);
    }

    /**
     * Only creates and wires the player and bottom bar; the receiver and bus are attached later by
     * onCreate and onStart.
     */
    public VideoPlayHelper(final Activity activity, boolean only) {
        this.mActivity = activity;
        this.isOnlyFullScreen = only;
        mPlayer = new SimpleVideoPlayer(mActivity);
        // Only error code -10008 is handled, by a toast and stopPlay; other codes are ignored.
        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                if (errorCode == -10008){
                    ToastUtils.show3(mActivity,"相应视频源已经不存在");
                    stopPlay();
                }
            }
        });
        // Each mode calls setPlayerMute(0). Landscape uses display mode 0 and the other two use 1.
        // Normal screen always requests focus, then pauses if mobile data is active and this
        // playback had entered fullscreen.
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                mPlayer.setPlayerMute(0);
                mPlayer.setDisplayMode(1);
                mPlayer.requestMediaFocus();
                if (NetworkUtils3.isMobileActive(getActivity()) && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause();
                }
            }

            @Override
            public void onPortraitFullScreen() {
                mPlayer.setPlayerMute(0);
                mPlayer.setDisplayMode(1);
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }
            }

            @Override
            public void onLandscapeFullScreen() {
                mPlayer.setPlayerMute(0);
                mPlayer.setDisplayMode(0);
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }
            }

        });
        // Focus is held only in fullscreen; normal-screen playback abandons it. Each transition
        // pairs with the play or pause statistics hook.
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                if (mPlayer.isFullScreen()) {
                    mPlayer.requestMediaFocus();
                } else {
                    mPlayer.abandonMediaFocus();
                }
                onPlayStatisticsEvent();
            }

            @Override
            public void onPaused() {
                mPlayer.abandonMediaFocus();
                // Pauses and resumes caused by dragging the seek bar do not count as statistics
                // events.
                if (mSimpleBottomBar == null || !mSimpleBottomBar.isSeekBarTracking()) {
                    onPauseStatisticsEvent();
                }
            }

            @Override
            public void onResumed() {
                if (mPlayer.isFullScreen()) {
                    mPlayer.requestMediaFocus();
                } else {
                    mPlayer.abandonMediaFocus();
                }
                if (mSimpleBottomBar == null || !mSimpleBottomBar.isSeekBarTracking()) {
                    onPlayStatisticsEvent();
                }
            }

            @Override
            public void onStopped() {
                mPlayer.abandonMediaFocus();
                onPauseStatisticsEvent();
            }

            @Override
            public void onCompleted() {
                mPlayer.abandonMediaFocus();
                switchScreenToPortrait();
                onPauseStatisticsEvent();
            }
        });
        // Built after mPlayer because init takes the player; the layout params make it fill the
        // player.
        mSimpleBottomBar = new SimpleBottomBarForShoppe(mActivity);
        mSimpleBottomBar.init(mPlayer, isOnlyFullScreen);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap toggles the bottom bar's animation; the calls around it are click-tracking
        // instrumentation.
        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mSimpleBottomBar.doInOrOutAnim();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * The dialog is built before the receiver is registered, because the receiver shows it.
     */
    public void onCreate() {
        if (getActivity() != null) {
            initDialog();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            getActivity().registerReceiver(mNetworkReceiver, intentFilter);
        }
    }

    /**
     * Confirm clears the reminder. If the player is already showing, as after a mid-playback
     * switch to mobile data, it resumes from the paused progress; otherwise it starts the pending
     * videoUrl. Cancel re-arms the reminder, stops, resets containers and returns to portrait.
     */
    public void initDialog() {
        tipsDialog = (new TipsDialog.Set(getActivity())).message(netwrok_change_tips).commitText("继续观看").commitListener(new TipsDialog.CommitListener() {
            @Override
            public void commit() {
                tipsDialog.dismiss();
                mRemindNetChange = false;
                if (mPlayer.isShowing()) {
                    mPlayer.start(mPlayer.getPausedProgress());
                } else if (mForNormalScreenContainer != null && !TextUtils.isEmpty(videoUrl)) {
                    start(videoUrl, mForNormalScreenContainer, null);
                }
            }
        }).cancelText("取消").cancelListener(new TipsDialog.CancelListener() {
            @Override
            public void cancel() {
                tipsDialog.dismiss();
                mRemindNetChange = true;
                mPlayer.stop();
                mPlayer.resetContainers();
                switchScreenToPortrait();
            }
        }).set();
    }

    /**
     * Requests portrait only when a different orientation is requested, avoiding a redundant call.
     */
    public void switchScreenToPortrait() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Acts only while the player is showing and the activity is not stopped. Connectivity is
     * checked in order: no network pauses with a toast; mobile data with the reminder shows the
     * dialog and pauses; Wi-Fi re-arms the reminder, dismisses the dialog and resumes once after a
     * drop. Mobile data without the reminder changes nothing. For example, Wi-Fi to mobile sets
     * the flag and pauses; confirm resumes; a later Wi-Fi broadcast sees the flag, clears it and
     * restarts from the current position. Any phone-state change stops playback.
     */
    public BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPlayer.isShowing() && !mIsEnteredStop) {

                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!NetworkUtils3.isAnyNetworkConnected(context)) {
                        mNetOnceDisconnected = true;
                        Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                        mPlayer.pause();
                    } else if (isMobileNetWork() && mRemindNetChange) {
                        mNetOnceDisconnected = true;
                        if (tipsDialog != null && !tipsDialog.isShowing()) {
                            tipsDialog.show();
                            mPlayer.pause();
                        }
                    } else if (NetworkUtils3.isWifiActive(context)) {
                        mRemindNetChange = true;
                        if (tipsDialog != null && tipsDialog.isShowing()) {
                            tipsDialog.dismiss();
                        }
                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            mPlayer.start(mPlayer.getCurrentPositionLong());
                        }
                    }
                } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                    stopPlay();
                }
            }
        }
    };

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * If the player was left paused in fullscreen, it seeks back to the paused progress and pauses
     * again. Clearing the pause-when-prepared flag undoes what onStop set.
     */
    public void onStart() {
        Activity activity = getActivity();
        if (activity != null) {
            mIsEnteredStop = false;
            registerEventBus();
            switchScreenToPortrait();
            if (mPlayer != null && mPlayer.isPaused() && mPlayer.isFullScreen()) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            }
            if (mPlayer != null) {
                mPlayer.setShouldPauseWhenPrepared(false);
            }
        }
    }

    /**
     * Fullscreen playback is only paused, so onStart can restore it; normal-screen playback is
     * stopped and its container hidden.
     */
    public void onStop() {
        if (getActivity() != null) {
            mIsEnteredStop = true;
            unregisterEventBus();

            mAutoPlayHandler.removeCallbacksAndMessages(null);
            if (mPlayer != null && mPlayer.isShowing()) {
                if (mPlayer.isFullScreen()) {
                    mPlayer.pause();
                } else {
                    stopPlay();
                }
            }
            if (mPlayer != null) {
                mPlayer.setShouldPauseWhenPrepared(true);
            }
        }
    }

    /**
     * The guard avoids registering twice, which EventBus rejects with an exception.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * Unregisters the receiver registered in onCreate, so it must follow a matching onCreate.
     */
    public void onDestroy() {
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
        getActivity().unregisterReceiver(mNetworkReceiver);
    }

    //返回键是否关闭视频
    public boolean onBackPressed() {
        boolean isHandled = true;
        if (mPlayer.isFullScreen() && !isOnlyFullScreen) {
            mPlayer.setNormalScreen();
        } else if ((mPlayer.isPlaying() && mCurrentEvent != null) || mPlayer.isFullScreen()) {
            if (mPlayer.isFullScreen()) {
                mPlayer.setNormalScreen();
            }
            stopPlay();
        } else {
            isHandled = false;
        }
        return isHandled;
    }


    /**
     * Tolerates a null container or player. The event is cleared only when a player exists.
     */
    public void stopPlay() {
        if (mForNormalScreenContainer != null)
            mForNormalScreenContainer.setVisibility(View.GONE);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.resetContainers();
            mCurrentEvent = null;
        }
    }

    /**
     * Empty hook called on start, resume and replacement; subclasses may override it.
     */
    public void onPlayStatisticsEvent() {
    }

    /**
     * Empty hook called on pause, stop, completion and replacement of the current event.
     */
    public void onPauseStatisticsEvent() {
    }

}
