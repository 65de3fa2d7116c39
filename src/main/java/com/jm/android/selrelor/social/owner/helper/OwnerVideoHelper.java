/*
 * Drives one shared SimpleVideoPlayer for post videos. Clicks arrive as OwnerVideoClickEvent over
 * EventBus and either start playback in the post's container or, on cellular data, first show a
 * confirmation dialog. A connectivity and phone-state receiver pauses, resumes or stops the player
 * as the network changes. Player callbacks handle media focus, mute and screen orientation, and
 * pair play and pause statistics through start_time. The host activity must call onCreate,
 * onStart, onStop and onDestroy in lifecycle order, because registration of the receiver and the
 * event bus depends on them.
 */
package com.jm.android.selrelor.social.owner.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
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
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.owner.event.OwnerVideoClickEvent;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.SocialProductBannerView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OwnerVideoHelper {

    public static final String TAG = OwnerVideoHelper.class.getSimpleName();
    public Activity mActivity;
    public SimpleVideoPlayer mPlayer;
    public OwnerVideoClickEvent mCurrentEvent;
    public SimpleBottomBarForAttentionList mSimpleBottomBar;
    public SocialProductBannerView mBannerView;
    public CustomDialog dialog;
    public ViewGroup mVideoImgContent;
    /**
     * Body text of the cellular-data dialog built in initDialog.
     */
    public String netwrok_change_tips = "当前正在使用蜂窝移动网络，继续观看可能会产生流量费用!";
    /**
     * URL of the last clicked video. The dialog's continue button uses it to start a video that
     * was held back by the cellular prompt.
     */
    public String mVideoUrlFlag = "";
    public ViewGroup mForNormalScreenContainer;
    /**
     * Set to false once either dialog button is pressed, so the cellular prompt is not shown
     * again. It is set back to true when Wi-Fi reconnects.
     */
    public boolean mRemindNetChange = true;
    public long positionVideo = 0;
    /**
     * Timestamps in milliseconds for one play segment. start_time is 0 when no segment is open.
     */
    public long start_time;
    public long end_time;
    /**
     * Only cleared in onStop and onDestroy, so no queued callback outlives the screen.
     */
    public Handler mAutoPlayHandler = new Handler();
    /**
     * True between onStop and onStart. The network receiver ignores broadcasts while it is set.
     */
    public boolean mIsEnteredStop = false;
    //判断网络是否断开过。避免每次有网络状态改变都会重新加载视频
    public boolean mNetOnceDisconnected = true;

    public LiveConfigRsp mLiveConfigRsp;
    public RecyclerView mCurRecyclerView;

    /**
     * Acts only while the player is visible and the activity has not stopped. Each branch that
     * pauses playback also sets mNetOnceDisconnected, so the Wi-Fi branch resumes only once per
     * interruption. For example, Wi-Fi→cellular sets the flag and shows the dialog, and
     * cellular→Wi-Fi dismisses the dialog, resumes at the current position and clears the flag. A
     * further Wi-Fi broadcast then does not restart playback.
     */
    public BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((mPlayer.isShowing()) && (!mIsEnteredStop)) {
                String action = intent.getAction();

                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (!NetworkUtils3.isAnyNetworkConnected(context)) {//无网络
                        mNetOnceDisconnected = true;
                        Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                        mPlayer.pause();
                    } else if (isMobileNetWork() && mRemindNetChange) {//移动网络提示
                        mNetOnceDisconnected = true;
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                            mPlayer.pause();
                        }
                    } else if (NetworkUtils3.isWifiActive(context)) {//Wifi已连接
                        mRemindNetChange = true;

                        if ((dialog != null) && (dialog.isShowing()))
                            dialog.dismiss();
                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            mPlayer.start(mPlayer.getCurrentPositionLong());
                        }
                    }

                } else if ("android.intent.action.PHONE_STATE".equals(action)) {
                    stopPlay();
                }
            }
        }
    };

    /**
     * Creates the player and hands it to a SelreLorBaseActivity host, then wires error,
     * screen-mode, state and touch listeners. The banner, ad view and bottom bar are also attached
     * here, so the player is fully configured before any click event can start it.
     */
    public OwnerVideoHelper(final Activity activity) {
        mActivity = activity;
        mPlayer = new SimpleVideoPlayer(mActivity);
        if (mActivity instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mActivity).setPlayer(mPlayer);
        }
        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int type) {
                // Only error type -10008 is handled. It shows the video_res_deleted string and
                // stops playback, and every other type is ignored here.
                if (type == -10008) {
                    ToastUtils.showText(mActivity.getString(R.string.video_res_deleted));
                    stopPlay();
                }
            }
        });
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                mPlayer.setPlayerMute(1);
                mPlayer.setDisplayMode(1);
                mPlayer.abandonMediaFocus();

                if (isMobileNetWork() && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause();
                }

            }

            @Override
            public void onPortraitFullScreen() {
                mPlayer.setPlayerMute(0);
                mPlayer.setDisplayMode(0);
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }

                if (mCurrentEvent != null && mCurrentEvent.mBlog != null) {
                    String uid = SocialEntryManager.getInstance().
                            getUserInfo(OwnerVideoHelper.this.getActivity()).uid;
                    Statistics.sendEagleEyeEvent("c_event_click_video_full_screen", "c_page_user_center",
                            System.currentTimeMillis(), "video_id=" + mCurrentEvent.mBlog.id + "&post_id=" +
                                    mCurrentEvent.mBlog.id + "&uid=" + uid + "&network=" + SocialUtils.getNetworkTypeName
                                    (OwnerVideoHelper.this.getActivity()), "");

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
                switchScreenToPortait();
                onPauseStatisticsEvent();


            }
        });


        // The banner is registered as the player's ad listener and is also passed to the ad view.
        // setRequestParam on this banner is updated for each clicked post.
        mBannerView = new SocialProductBannerView(mActivity);
        mBannerView.setOnShowADListener(mPlayer);

        SimpleAdForProduct adForProduct = new SimpleAdForProduct(mActivity);
        adForProduct.init(mPlayer, mBannerView);
        mPlayer.setAdView(adForProduct);

        mSimpleBottomBar = new SimpleBottomBarForAttentionList(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);

        // A tap on the video toggles the bottom bar animation in full screen. Inline, it switches
        // the player to full screen.
        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mPlayer.isFullScreen()) {
                    mSimpleBottomBar.doInOrOutAnim();
                } else {
                    mPlayer.setFullScreen(true);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isMobileNetWork() {
        return NetworkUtils3.isMobileActive(getActivity());
    }

    /**
     * Delivered only while registered, which is between onStart and onStop. It stores the event's
     * containers and URL first, so the dialog's continue button can start the same video later. On
     * cellular data with the reminder on, it only shows the dialog; otherwise it starts at once.
     */
    @Subscribe
    public void onVideoIconClick(OwnerVideoClickEvent event) {
        mCurrentEvent = event;
        mVideoImgContent = event.mVideoImgContent;
        mForNormalScreenContainer = event.mForNormalScreenContainer;
        mVideoUrlFlag = event.mBlog.video_url;
        mBannerView.setRequestParam(event.mBlog.id, "post_list_video");
        if (isMobileNetWork() && mRemindNetChange) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } else
            start(event.mBlog.video_url, event.mForNormalScreenContainer, null);
    }

    /**
     * Plays only when JavRoom.getRoomState() returns 4; otherwise it shows a toast and leaves the
     * player alone. resetHasEnteredFullScreen runs before init so the cellular pause rule in
     * onNormalScreen applies per video. The container is made visible before the player is
     * attached to it.
     */
    public void start(String url, ViewGroup normalScreen, ViewGroup recyclerList) {
        if (JavRoom.getRoomState() == 4) {
            mPlayer.resetHasEnteredFullScreen();
            mForNormalScreenContainer.setVisibility(View.VISIBLE);
            mPlayer.init(url, normalScreen, recyclerList, 1);

            mPlayer.start();
        } else {
            Toast.makeText(getActivity(), "请关掉直播再播放视频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is built before the receiver is registered, because the receiver's cellular
     * branch shows it. onDestroy unregisters this receiver.
     */
    public void onCreate() {
        Activity ac = getActivity();
        if (ac != null) {
            initDialog();
            IntentFilter connectFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectFilter.addAction("android.intent.action.PHONE_STATE");
            getActivity().registerReceiver(mNetworkReceiver, connectFilter);
        }
    }

    public void initDialog() {
        dialog = new CustomDialog(mActivity);
        dialog.setContentText(netwrok_change_tips);
        // Continue: if the player is already visible it resumes from the paused progress.
        // Otherwise it starts the stored video, but only when both containers and the URL from the
        // last click are present.
        dialog.setPositiveButton("继续观看", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                mRemindNetChange = false;
                if (mPlayer.isShowing()) {
                    mPlayer.start(mPlayer.getPausedProgress());
                } else if (mVideoImgContent != null && mForNormalScreenContainer != null && !TextUtils.isEmpty(mVideoUrlFlag)) {
                    start(mVideoUrlFlag, mForNormalScreenContainer, null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel also suppresses future prompts, but stops the player, detaches it from its
        // containers and restores portrait.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                mRemindNetChange = false;
                mPlayer.stop();
                mPlayer.resetContainers();
                switchScreenToPortait();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing on API 26 (Build.VERSION_CODES.O). On other versions it requests portrait only
     * when a different orientation is requested, to avoid a redundant call.
     */
    public void switchScreenToPortait() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reverses onStop: clears the stopped flag, re-registers for click events and forces portrait.
     * A video paused in full screen is sought to its paused progress and paused again, so the
     * frame shown matches the saved position.
     */
    public void onStart() {
        Activity ac = getActivity();
        if (ac != null) {
            mIsEnteredStop = false;
            registEventBus();
            switchScreenToPortait();

            if (mPlayer != null) {
                if (mPlayer.isPaused() && mPlayer.isFullScreen()) {
                    mPlayer.seekTo(mPlayer.getPausedProgress());
                    mPlayer.pause();
                }
                // onStop sets this to true while the activity is stopped, and it is cleared again
                // here.
                mPlayer.setShouldPauseWhenPrepared(false);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Full-screen playback is only paused so it can be restored in onStart. An inline player is
     * stopped and detached. EventBus is unregistered, so clicks made while stopped are not
     * received.
     */
    public void onStop() {

        Activity ac = getActivity();
        if (ac != null) {
            mIsEnteredStop = true;
            unregistEventBus();
            mAutoPlayHandler.removeCallbacksAndMessages(null);
            if (mPlayer != null) {
                if (mPlayer.isShowing()) {
                    if (mPlayer.isFullScreen()) {
                        mPlayer.pause();
                    } else {
                        stopPlay();
                    }
                }
                mPlayer.setShouldPauseWhenPrepared(true);
            }
        }
    }

    //注册事件
    public void registEventBus() {
        // The isRegistered guard lets onStart run repeatedly without registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    //注销事件
    public void unregistEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must follow onCreate, since it unregisters the receiver registered there. The player is
     * released, so this helper cannot play again afterwards.
     */
    public void onDestroy() {
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
        getActivity().unregisterReceiver(mNetworkReceiver);
    }

    /**
     * Returns true when the back press is consumed. It leaves full screen first, then stops inline
     * playback of a clicked video, and otherwise returns false so the activity handles the press.
     */
    public boolean onBackPressed() {
        if (mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        } else if (mPlayer.isPlaying() && mCurrentEvent != null) {
            stopPlay();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Clearing mCurrentEvent also turns off both statistics methods, since each of them requires a
     * current event.
     */
    public void stopPlay() {
        JavLogger.debug(TAG, "stopPlay");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.resetContainers();
            mCurrentEvent = null;
        }
    }

    /**
     * Opens a segment by recording start_time and sends a play event for the current post.
     * mIsAutoPlay is cleared after sending, so only the first start reports autoplay and later
     * resumes report manual_play.
     */
    public void onPlayStatisticsEvent() {
        if (mCurrentEvent != null && mCurrentEvent.mBlog != null) {
            start_time = System.currentTimeMillis();
            end_time = 0;
            String uid = SocialEntryManager.getInstance().getUserInfo(OwnerVideoHelper.this.getActivity()).uid;
            Statistics.sendEagleEyeEvent("c_event_click_video", "c_page_user_center",
                    System.currentTimeMillis(), "video_id=" + mCurrentEvent.mBlog.id + "&post_id=" +
                            mCurrentEvent.mBlog.id + "&uid=" + uid + "&play_type=" + (mCurrentEvent.mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName
                            (OwnerVideoHelper.this.getActivity()), "");
            Log.d("testplay", "video_id=" + mCurrentEvent.mBlog.id + "&post_id=" +
                    mCurrentEvent.mBlog.id + "&uid=" + uid + "&play_type=" + (mCurrentEvent.mIsAutoPlay ? "autoplay" : "manual_play") + "&network=" + SocialUtils.getNetworkTypeName
                    (OwnerVideoHelper.this.getActivity()));
            mCurrentEvent.mIsAutoPlay = false;

        }
    }


    /**
     * Closes the open segment only when start_time is set and earlier than now, then resets
     * start_time to 0. For example, a start at 1000 and a pause at 6000 give time = 5000, which is
     * sent with both timestamps. A following onStopped sees start_time 0 and sends nothing, so one
     * segment is never reported twice.
     */
    public void onPauseStatisticsEvent() {

        if (mCurrentEvent != null && mCurrentEvent.mBlog != null) {
            end_time = System.currentTimeMillis();
            String uid = SocialEntryManager.getInstance().getUserInfo(OwnerVideoHelper.this.getActivity()).uid;
            if (start_time > 0 && end_time > start_time) {
                Statistics.sendEagleEyeEvent("c_event_click_video", "c_page_user_center",
                        System.currentTimeMillis(), "video_id=" + mCurrentEvent.mBlog.id + "&post_id=" +
                                mCurrentEvent.mBlog.id + "&uid=" + uid + "&play_type=pause" + "&network=" + SocialUtils.getNetworkTypeName
                                (OwnerVideoHelper.this.getActivity()), "");
                Log.d("testplay", "video_id=" + mCurrentEvent.mBlog.id + "&post_id=" +
                        mCurrentEvent.mBlog.id + "&uid=" + uid + "&play_type=pause" + "&network=" + SocialUtils.getNetworkTypeName
                        (OwnerVideoHelper.this.getActivity()));

                long time = end_time - start_time;
                onPlayTimeStatistics("video_id=" + mCurrentEvent.mBlog.id + "&post_id=" + mCurrentEvent.mBlog.id +
                        "&uid=" + uid + "&play_time=" + SocialUtils.formatSeconds(time)
                        + "&start_time=" + SocialUtils.formatSeconds(start_time) + "&end_time="
                        + SocialUtils.formatSeconds(end_time), "");
                start_time = 0;
            }

        }
    }

    /**
     * Sends the video_play_time event under c_page_user_center with the caller's event and page
     * attributes.
     */
    public void onPlayTimeStatistics(String eventAttribute, String pageAttribute) {
        Statistics.sendEagleEyeEvent("video_play_time", "c_page_user_center",
                System.currentTimeMillis(), eventAttribute, pageAttribute);
    }
}
