/*
 * Drives one inline feed video player for a host activity and keeps it in step with the network,
 * the host's lifecycle and the list scroll position. The constructor builds the player with its
 * product banner ad, its bottom bar, screen-mode, state and error listeners, then registers on
 * EventBus. Events for other activities are ignored. A video click starts playback, or shows the
 * mobile-data dialog first. A tab selection attaches a scroll listener to the visible list, which
 * stops the playing item once it scrolls out and queues a delayed auto play for a fully visible
 * one. The host lifecycle arrives as SocialIndexActivityEvent names. The dialog and the network
 * receiver exist only after "onCreate" has been dispatched. mCurrentEvent is the shared record of
 * what is playing, and the statistics and stop checks all read it.
 */
package com.jm.android.selrelor.social.index.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmvdplayer.simple.SimpleAdForProduct;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForAttentionList;
import com.jm.android.jmvdplayer.simple.SimpleUtils;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.event.AttentionVideoClickEvent;
import com.jm.android.selrelor.social.index.event.DeleteBlogEvent;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SecondNavgiTabChangeEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.views.SocialProductBannerView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialVideoHelper {
    private static final String TAG = SocialVideoHelper.class.getSimpleName();
    /*资源路径 不为空暂停播放提示*/
    String mVideoUrlFlag = "";
    /*偶尔关闭提示*/
    boolean mRemindNetChange = true;
    /**
     * Built in initDialog during onCreate and null before that, so every use checks it.
     */
    CustomDialog dialog;
    /**
     * The list that currently carries mOnScrollListener. getRecyclerViewRect measures it, so it
     * must be set before any scroll check runs.
     */
    RecyclerView mCurRecyclerView;
    /**
     * Click event of the video now playing. stopPlay clears it, so isCurrentPlayVideo and the
     * statistics see nothing until the next click.
     */
    AttentionVideoClickEvent mCurrentEvent;
    Activity mActivity;
    SimpleVideoPlayer mPlayer;
    SocialProductBannerView mBannerView;
    SimpleBottomBarForAttentionList mSimpleBottomBar;
    /**
     * Container of the clicked item. The player is placed in its for_normal_screen child.
     */
    public ViewGroup mVideoImgContent;
    /**
     * Fetched from LiveSessionHolder on tab selection. Auto play stays off while it is null, and
     * it supplies the auto-play delay and the dialog text.
     */
    LiveConfigRsp mLiveConfigRsp;
    /**
     * At most one auto-play runnable is pending, because delayToPlay clears it before posting;
     * start, onStop and onDestroy clear it too.
     */
    Handler mAutoPlayHandler = new Handler();
    /**
     * Set in onStop and cleared in onStart. While it is set, the network receiver ignores every
     * broadcast.
     */
    private boolean mIsEnteredStop = false;
    /**
     * Marks an interruption (connection lost, or paused by the mobile dialog). The first Wi-Fi
     * broadcast after it resumes playback and clears it, so later Wi-Fi broadcasts do not restart
     * the video.
     */
    private boolean mNetOnceDisconnected = true;
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts matter only while a video is on screen and the host is not stopped.
            if (!mPlayer.isShowing() || mIsEnteredStop) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (!NetworkUtils3.isNetworkAvailable(context)) {
                    mNetOnceDisconnected = true;
                    Toast.makeText(context, "网络已经断开", Toast.LENGTH_SHORT).show();
                    mPlayer.pause();
                } else {
                    //参考当前网络，若是3g 默认开启提醒
                    if (isMobileNetWork() && mRemindNetChange) {
                        mNetOnceDisconnected = true;
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                            mPlayer.pause();
                        }
                    } else if(NetworkUtils3.isWifiConnected(context)){
                        mRemindNetChange = true;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mNetOnceDisconnected) {
                            mNetOnceDisconnected = false;
                            // Resumes from the live position, not from the paused progress.
                            mPlayer.start(mPlayer.getCurrentPositionLong());
                        }
                    }
                }
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                stopPlay();
                Log.d("xiaobo","SocialVideoHelper#stopPlay()...3");
            }
        }
    };

    private Activity getActivity(){
        return mActivity;
    }

    private boolean isMobileNetWork() {
        return NetworkUtils3.isMobileNetwork(getActivity());
    }

    public SocialVideoHelper(Activity activity) {
        mActivity = activity;
        // The window gets a translucent pixel format before the player view is created.
        mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mPlayer = new SimpleVideoPlayer(mActivity);
        // Only a SelreLorBaseActivity host is handed the player.
        if (mActivity instanceof SelreLorBaseActivity) {
            ((SelreLorBaseActivity) mActivity).setPlayer(mPlayer);
        }
        //注册屏幕状态监听
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                mPlayer.setPlayerMute(1);
                mPlayer.setDisplayMode(1);
                //由全屏返回时释放焦点
                mPlayer.abandonMediaFocus();
                // hasEnteredFullScreen is reset on every start, so this mobile-network pause
                // applies only after full screen was entered during the current video.
                if (NetworkUtils3.isMobileNetwork(getActivity()) && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause();
                }
            }

            @Override
            public void onPortraitFullScreen() {
                mPlayer.setPlayerMute(0);
                mPlayer.setDisplayMode(0);
                // Focus is requested only if the video is actually running, so a paused video
                // entering full screen does not take audio focus.
                if (mPlayer.isPlaying() && !mPlayer.isPaused()) {
                    mPlayer.requestMediaFocus();
                }

                // Only portrait full screen sends this statistic. The post id fills both video_id
                // and post_id.
                if (mCurrentEvent != null && mCurrentEvent.mSocialPost != null) {
                    String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;

                    Statistics.trackEventWithAbTest("c_event_click_video_full_screen", "c_page_home", System.currentTimeMillis(),
                            "video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), mCurrentEvent.mPageAttr);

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
        //播放器状态监听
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
                //抛弃焦点
                mPlayer.abandonMediaFocus();

                // No pause statistic is sent while the user drags the seek bar, so seeking does
                // not produce a pause/play pair.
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
                onPauseStatisticsEvent();
            }
        });
        // The banner view gets the player as its show-ad listener, and the ad view joins the two.
        // The bottom bar auto-hides and is attached as the player's control bar.
        mBannerView = new SocialProductBannerView(mActivity);
        mBannerView.setOnShowADListener(mPlayer);
        SimpleAdForProduct adForProduct = new SimpleAdForProduct(mActivity);
        adForProduct.init(mPlayer, mBannerView);
        mPlayer.setAdView(adForProduct);
        mSimpleBottomBar = new SimpleBottomBarForAttentionList(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
        mPlayer.setBottomBar(mSimpleBottomBar);
        mPlayer.setTouchViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 200 ms of the previous one are dropped. In full screen a tap
                // animates the bottom bar in or out, and inline a tap enters full screen.
                if (SocialUtils.isRapidRepeat(200L)) return;
                if (mPlayer.isFullScreen()) {
                    mSimpleBottomBar.doInOrOutAnim();
                } else {
                    mPlayer.setFullScreen(true);
                }
            }
        });
        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener(){

            @Override
            public void onError(int errorCode) {
                // For error code -10008 the video_res_deleted text is shown and playback stops.
                // Other codes are ignored here.
                if(errorCode == -10008){
                    ToastUtils.showText(mActivity.getString(R.string.video_res_deleted));
                    stopPlay();
                    Log.d("xiaobo","SocialVideoHelper#stopPlay()...4");
                }
            }
        });


        // The guard prevents a double registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoIconClick(AttentionVideoClickEvent event) {
        // Every helper receives every click, so the activity filter keeps each one to its own
        // host.
        if( getActivity() != event.mActivity){
            return;
        }
        if (SocialUtils.isRapidRepeat(200L)) return;
        this.mCurrentEvent = event;
        mVideoImgContent = event.mVideoImgContent;
        mVideoUrlFlag = event.mSocialPost.video_url;
        mBannerView.setRequestParam(event.mSocialPost.id, "post_list_video");
        // When the dialog is shown, nothing starts yet; its continue button later plays
        // mVideoUrlFlag. If onCreate has not run, dialog is null and the click does nothing.
        if (isMobileNetWork() && mRemindNetChange) {
            if(dialog!=null&&!dialog.isShowing())
                dialog.show();
        } else {
            start(event.mSocialPost.video_url, (ViewGroup) mVideoImgContent.findViewById(R.id.for_normal_screen), null);
        }
    }

    private void start(String url, ViewGroup normal, ViewGroup full) {
        // Unless the room state is 4, a toast asks the user to close the live stream first and
        // nothing plays.
        if (JavRoom.getRoomState() != 4) {
            Toast.makeText(getActivity(), "请关掉直播再播放视频", Toast.LENGTH_SHORT).show();
        } else {
            // Clearing the full-screen flag keeps the mobile pause in onNormalScreen tied to this
            // video. No full-screen container is passed. A pending auto play is cancelled after
            // starting, so it cannot start another item.
            mPlayer.resetHasEnteredFullScreen();
            mPlayer.init(url, normal, full, 1);
            mPlayer.start();
            mAutoPlayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dispatchEvent(SocialIndexActivityEvent event) {
        // Events without a name or from another activity are dropped. "onPause" and "onResume" are
        // accepted but do nothing.
        if (event == null || event.mEventName == null || getActivity() != event.mActivity) {
            return;
        }
        JavLogger.debug(TAG, String.format("dispatchEvent, eventName=%s, activity=%s",
                event.mEventName, getActivity()));
        switch (event.mEventName) {
            case "onCreate":
                onCreate();
                break;
            case "onStart":
                onStart();
                break;
            case "onPause":
                break;
            case "onConfigurationChanged":
                onConfigurationChanged(event.newConfig);
                break;
            case "onResume":
                break;
            case "onStop":
                onStop();
                break;
            case "onDestroy":
                onDestroy();
                break;
        }
    }

    /**
     * Builds the dialog, then listens for connectivity and phone-state broadcasts. A registration
     * failure is printed and swallowed, leaving the receiver unregistered.
     */
    public void onCreate() {
        if (getActivity() != null) {
            initDialog();
            //网络监听
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            try {
                getActivity().registerReceiver(mNetworkReceiver, filter);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Both buttons clear mRemindNetChange, so the user is asked once until Wi-Fi resets it.
     * Continue resumes a showing player from its paused progress, or else starts the stored URL.
     * Cancel stops playback, detaches the player and forces portrait.
     */
    private void initDialog() {
        dialog = new CustomDialog(mActivity);
        dialog.setContentText(mActivity.getString(R.string.social_video_hint_content));
        dialog.setPositiveButton(mActivity.getString(R.string.social_video_hint_continue), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                mRemindNetChange = false;
                if (mPlayer.isShowing()) {
                    mPlayer.start(mPlayer.getPausedProgress());
                } else if (mVideoImgContent != null && !TextUtils.isEmpty(mVideoUrlFlag)) {
                    start(mVideoUrlFlag, (ViewGroup) mVideoImgContent.findViewById(R.id.for_normal_screen), null);
                }
            }
        });
        dialog.setNegativeButton(mActivity.getString(R.string.social_video_hint_cancel), new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                mRemindNetChange = false;
                mPlayer.stop();
                mPlayer.resetContainers();
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }


    /**
     * Forces portrait and re-enables the receiver. A video left paused in full screen is sought
     * back to its paused progress and kept paused. The pause-when-prepared flag is turned off
     * again, undoing onStop.
     */
    public void onStart() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mIsEnteredStop = false;
            if (mPlayer != null && mPlayer.isPaused() && mPlayer.isFullScreen()) {
                mPlayer.seekTo(mPlayer.getPausedProgress());
                mPlayer.pause();
            }
            if (mPlayer != null) {
                mPlayer.setShouldPauseWhenPrepared(false);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }


    /**
     * Cancels pending auto play. A full-screen video is only paused, so onStart can restore it; an
     * inline one is stopped and detached.
     */
    public void onStop(){
        if(getActivity() != null){
            mIsEnteredStop = true;
            mAutoPlayHandler.removeCallbacksAndMessages(null);
            if (mPlayer != null && mPlayer.isShowing()) {
                if(mPlayer.isFullScreen()){
                    mPlayer.pause();
                }else{
                    stopPlay();
                    Log.d("xiaobo","SocialVideoHelper#stopPlay()...5");
                }
            }
            if (mPlayer != null) {
                mPlayer.setShouldPauseWhenPrepared(true);
            }
        }
    }

    /**
     * Must run last: it unregisters from EventBus, drops pending auto play, releases the player
     * and removes the receiver. The catch covers the case where onCreate never registered the
     * receiver, since unregisterReceiver throws then.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
        try{
            getActivity().unregisterReceiver(mNetworkReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when it consumed back by leaving full screen. Otherwise it shows the status bar
     * and returns false, so the host handles back itself.
     */
    public boolean onBackPressed() {
        if (mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        } else {
            SimpleUtils.setStatusBarVisible(mActivity, true);
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        if(event.mActivity != this.getActivity()){
            return;
        }
        stopPlay();
        Log.d("xiaobo",SocialVideoHelper.class.getSimpleName()+"#stopPlay()...1");
        mLiveConfigRsp = LiveSessionHolder.getLiveConfig();
        if(dialog!=null&&mLiveConfigRsp!=null){
            dialog.setContentText(mLiveConfigRsp.trafficWarn);
        }
        setScrollListener(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondNavigTabChanged(SecondNavgiTabChangeEvent event){
        stopPlay();
        Log.d("xiaobo",SocialVideoHelper.class.getSimpleName()+"#stopPlay()...6");
    }

    /**
     * The listener is removed from the old list first, so only one list drives auto play. The
     * attention fragment's own list wins over the event's list. If neither is available,
     * mCurRecyclerView keeps its old value without the listener.
     */
    private void setScrollListener(final OnTabSelectedEvent event){
        if (mCurRecyclerView != null) {
            mCurRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
        if(event.mSelectedBaseFragment != null && event.mSelectedBaseFragment instanceof SocialIndexAttentionFragment){
            mCurRecyclerView = event.mSelectedBaseFragment.getRecyclerView();
            setOnScrollListener(event);
        }else{
            if(event.mRecyclerView != null){
                mCurRecyclerView = event.mRecyclerView;
                setOnScrollListener(event);
            }
        }
    }

    /**
     * A null list is reachable only from the attention-fragment branch. It retries
     * setScrollListener every 100 ms until the fragment returns a list.
     */
    private void setOnScrollListener(final OnTabSelectedEvent event){
        if(mCurRecyclerView!=null){
            mCurRecyclerView.addOnScrollListener(mOnScrollListener);
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScrollListener(event);
                }
            },100);
        }
    }

    /**
     * Scrolling checks only for auto stop. Auto play is considered only once scrolling settles, so
     * fast flings do not queue plays.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkRecyclerViewScrollState(recyclerView, false);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            JavLogger.debug(TAG, "onScrollStateChanged, newState=" + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkRecyclerViewScrollState(recyclerView, true);
            }
        }
    };


    /**
     * Only attached children are checked, and only those whose social_video_item_content view
     * carries a tag, which isCurrentPlayVideo reads as a SocialPost.
     */
    public void checkRecyclerViewScrollState(RecyclerView recyclerView, boolean isCheckAutoPlay) {
        if (recyclerView.getChildCount() > 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                RelativeLayout mVideoImgContent = (RelativeLayout) child.findViewById(R.id.social_video_item_content);
                if (mVideoImgContent != null && mVideoImgContent.getTag() != null) {
                    JavLogger.debug(TAG, "recyclerView onScrolled, video child=" + mVideoImgContent);
                    if (isCheckAutoPlay) {
                        checkAutoPlay(mVideoImgContent);
                    } else {
                        checkAutoStop(mVideoImgContent);
                    }
                }
            }
        }
    }

    /**
     * The item must overlap the screen horizontally (0 to the short side) and not already be
     * playing. Auto play also needs a room state above 2, a non-mobile network, a loaded config
     * and isAutoPlay other than "0". The whole item must lie inside the list: a list at top 200
     * and 1000 high spans 200–1200, so an item from 1100 to 1400 waits until it scrolls to, say,
     * 800–1100.
     */
    private void checkAutoPlay(final View imgView) {
        Rect itemRect = getItemViewRect(imgView);
        if (itemRect.left <= DisplayUtils.getShortSide(getActivity())
                && itemRect.right >= 0) {
            //Item 和RecyclerView有交叉
            if (isCurrentPlayVideo(imgView)) {
                return;
            }
            if (JavRoom.getRoomState() > 2 && !isMobileNetWork()
                    && mLiveConfigRsp != null && !"0".equals(mLiveConfigRsp.isAutoPlay)) {
                Rect parentRect = getRecyclerViewRect();
                final boolean contains = parentRect.contains(itemRect);
                JavLogger.debug(TAG, String.format("checkState play, contains=%s, " +
                        "parentRect=%s, itemRect=%s", contains, parentRect, itemRect));
                if (contains) {
                    delayToPlay(imgView);
                }
            } else {
                JavLogger.debug(TAG, "forbid auto play");
            }
        }
    }

    /**
     * Only the playing item is tested, using a one-pixel strip across its vertical centre. For an
     * item with top 100 and height 300, the strip is at 250–251; a list starting at 300 excludes
     * it, so the video stops. The exception is a player showing in full screen.
     */
    private void checkAutoStop(View imgView) {
        Rect itemRect = getItemViewRect(imgView);
        if (itemRect.left <= DisplayUtils.getShortSide(getActivity())
                && itemRect.right >= 0) {
            if (isCurrentPlayVideo(imgView)) {
                //中线线段不在RecyclerView内时停止播放
                Rect edgeRect = new Rect(itemRect.left, itemRect.centerY(),
                        itemRect.right, itemRect.centerY() + 1);
                Rect parentRect = getRecyclerViewRect();
                final boolean contains = parentRect.contains(edgeRect);
                JavLogger.debug(TAG, String.format("checkState stop, contains=%s, " +
                        "parentRect=%s, edgeRect=%s", contains, parentRect, edgeRect));
                if (!contains && (mPlayer == null || !mPlayer.isShowing() || !mPlayer
                        .isFullScreen())) {
                    stopPlay();
                    Log.d("xiaobo","SocialVideoHelper#stopPlay()...8");
                }
            }
        }
    }

    /**
     * Screen coordinates, so they compare directly with getItemViewRect.
     */
    private Rect getRecyclerViewRect() {
        int[] parentLocation = new int[2];
        mCurRecyclerView.getLocationOnScreen(parentLocation);
        int parentLeft = parentLocation[0];
        int parentRight = parentLeft + mCurRecyclerView.getWidth();
        int parentTop = parentLocation[1];
        int parentBottom = parentTop + mCurRecyclerView.getHeight();
        return new Rect(parentLeft, parentTop, parentRight, parentBottom);
    }

    private Rect getItemViewRect(View imgView) {
        int[] imgLocation = new int[2];
        imgView.getLocationOnScreen(imgLocation);
        int imgLeft = imgLocation[0];
        int imgRight = imgLeft + imgView.getWidth();
        int imgTop = imgLocation[1];
        int imgBottom = imgTop + imgView.getHeight();
        return new Rect(imgLeft, imgTop, imgRight, imgBottom);
    }

    /**
     * True only when both the playing container and this view hold posts with non-empty ids and
     * equals says they match. The result is false after stopPlay, because mCurrentEvent is null.
     */
    private boolean isCurrentPlayVideo(View imgView) {
        boolean result = false;
        if (mCurrentEvent != null && mCurrentEvent.mVideoImgContent != null) {
            SocialPostsRsp.SocialPost playSocialPost = (SocialPostsRsp.SocialPost) mCurrentEvent
                    .mVideoImgContent.getTag();
            SocialPostsRsp.SocialPost socialPost = (SocialPostsRsp.SocialPost) imgView.getTag();
            if (playSocialPost != null && socialPost != null && !TextUtils.isEmpty(playSocialPost
                    .id) && !TextUtils.isEmpty(socialPost.id)) {
                result = socialPost.equals(playSocialPost);
            }
        }
        return result;
    }

    /**
     * Detaches the player from its containers and forgets the current event, so later statistics
     * callbacks send nothing.
     */
    public void stopPlay() {
        Log.d("xiaobo",SocialVideoHelper.class.getSimpleName()+"#stopPlay()...");
        JavLogger.debug(TAG, "stopPlay");
        mPlayer.stop();
        mPlayer.resetContainers();
        mCurrentEvent = null;
    }

    /**
     * Despite its name, it seeks a showing paused player back to its paused progress and leaves it
     * paused.
     */
    public void resumePausedPlayerIfNeeded() {
        if (mPlayer != null && mPlayer.isShowing() && mPlayer.isPaused()) {
            mPlayer.seekTo(mPlayer.getPausedProgress());
            mPlayer.pause();
        }
    }

    /**
     * The delay defaults to 1000 ms and is replaced by delayAutoPlay when that parses as an int. A
     * null or non-numeric value keeps 1000. Clearing first means only the latest qualifying item
     * plays.
     */
    private void delayToPlay(final View imgView) {
        int delayTime = 1000;
        try {
            delayTime = Integer.parseInt(mLiveConfigRsp.delayAutoPlay);
        } catch (Exception e) {
        }
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mAutoPlayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the run comes, the item is played only if its play icon is found and its
                // on-screen y is not 0. It is then tagged auto_play under social_video_auto_play
                // and clicked as if tapped.
                if (imgView != null) {
                    View playIcon = imgView.findViewById(R.id.iv_owner_video_play_icon);
                    if (playIcon != null) {
                        int[] playLocation = new int[2];
                        playIcon.getLocationOnScreen(playLocation);
                        if (playLocation[1] != 0) {
                            imgView.setTag(R.id.social_video_auto_play, "auto_play");
                            imgView.performClick();
                            JavLogger.error(TAG, String.format("scroll auto play---, playLocation=[%s, %s]",
                                    playLocation[0], playLocation[1]));
                        }
                    }
                }
            }
        }, delayTime);
    }

    /**
     * Any deleted post stops playback. The default thread mode delivers this on the posting
     * thread.
     */
    @Subscribe
    public void onVideoItemDeleted(DeleteBlogEvent event) {
        stopPlay();
        Log.d("xiaobo",SocialVideoHelper.class.getSimpleName()+"#stopPlay()...2");
    }

    /**
     * start_time is set by a play statistic and reset to 0 after a pause statistic. The end_time >
     * start_time guard therefore sends one pause report per play.
     */
    long start_time;
    long end_time;
    /**
     * play_type comes from mIsAutoPlay, which is then cleared, so a later resume of the same video
     * counts as manual_play.
     */
    private void onPlayStatisticsEvent() {
        if (mCurrentEvent != null && mCurrentEvent.mSocialPost != null) {
            start_time = System.currentTimeMillis();
            end_time = 0;
            String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;

            Statistics.trackEventWithAbTest("c_event_click_video", mCurrentEvent.mEventPage, System.currentTimeMillis(),
                    "video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&play_type=" +
                    (mCurrentEvent.mIsAutoPlay?"autoplay":"manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), mCurrentEvent.mPageAttr);

            Log.d("testplay","video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&play_type=" +
                    (mCurrentEvent.mIsAutoPlay?"autoplay":"manual_play") + "&network=" + SocialUtils.getNetworkTypeName(getActivity())+"      pageAttr:"+mCurrentEvent.mPageAttr);
            mCurrentEvent.mIsAutoPlay = false;
        }
    }

    /**
     * Also reports the play time. For example, played at 10,000 ms and paused at 25,000 ms,
     * play_time is 15,000 ms passed through formatSeconds, along with both timestamps.
     */
    private void onPauseStatisticsEvent() {
        if (mCurrentEvent != null && mCurrentEvent.mSocialPost != null) {
            end_time = System.currentTimeMillis();
            String uid = SocialEntryManager.getInstance().getUserInfo(getActivity()).uid;
            if (start_time > 0 && end_time > start_time) {

                Statistics.trackEventWithAbTest("c_event_click_video", mCurrentEvent.mEventPage, System.currentTimeMillis(),
                        "video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&play_type=" +
                                "pause" + "&network=" + SocialUtils.getNetworkTypeName(getActivity()), mCurrentEvent.mPageAttr);

                Log.d("testplay","video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&play_type=" +
                        "pause" + "&network=" + SocialUtils.getNetworkTypeName(getActivity())+"      pageAttr:"+mCurrentEvent.mPageAttr);

                long play_time = end_time - start_time;
                onPlayTimeStatistics("video_id=" + mCurrentEvent.mSocialPost.id + "&post_id=" + mCurrentEvent.mSocialPost.id + "&uid=" + uid + "&play_time=" +
                        SocialUtils.formatSeconds(play_time) + "&start_time=" + SocialUtils.formatSeconds(start_time) + "&end_time=" + SocialUtils.formatSeconds(end_time), mCurrentEvent.mPageAttr);
                start_time = 0;
            }
        }
    }

    /**
     * The page is fixed to c_page_home, whatever mEventPage the play and pause reports used.
     */
    private void onPlayTimeStatistics(String attribute, String pageAttribute) {
        Statistics.trackEventWithAbTest("video_play_time", "c_page_home", System.currentTimeMillis(), attribute, pageAttribute);
    }

}
