/*
 * Starts a preview of the first live room in the list's first image container, stops it after
 * autoplay_duration seconds, and opens the full room when an item is clicked. It also stops the
 * preview on leaving the tab, on activity pause, on mobile data and on phone-state changes. A
 * LiveStatus field goes from None to Initing on start, then to Playing or Error from the start
 * callback, then to Stopped. start runs the prepared runnable only from None and off mobile data.
 * Most stop requests go through one mRunStop posted on a main-thread Handler. EventBus events and
 * a broadcast receiver, both registered in the constructor, drive start and stop; the activity's
 * onDestroy event unregisters both.
 */
package com.jm.android.selrelor.social.index.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.display.LiveManager;
import com.jm.android.jmav.core.display.controller.AbsController;
import com.jm.android.jmav.live.LiveEntrance;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.social.index.fragment.SocialIndexLiveFragment;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.selrelor.protocol.pipe.LivePipe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 直播预览控制器
 */

public class LivePreviewController {
    private static final String TAG = LivePreviewController.class.getSimpleName();
    /**
     * Bound to the main looper, so mRunStop and the delayed room jump run on the UI thread; reset
     * clears everything queued on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the fragment at construction; its mSocialIndexLiveRsp supplies the autoplay flag,
     * the duration and the live_item list read below.
     */
    SocialIndexData mSocialIndexData;
    SocialIndexLiveFragment mSocialIndexLiveFragment;

    /**
     * 第一张图片的容器
     */
    ViewGroup mFirstImageContainer;

    /**
     * 直播状态
     */
    LiveStatus mLiveStatus = LiveStatus.None;

    /**
     * 启动直播的runnable
     */
    Runnable mStartLive;
    /**
     * With no network it only shows a toast, on mobile data it stops, and on Wi-Fi it starts again
     * only while the live fragment is the current one. Mobile is tested before Wi-Fi, so if both
     * report active the preview stops. Any phone-state broadcast stops the preview.
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 无网络连接
                if (!NetworkUtils3.isAnyNetworkConnected(context)) {
                    ToastUtils.showText("网络已经断开");
                    // 当前是移动网络时，就停止
                } else if (NetworkUtils3.isMobileActive(getActivity())) {
                    stop();
                    // 当前是WIFI网络时，就启动
                } else if (NetworkUtils3.isWifiActive(context)) {
                    if (getActivity().getCurrentFragment() instanceof SocialIndexLiveFragment) {
                        start();
                    }
                }
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                stop();
            }
        }
    };
    /**
     * One shared runnable behind every stop(delay) call; it acts only when the preview is Playing
     * or in Error, so a stop that runs while Initing or already Stopped does nothing.
     */
    private Runnable mRunStop = new Runnable() {
        @Override
        public void run() {
            JavLogger.debug(TAG, "mRunStop, mLiveStatus=%s", mLiveStatus);
            if (mLiveStatus == LiveStatus.Playing || mLiveStatus == LiveStatus.Error) {
                stopLive();
            }
        }
    };

