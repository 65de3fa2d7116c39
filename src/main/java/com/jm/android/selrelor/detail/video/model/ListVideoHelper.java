/*
 * Drives one shared video player for a list of video items. The constructor builds the player and
 * wires its ad view, bottom bar and listeners. Playback starts when a VideoItemHolder is posted on
 * the EventBus, and play and pause statistics are reported as the player changes state. The host
 * activity must forward onCreate, onStart, onStop, onDestroy and onBackPressed: onStart and onStop
 * register and unregister the EventBus subscriber, and onCreate registers a network and
 * phone-state receiver that onDestroy removes. While mRemindNetChange is true, a cellular-data
 * dialog gates playback, and mCurrentEvent holds the holder whose video is being reported until
 * stopPlay clears it.
 */
package com.jm.android.selrelor.detail.video.model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmvdplayer.simple.SimpleAdForProduct;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForAttentionList;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.video.holder.VideoItemHolder;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.SocialProductBannerView;
import com.jm.android.selrelor.baselib.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils3;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListVideoHelper {
    public static final String TAG = ListVideoHelper.class.getSimpleName();
    private static final String VIDEO_PLAY = "video_play";

    public Activity mActivity;
    public SimpleVideoPlayer mPlayer;
    public SimpleBottomBarForAttentionList mSimpleBottomBar;
    public ViewGroup mVideoImgContent;
    /**
     * Text of the cellular-data dialog, warning that watching on mobile data may cost data
     * charges.
     */
    public String netwrok_change_tips = "当前正在使用蜂窝移动网络，继续观看可能会产生流量费用!";
    /**
     * URL of the last clicked item; the dialog's continue button replays it when the player is not
     * showing.
     */
    public String mVideoUrlFlag = "";
    /**
     * While true, a cellular connection shows the dialog instead of playing; both dialog buttons
     * set it to false, and switching to Wi-Fi sets it back to true.
     */
    public boolean mRemindNetChange = true;
    public long positionVideo = 0L;
    public CustomDialog dialog;
    /**
     * Its pending callbacks are cleared in onStop and onDestroy.
     */
    public Handler mAutoPlayHandler = new Handler();
    public SocialProductBannerView mBannerView;
    /**
     * Holder of the video now being played; both statistics methods do nothing while it is null.
     */
    public VideoItemHolder mCurrentEvent;

    public ViewGroup mForNormalScreenContainer;

    public RecyclerView mCurRecyclerView;

    public LiveConfigRsp mLiveConfigRsp;

    public ListVideoHelper(Activity activity) {
        mActivity = activity;
        mPlayer = new SimpleVideoPlayer(mActivity);
        // Hands the player to the base activity when the host is one; other activities just keep
        // it here.
        if (mActivity instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mActivity).setPlayer(mPlayer);
        }
        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int errorType) {
                switch (errorType) {
                    // Only error type -10008 is handled, with a resource-deleted toast and a full
                    // stop; every other error type is ignored here.
                    case -10008:
                        ToastUtils.showText(mActivity.getString(R.string.video_res_deleted));
                        stopPlay();
                        break;
                }
            }
        });

        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                // In the in-list screen the player is muted and gives up audio focus; on mobile
                // data, a player that has been full screen is paused on the way back.
                mPlayer.setPlayerMute(1); //静音
                mPlayer.setDisplayMode(1);
                mPlayer.abandonMediaFocus();
                if (NetworkUtils3.isMobileActive(getActivity())) {
                    if (mPlayer.hasEnteredFullScreen()) {
                        mPlayer.pause();
                    }
                }
            }

            @Override
            public void onPortraitFullScreen() {
                // Full screen unmutes, but audio focus is requested only if playback is actually
                // running and not paused.
                mPlayer.setPlayerMute(0); //不静音
                mPlayer.setDisplayMode(0);
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }
            }

            @Override
            public void onLandscapeFullScreen() {
                mPlayer.setPlayerMute(0); //不静音
                mPlayer.setDisplayMode(0);
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }
            }
        });
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                // Audio focus follows screen mode: only full-screen playback holds it, both on
                // start and on resume.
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
                // Pause statistics are skipped while the user drags the seek bar, so scrubbing
                // does not close the play interval; onResumed skips the play event for the same
                // reason.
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
                // Completion also forces the activity back to portrait before the play interval is
                // closed.
                switchScreenToPortait();
                onPauseStatisticsEvent();
            }
        });

        //init ad
        mBannerView = new SocialProductBannerView(mActivity);
        // The banner is told to report ad display to the player, and the ad view wraps both the
        // banner and the player.
        mBannerView.setOnShowADListener(mPlayer);

        SimpleAdForProduct adForProduct = new SimpleAdForProduct(mActivity);
        adForProduct.init(mPlayer, mBannerView);
        mPlayer.setAdView(adForProduct);

        mSimpleBottomBar = new SimpleBottomBarForAttentionList(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);

        // A tap on the video in the list enters full screen; in full screen it toggles the bottom
        // bar in or out.
        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isFullScreen()) {
                    mSimpleBottomBar.doInOrOutAnim();
                } else {
                    mPlayer.setFullScreen(true);
                }
            }
        });

    }

    /**
     * True between onStop and onStart; the network receiver ignores broadcasts while it is set.
     */
    public boolean mIsEnteredStop = false;

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isMobileNetWork() {
        return NetworkUtils3.isMobileActive(getActivity());
    }


    /**
     * EventBus subscriber for item clicks, delivered only between onStart and onStop while this
     * object is registered.
     */
    @Subscribe
    public void onVideoIconClick(final VideoItemHolder holder) {
        // If another video is current and not paused, its play interval is reported before the new
        // holder replaces it.
        if (mPlayer != null && !mPlayer.isPaused() && mCurrentEvent != null) {
            onPauseStatisticsEvent();
        }
        mCurrentEvent = holder;

        mVideoImgContent = holder.container;
        mForNormalScreenContainer = holder.parentContainer;
        mVideoUrlFlag = holder.video.video_url;
        mBannerView.setRequestParam(holder.video.id, "post_list_video");

        // On mobile data with the reminder on, the start is deferred to the dialog's continue
        // button, which reuses mVideoUrlFlag and mForNormalScreenContainer; if the dialog is null
        // or already showing, nothing starts.
        if (isMobileNetWork() && mRemindNetChange ) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else {
            start(holder.video.video_url, holder.parentContainer, null);
        }
    }

    /**
     * Requires mForNormalScreenContainer to be set, since its visibility is changed before init,
     * and the visibility is taken from the field, not from the parameter.
     */
    public void start(final String videoUrl, final ViewGroup normalScreenContainer,
                      final ViewGroup fullScreenContainer) {
        int roomState = JavRoom.getRoomState();
        // Any room state other than 4 blocks playback with a toast asking to close the live stream
        // first.
        if (roomState != 4) {
            Toast.makeText(getActivity(), "请关掉直播再播放视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears the full-screen flag that onNormalScreen checks, so a new video starts as never
        // having been full screen.
        mPlayer.resetHasEnteredFullScreen();
        mForNormalScreenContainer.setVisibility(View.VISIBLE);
        mPlayer.init(videoUrl, normalScreenContainer,
                fullScreenContainer, 1);
        mPlayer.start();
    }


    /**
     * Must run before the dialog can be shown, and its receiver registration is what onDestroy
     * later undoes.
     */
    public void onCreate() {
        if(getActivity() != null){
            initDialog();
            //监听网络状态
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            getActivity().registerReceiver(mNetworkReceiver, intentFilter);
        }

    }

    /**
     * Continue resumes from the paused progress if the player is showing, and otherwise starts the
     * last clicked URL. Cancel stops the player, resets its containers and returns to portrait.
     * Both buttons clear mRemindNetChange, so the dialog stays away until Wi-Fi sets it again.
     */
    public void initDialog() {
        dialog = new CustomDialog(mActivity);
        dialog.setContentText(netwrok_change_tips);
        dialog.setPositiveButton("继续观看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mRemindNetChange = false;
                if (mPlayer.isShowing()) {
                    mPlayer.start(mPlayer.getPausedProgress());
                } else {
                    if (mVideoImgContent != null &&
                            mForNormalScreenContainer != null && !TextUtils.isEmpty(mVideoUrlFlag)) {
                        start(mVideoUrlFlag, mForNormalScreenContainer, null);
                    }
                }
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mRemindNetChange = false;
                mPlayer.stop();
                mPlayer.resetContainers();
                switchScreenToPortait();
            }
        });
    }

    public void switchScreenToPortait() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Set true after a disconnect or a move to cellular data, so that the next Wi-Fi connection
     * restarts playback exactly once.
     */
    public boolean mNetOnceDisconnected = true; // 标识网络的连接状态，A连接 -> 断开连接 -> B连接，为true；

    public BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are acted on only while the player is visible and the activity is not
            // stopped.
            if (mPlayer.isShowing() && !mIsEnteredStop) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    // Trace: on Wi-Fi the connection drops, so the flag becomes true and playback
                    // pauses; when Wi-Fi returns, the flag is reset to false and playback restarts
                    // at the current position; a further Wi-Fi broadcast with no drop in between
                    // does not restart it.
                    if (!NetworkUtils3.isAnyNetworkConnected(context)) {
                        mNetOnceDisconnected = true;
                        Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                        mPlayer.pause();
                    } else if (isMobileNetWork() && mRemindNetChange) {
                        mNetOnceDisconnected = true;

                        // The player is paused only when the dialog is newly shown here.
                        if (dialog!=null && !dialog.isShowing()) {
                            dialog.show();
                            mPlayer.pause();
                        }
                    } else if (NetworkUtils3.isWifiActive(context)) {
                        mRemindNetChange = true;

                        if (dialog!=null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            mPlayer.start(mPlayer.getCurrentPositionLong());
                        }
                    }
                }
                else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action))
                {
                    // Any phone-state change stops playback fully and clears the current holder.
                    stopPlay();
                }
            }
        }
    };

    public void onStart() {
        Activity activity = getActivity();
        if(activity != null){
            mIsEnteredStop = false;
            registEventBus();
            switchScreenToPortait();

            // A full-screen player that was paused is sought back to its paused progress and kept
            // paused.
            if (mPlayer != null && mPlayer.isPaused() && mPlayer.isFullScreen()) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            }

            if (mPlayer != null) {
                // Toggled false here and true in onStop, so a player that prepares while the
                // activity is stopped stays paused.
                mPlayer.setShouldPauseWhenPrepared(false);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onStop() {
        if(getActivity() != null){
            mIsEnteredStop = true;
            unregistEventBus();
            mAutoPlayHandler.removeCallbacksAndMessages(null);
            // Full-screen playback is only paused, so it can resume; in-list playback is stopped
            // and its holder cleared.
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


    public void registEventBus() {
        // Guards against a double registration when onStart runs repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregistEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void onDestroy() {
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        // Unregistering requires that onCreate ran with a non-null activity, because Android
        // throws for a receiver that was never registered.
        mPlayer.release();
        getActivity().unregisterReceiver(mNetworkReceiver);
    }


    /**
     * Returns true when it consumes the back press: first it leaves full screen, then it stops
     * in-list playback; false lets the activity handle back.
     */
    public boolean onBackPressed() {
        if(mPlayer.isFullScreen()){
            mPlayer.setNormalScreen();
            return true;
        }
        else if(mPlayer.isPlaying() && mCurrentEvent != null)
        {
            stopPlay();
            return true;
        } else
        {
            return false;
        }
    }

    public void stopPlay()
    {
        JavLogger.debug(TAG, "stopPlay");
        if(mPlayer != null)
        {
            mPlayer.stop();
            mPlayer.resetContainers();
            mCurrentEvent = null;
        }
    }

    /**
     * Start of the open play interval in milliseconds; zero means no interval is open.
     */
    public long start_time;

    public long end_time;

    public void onPlayStatisticsEvent() {
        if (mCurrentEvent != null && mCurrentEvent.video != null) {

            // Opens a new play interval, which onPauseStatisticsEvent closes and reports.
            start_time = System.currentTimeMillis();
            end_time = 0;

            HashMap<String, String> params = new HashMap<>();
            // The video's id is sent as both post_id and video_id.
            params.put("post_id", mCurrentEvent.video.id);
            params.put("video_id", mCurrentEvent.video.id);
            // A visible flag of true is reported as autoplay; it is then cleared, so later resumes
            // of the same holder report manual_play.
            params.put("play_type", mCurrentEvent.visible ? "autoplay" : "manual_play");
            Statistics.onEvent(VIDEO_PLAY, params, getActivity());

            Log.d("testplay","video_id="+mCurrentEvent.video.id+"&post_id="+
                    mCurrentEvent.video.id+"&play_type="+(mCurrentEvent.visible ? "autoplay" : "manual_play"));
            mCurrentEvent.visible = false; // 手动切到播放的时候，如果不将visible -> false的设置，上报事件的时候会上报automatic
        }
    }



    public void onPauseStatisticsEvent() {

        if (mCurrentEvent != null && mCurrentEvent.video != null) {
            end_time = System.currentTimeMillis();

            // Reports only an open, positive interval; for example, start 10000 and end 25000 give
            // 15000 ms. Resetting start_time to 0 means a second pause-type callback, such as
            // onPaused followed by onStopped, reports nothing.
            if(start_time > 0 && end_time > start_time)
            {
                long play_time = end_time - start_time;
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("post_id", mCurrentEvent.video.id);
                params1.put("video_id", mCurrentEvent.video.id);
                params1.put("play_type", "pause");
                // The elapsed milliseconds are passed to SocialUtils.formatSeconds before being
                // sent.
                params1.put("play_time", SocialUtils.formatSeconds(play_time));
                Statistics.onEvent(VIDEO_PLAY, params1, getActivity());
                start_time = 0;
                Log.d("testplay","video_id="+mCurrentEvent.video.id+"&post_id="+
                        mCurrentEvent.video.id+"play_time="+play_time+ "&play_type=pause");
            }
        }
    }

}