    public LivePreviewController(SocialIndexLiveFragment socialIndexLiveFragment) {
        mSocialIndexLiveFragment = socialIndexLiveFragment;
        mSocialIndexData = socialIndexLiveFragment.mSocialIndexData;
        // The isRegistered check keeps EventBus from throwing on a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // A failed registration is only printed, leaving the controller without network and
        // phone-state reactions.
        try {
            getActivity().registerReceiver(mNetworkReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SocialIndexActivityV2 getActivity() {
        return mSocialIndexLiveFragment.mActivity;
    }

    /**
     * Only index 0 with a non-null container and autoplay equal to "1" is used: it remembers the
     * container for display, builds the start runnable once from live_item[0], and starts at once
     * if the live fragment is in front. Other indexes are ignored. mSocialIndexLiveRsp is read
     * without a null check, so it must already be loaded.
     */
    public void prepareLive(int index, ViewGroup container) {
        if (null != container && "1".equals(mSocialIndexData.mSocialIndexLiveRsp.autoplay)) {
            JavLogger.debug(TAG, "prepareLive, index=%s, mLiveStatus=%s", index, mLiveStatus);
            if (index <= 0) {
                if (index == 0) {
                    mFirstImageContainer = container;
                    if (mStartLive == null) {
                        mStartLive = buildStartLive(mSocialIndexData.mSocialIndexLiveRsp.live_item.get(index));
                    }
                    // 第一个Frgament在前台就开始预览
                    if (getActivity().getCurrentFragment() instanceof SocialIndexLiveFragment) {
                        start();
                    }
                }

            }

        }
    }

    /**
     * Each run sets Initing and opens liveInfo's room in PREVIEW mode with join source
     * "live_default"; a null liveInfo makes the runnable do nothing. stopLive, reset and the else
     * path of gotoLiveRoomIfNeedStop clear mStartLive, after which start cannot replay it until
     * prepareLive or onTabSelected builds a new one.
     */
    private Runnable buildStartLive(final SocialIndexLiveRsp.LiveInfo liveInfo) {
        return new Runnable() {
            @Override
            public void run() {
                if(liveInfo != null){
                    JavLogger.error(TAG, "startLive");
                    mLiveStatus = LiveStatus.Initing;
                    LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
                    liveStartParam.mRoomId = liveInfo.room_id;
                    liveStartParam.mHostUid = liveInfo.uid;
                    liveStartParam.mImGroupId = liveInfo.im_id;
                    liveStartParam.mCover = liveInfo.room_cover;
                    liveStartParam.mDisplayType = LivePipe.DisplayType.PREVIEW;
                    liveStartParam.setSdkType(liveInfo.sdkType);
                    LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
                    liveStatisticsParam.mJoinFrom = "live_default";
                    LiveEntrance.newInstance().startLive(getActivity(), liveStartParam, liveStatisticsParam, new LivePipe.StartLiveCallBack() {
                        @Override
                        public void onSuccess() {
                            JavLogger.error(TAG, "startLive onSuccess");
                            // Playing must be set before displayLive, which attaches the view only
                            // in that state.
                            mLiveStatus = LiveStatus.Playing;
                            displayLive();

                            // Schedules the automatic stop; for example autoplay_duration 15 gives
                            // a 15000 ms delay before mRunStop.
                            long duration = mSocialIndexData.mSocialIndexLiveRsp.autoplay_duration * 1000L;
                            stop(duration);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            JavLogger.error(TAG, "startLive onFailed, errorCode=" + errorCode);
                            // Error still lets mRunStop tear the preview down, and stop() posts it
                            // with no delay.
                            mLiveStatus = LiveStatus.Error;
                            stop();
                        }

                        @Override
                        public void onPlayError() {
                            JavLogger.error(TAG, "startLive onPlayError");
                            mLiveStatus = LiveStatus.Error;
                            stop();
                        }
                    });

                    // 点击直播区域时停止预览
                    if (getActivity() != null) {
                        // Tapping the live area in the activity stops the preview through the same
                        // zero-delay stop path.
                        getActivity().setOnLiveClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                stop();
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Does nothing on an active mobile network; otherwise it plays only from None, so a call while
     * Initing, Playing, Stopped or in Error is ignored.
     */
    public void start() {
        // 移动网络不播放
        if (!NetworkUtils3.isMobileActive(getActivity())) {
            JavLogger.debug(TAG, "start, mLiveStatus=%s", mLiveStatus);
            if (null != mStartLive && mLiveStatus == LiveStatus.None) {
                mStartLive.run();
            }
        }
    }

    /**
     * Switching to the live tab starts the preview if autoplay is "1". Switching away stops a
     * preview that is Initing, Playing or in Error, cancels the pending stop and returns to None.
     * When needed it also rebuilds the start runnable from live_item[0], so coming back can
     * autoplay again. A null or empty live_item leaves everything unchanged on that branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        if (mSocialIndexData.mSocialIndexLiveRsp != null) {
            // 如果是在当前页面，就开始预览
            if (event.mSelectedBaseFragment instanceof SocialIndexLiveFragment) {
                boolean isAutoPlay = "1".equals(mSocialIndexData.mSocialIndexLiveRsp.autoplay);
                if (isAutoPlay) {
                    start();
                }
                // 如果离开直播Tab
            } else {
                if (mSocialIndexData.mSocialIndexLiveRsp.live_item != null && mSocialIndexData.mSocialIndexLiveRsp.live_item.size() != 0) {
                    if (mStartLive == null) {
                        mStartLive = buildStartLive(mSocialIndexData.mSocialIndexLiveRsp.live_item.get(0));
                    }
                    if (mLiveStatus == LiveStatus.Playing || mLiveStatus == LiveStatus.Initing || mLiveStatus == LiveStatus.Error) {
                        LiveEntrance.newInstance().stopPreviewLive();
                    }
                    mHandler.removeCallbacks(mRunStop);
                    mLiveStatus = LiveStatus.None;
                }
            }
        }
    }

    /**
     * Stops the preview whatever the status, drops every queued message on mHandler (a pending
     * stop or a delayed room jump included) and clears the start runnable, so only prepareLive or
     * onTabSelected can start again.
     */
    public void reset() {
        JavLogger.error(TAG, "reset, caller=%s", Thread.currentThread().getStackTrace()[3].getMethodName());
        LiveEntrance.newInstance().stopPreviewLive();
        mHandler.removeCallbacksAndMessages(null);
        mLiveStatus = LiveStatus.None;
        mStartLive = null;
    }

    /**
     * Zero-delay stop; the log names the caller read from a fixed stack depth.
     */
    public void stop() {
        JavLogger.debug(TAG, "call stop, caller=%s", Thread.currentThread().getStackTrace()[3].getMethodName());
        stop(0);
    }

    /**
     * Removing first keeps only the latest request pending; for example stop(15000) followed by
     * stop() leaves one run that fires at once.
     */
    public void stop(long delay) {
        mHandler.removeCallbacks(mRunStop);
        mHandler.postDelayed(mRunStop, delay);
    }

    /**
     * Stopped plus a null mStartLive block start until the status is set back to None and the
     * runnable is rebuilt.
     */
    private void stopLive() {
        JavLogger.error(TAG, "stopLive");
        LiveEntrance.newInstance().stopPreviewLive();
        mLiveStatus = LiveStatus.Stopped;
        mHandler.removeCallbacks(mRunStop);
        mStartLive = null;
    }

    /**
     * Rapid repeat clicks are ignored. The statistics join source is "live_default" when the tap
     * lands on a playing preview and "channel_live" otherwise.
     */
    public void gotoLiveRoomIfNeedStop(final SocialIndexLiveRsp.LiveInfo liveInfo, int position, String pageStyle) {
        if (!DialogNetworkUtil.isFastClick()) {
            JavLogger.error(TAG, "gotoLiveRoomIfNeedStop, mLiveStatus=%s", mLiveStatus);

            // 要跳转到直播
            String joinFrom = mLiveStatus == LiveStatus.Playing ? "live_default" : "channel_live";
            Statistics.sendEagleEyeEvent("c_join_live", "c_page_live_list", System.currentTimeMillis(), String.format("join_from=%s&room_id=%s&pagestyle=%s", joinFrom, liveInfo.room_id, pageStyle), "");
            Statistics.trackEvent("click_material", HomeStatisticsParams.buildSocialLiveParams(liveInfo, position, "live", ""), getActivity());

            // 先停止直播
            if (mLiveStatus == LiveStatus.Initing) {
                LiveEntrance.newInstance().stopPreviewLive();
                // 延迟400ms后再进入直播间
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoLiveRoom(liveInfo);
                    }
                }, 400);
            } else {
                // Otherwise the status becomes Stopped and the start runnable is dropped, so a
                // later start does not replay the preview, and the room opens at once.
                mLiveStatus = LiveStatus.Stopped;
                mStartLive = null;
                gotoLiveRoom(liveInfo);
            }
        }
    }

    /**
     * Opens the full room with no display type and no callback, always with "channel_live" as join
     * source.
     */
    private void gotoLiveRoom(SocialIndexLiveRsp.LiveInfo liveInfo) {
        LivePipe.LiveStartParam liveStartParam = new LivePipe.LiveStartParam();
        liveStartParam.mRoomId = liveInfo.room_id;
        liveStartParam.mHostUid = liveInfo.uid;
        liveStartParam.mImGroupId = liveInfo.im_id;
        liveStartParam.mCover = liveInfo.room_cover;
        liveStartParam.setSdkType(liveInfo.sdkType);
        LivePipe.LiveStatisticsParam liveStatisticsParam = new LivePipe.LiveStatisticsParam();
        liveStatisticsParam.mJoinFrom = "channel_live";
        LiveEntrance.newInstance().startLive(getActivity(), liveStartParam, liveStatisticsParam, null);
    }

    /**
     * Set through setDisplayLive; false by default, so a successful start shows nothing until
     * display is allowed.
     */
    private boolean mDisplay;

    public void setDisplayLive(boolean display) {
        mDisplay = display;
        if (display) {
            displayLive();
        } else {
            dismissLive();
        }
    }

    /**
     * The view is sized to the container's measured size, so a container not yet measured gives 0
     * x 0.
     */
    public void displayLive() {
        JavLogger.debug(TAG, "displayLive, mFirstImageContainer=%s, mLiveStatus=%s", mFirstImageContainer, mLiveStatus);
        if (mFirstImageContainer != null && mLiveStatus == LiveStatus.Playing && mDisplay) {
            JavLogger.error(TAG, "displayLive");
            LiveManager.getInstance().displayLive(
                    LivePipe.DisplayType.PREVIEW,
                    mFirstImageContainer,
                    new ViewGroup.LayoutParams(mFirstImageContainer.getMeasuredWidth(), mFirstImageContainer.getMeasuredHeight()));
        }
    }

    /**
     * Acts only while Playing and leaves the status unchanged.
     */
    public void dismissLive() {
        JavLogger.debug(TAG, "dismissLive, mLiveStatus=%s", mLiveStatus);
        if (mLiveStatus == LiveStatus.Playing) {
            JavLogger.error(TAG, "dismissLive");
            LiveManager.getInstance().dismissLive((AbsController.Callback2) null);
        }
    }

    /**
     * Activity销毁或暂停时停止预览，销毁时同时注销事件和广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityDestroyed(SocialIndexActivityEvent event) {
        // Events from other activity instances are ignored. onDestroy posts a stop and unregisters
        // both EventBus and the receiver; onPause only posts a stop.
        if (getActivity() == event.mActivity) {
            if ("onDestroy".equals(event.mEventName)) {
                // 如果直播过程中，关闭Activity了
                JavLogger.error(TAG, "onActivityDestroyed");
                stop();
                EventBus.getDefault().unregister(this);
                try {
                    getActivity().unregisterReceiver(mNetworkReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("onPause".equals(event.mEventName)) {
                JavLogger.error(TAG, "onActivityPaused");
                stop();
            }

        }
    }

    /**
     * Moves from None to Initing when the start runnable runs, then to Playing or Error from the
     * start callback, to Stopped after stopLive or a jump into the room, and back to None through
     * reset or leaving the tab.
     */
    private enum LiveStatus {
        /**
         * 未开始
         */
        None,
        /**
         * 初始化中
         */
        Initing,
        /**
         * 播放中
         */
        Playing,
        /**
         * 已经停止
         */
        Stopped,
        /**
         * 启动直播失败或播放出错
         */
        Error
    }

}
