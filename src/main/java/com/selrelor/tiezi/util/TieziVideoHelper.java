/*
 * Plays feed videos through one SimpleVideoPlayer that moves between item containers, muted and in
 * a loop, with a 20dp animated playing icon in the bottom-right corner. The @Subscribe handlers
 * receive a VideoEvent to switch playback to another item and a VideoDestroyEvent to stop and
 * release the player. The host has to forward its lifecycle calls (onStart, onPause, onResume,
 * onShow, onHidden, onDestroy), which set the player's pause- and stop-when-prepared flags and a
 * delayed auto-resume. Each item's cover view is hidden when playback starts and shown again on
 * pause or stop, and an optional watcher hears start and stop.
 */
package com.selrelor.tiezi.util;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForShoppe;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.baselib.request.NetRequester;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.protocol.pipe.VideoCachePip;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.tiezi.R;

import org.greenrobot.eventbus.Subscribe;

public class TieziVideoHelper {
    public String TAG = "TieziVideoHelper";
    /**
     * Suffix appended to TAG in most log lines, so several helpers can be told apart in the log.
     */
    public String TAG2 = "";

    public SimpleVideoPlayer mPlayer;
    public Activity mActivity;
    public SimpleBottomBarForShoppe mSimpleBottomBar;
    public ViewGroup mForNormalScreenContainer;
    public long start_time;
    public long end_time;
    /**
     * Raw URL from the last played event, before any cache-proxy wrapping; start() wraps a local
     * copy, so this field never holds the proxy URL.
     */
    public String videoUrl = "";
    /**
     * Cover of the item that currently owns the player; it is hidden while that item plays.
     */
    public View videoCover;
    public boolean mRemindNetChange = true;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * helper. onResume uses it for the delayed auto-resume.
     */
    public Handler mAutoPlayHandler = new Handler();
    /**
     * Last event that started playback; stopPlay clears it, and replay, refreshPlay and
     * getPlayingPosition check it.
     */
    public VideoEvent mCurrentEvent;
    public PlayStatusChangeWatcher changeWatcher;

    public TieziVideoHelper(Activity activity) {
        mActivity = activity;
        mPlayer = new SimpleVideoPlayer(mActivity);
        // With auto reset off on completion, onCompleted can call start() again, so each clip
        // loops.
        mPlayer.setCompletedAutoReset(false);
        mPlayer.setPlayerMute(1);
        mPlayer.setDisplayMode(0);
        mPlayer.setResumeStatusBar(false);

        mPlayer.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int what) {
                // Only error code -10008 is handled; any other code is ignored here.
                if (what == -10008){
                    ToastUtils.show3(mActivity,"相应视频源已经不存在");
                    stopPlay();//因为资源都没有了,直接停止播放.
                }
            }
        });
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onNormalScreen: ");
                // 退出全屏时 静音
                mPlayer.setPlayerMute(1);


                // Leaving full screen while on mobile data pauses the video, so it does not keep
                // playing on metered data once the user is back in the feed.
                if (isMobileNetWork() && mPlayer.hasEnteredFullScreen()) {
                    mPlayer.pause();
                }
            }

            @Override
            public void onPortraitFullScreen() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onPortraitFullScreen: ");
            }


            @Override
            public void onLandscapeFullScreen() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onLandscapeFullScreen: ");
            }
        });
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                Log.i(TAG + TAG2, "onStarted: 开始播放");
                // Notified before the cover is hidden; the watcher is optional and may be null.
                if (changeWatcher!=null)
                changeWatcher.onStart();
                if(videoCover != null){
                    videoCover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPaused() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onPaused: ");
                showVideoCover();
            }

            @Override
            public void onResumed() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onResumed: ");
            }

            @Override
            public void onStopped() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onStopped: ");
                if (changeWatcher!=null)
                    changeWatcher.onStop();
                showVideoCover();
            }

            @Override
            public void onCompleted() {
                LogManager.getInstance().logInfo(TAG + TAG2, "onCompleted: ");
                // 播放完成 也就是播放到最后了
                mPlayer.start();
            }
        });

        // The bottom bar is bound to this player and hides itself after a while.
        mSimpleBottomBar = new SimpleBottomBarForShoppe(mActivity);
        mSimpleBottomBar.init(mPlayer);
        mSimpleBottomBar.setShouldAutoDismiss(true);
    }

    public void setTouchViewOnClickListener(View.OnClickListener l) {
        mPlayer.setTouchViewOnClickListener(l);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean isMobileNetWork() {
        return NetworkUtils3.isMobileActive(getActivity());
    }

    @Subscribe
    public void onVideoDistroy(TieziVideoHelper.VideoDestroyEvent event) {
        LogManager.getInstance().logInfo(TAG + TAG2, "onVideoDistroy");
        stopPlay();
        onDestroy();
    }

    @Subscribe
    public void onVideoPlay(TieziVideoHelper.VideoEvent event) {
        LogManager.getInstance().logInfo(TAG, "Log 收到了滑动事件,开始控制视频播放: " + event.toString());
        if(mPlayer != null){
            mPlayer.setShouldPauseWhenPrepared(false);
        }
        // Playback restarts only for a play event whose URL differs from the current one or when
        // the player is idle. For example, the same URL while playing does nothing, and the same
        // URL while paused restarts it.
        if (event.isPlay && (!TextUtils.equals(videoUrl, event.videoUrl) || !mPlayer.isPlaying())) {
            // The outgoing item's cover is made visible again before videoCover is replaced, so
            // the previous item shows its cover instead of a blank area.
            if(videoCover != null){
                videoCover.setVisibility(View.VISIBLE);
            }
            videoCover = event.coverImage;

            LogManager.getInstance().logInfo(TAG + TAG2, "onVideoPlay: 真正的开始播放动作");
            mCurrentEvent = event;
            mForNormalScreenContainer = event.normalScreenContainer;
            videoUrl = event.videoUrl;
            start(videoUrl, mForNormalScreenContainer, null);
        }
    }

    public int getPlayingPosition() {
        // Returns -1 when nothing is playing or after stopPlay has cleared the current event.
        return mCurrentEvent != null ? mCurrentEvent.playingPosition : -1;
    }

    public void showVideoCover() {
        if(videoCover != null){
            videoCover.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Unlike onVideoPlay, restarts the stored URL in the stored container without checking whether
     * it is already playing.
     */
    public void refreshPlay(){
        if (mCurrentEvent != null) {
            if(videoCover != null){
                videoCover.setVisibility(View.VISIBLE);
            }
            videoCover = mCurrentEvent.coverImage;
            LogManager.getInstance().logInfo(TAG + TAG2, "refreshPlay: 真正的开始播放动作");
            start(videoUrl, mForNormalScreenContainer, null);
        }
    }
    /**
     * Goes back through onVideoPlay, so it has no effect while the same URL is still playing.
     */
    public void replay() {
        if (mCurrentEvent != null) {
            onVideoPlay(mCurrentEvent);
        }
    }

    /**
     * The parameter shadows the videoUrl field, so only the local value is wrapped.
     * normalScreenContainer must not be null, because the log line reads its visibility before any
     * check. Callers in this class always pass null for fullScreen.
     */
    public void start(String videoUrl, ViewGroup normalScreenContainer, ViewGroup fullScreen) {
        LogManager.getInstance().logInfo(TAG + TAG2, "start: 开始播放" + (normalScreenContainer.getVisibility() == View.VISIBLE ? "visible" : "gone"));
        videoUrl = wrapVideoUrl(videoUrl);
        // 可以随时切换中间播放视频的容器
        normalScreenContainer.removeAllViews();
        normalScreenContainer.setVisibility(View.VISIBLE);

        mPlayer.resetHasEnteredFullScreen();
        mPlayer.init(videoUrl, normalScreenContainer, fullScreen, 1);
        mPlayer.start();

        // Muted again after start so every new clip begins silent, whatever the state was before.
        mPlayer.setPlayerMute(1);
        createPlayingIcon(normalScreenContainer);
    }

    private void createPlayingIcon(ViewGroup normalScreenContainer) {
        if(normalScreenContainer != null){
            CompactImageView view = new CompactImageView(normalScreenContainer.getContext());
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true)
                    .setUri(Uri.parse("res://" + normalScreenContainer.getContext().getPackageName() + "/" + R.drawable.video_icon_playing)).build();
            view.setController(draweeController);

            // A 20dp by 20dp icon, 10dp in from the right and bottom edges.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtils.dpToPx(20.0F), ViewUtils.dpToPx(20.0F));
            params.gravity = Gravity.RIGHT|Gravity.BOTTOM;
            params.rightMargin = ViewUtils.dpToPx(10.0F);
            params.bottomMargin = ViewUtils.dpToPx(10.0F);
            normalScreenContainer.addView(view,params);
        }
    }

    /**
     * Null or empty URLs come back unchanged. When a VideoCachePip is registered, its cache proxy
     * URL is played instead; otherwise the original URL is used.
     */
    private String wrapVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return videoUrl;
        }

        VideoCachePip pip = PipeManager.get(VideoCachePip.class);
        if (pip != null) {
            String wrapUrl = pip.getCacheProxyUrl(mActivity, videoUrl);
            return wrapUrl;
        }

        return videoUrl;
    }

    public void onCreate() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onCreate: ");
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        }

    }

    /**
     * Changes the requested orientation only when it is not already portrait.
     */
    public void switchScreenToPortrait() {
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Clears the stopped marker and the pause-when-prepared flag, so a video that finishes
     * preparing after the host returns will play.
     */
    public void onStart() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onStart: ");
        Activity activity = getActivity();
        if (activity != null) {
            mIsEnteredStop = false;
            switchScreenToPortrait();
            if(mPlayer != null){
                mPlayer.setShouldPauseWhenPrepared(false);
            }
        }
    }

    /**
     * Sets the pause-when-prepared flag, so a video that is still preparing is held paused until
     * onResume or onStart clears the flag.
     */
    public void onPause() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onPause: ");
        if (getActivity() != null) {
            mIsEnteredStop = true;
            // Drops any auto-resume still pending from onResume, so it cannot resume the video
            // after the pause.
            mAutoPlayHandler.removeCallbacksAndMessages(null);
            if (mPlayer != null) {
                if (mPlayer.isShowing()) {
                    mPlayer.pause();
                }
            }
            showVideoCover();
            if(mPlayer != null){
                mPlayer.setShouldPauseWhenPrepared(true);
            }
        }
    }

    /**
     * The resume runs 200 ms later and only if the player is paused, so an idle or stopped player
     * stays as it is. onPause removes this runnable if it is still pending.
     */
    public void onResume() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onResume: ");
        if(mPlayer != null){
            mPlayer.setShouldPauseWhenPrepared(false);
        }
        try {
            mAutoPlayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPlayer.isPaused()) {
                        mPlayer.resume();
                        if(videoCover != null){
                            videoCover.setVisibility(View.GONE);
                        }
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Clears both prepared flags set by onHidden, so a preparing video can start once the host is
     * visible again.
     */
    public void onShow() {
        if(mPlayer != null){
            mPlayer.setShouldStopWhenPrepared(false);
            mPlayer.setShouldPauseWhenPrepared(false);
        }
    }

    /**
     * While hidden, a video that finishes preparing is paused and stopped instead of playing out
     * of sight.
     */
    public void onHidden() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onHidden: ShouldStopWhenPrepared");
        if(mPlayer != null){
            mPlayer.setShouldPauseWhenPrepared(true);
            mPlayer.setShouldStopWhenPrepared(true);
        }
    }

    /**
     * Pending callbacks are removed before release so the delayed resume cannot touch a released
     * player. The player is not rebuilt, so the helper cannot play again after this.
     */
    public void onDestroy() {
        LogManager.getInstance().logInfo(TAG + TAG2, "onDestroy: ");
        mAutoPlayHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }

    /**
     * Returns true when the back press was used: first to leave full screen, then to stop a
     * playing item. Otherwise it returns false so the host can handle the press.
     */
    public boolean onBackPressed() {
        if (mPlayer.isFullScreen()) {
            mPlayer.setNormalScreen();
            return true;
        } else if (mPlayer.isPlaying() && mCurrentEvent != null) {
            stopPlay();
            return true;
        }

        return false;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stopPlay() {
        LogManager.getInstance().logInfo(TAG + TAG2, "stopPlay: ");
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
            }
            mPlayer.stop();
            mPlayer.resetContainers();
            // With the event cleared, replay and refreshPlay do nothing until a new VideoEvent
            // arrives, and getPlayingPosition returns -1.
            mCurrentEvent = null;
            showVideoCover();
        }
    }

    /**
     * Optional callback fired from the player's started and stopped states.
     */
    public interface PlayStatusChangeWatcher{
        void onStart();
        void onStop();
    }

    /**
     * Request to play one feed item. The container hosts the player, and the cover is hidden while
     * the item plays. playingPosition defaults to -1. toString leaves out playingPosition and
     * coverImage.
     */
    public static class VideoEvent {
        public int playingPosition = -1;
        public String showId;
        public boolean isPlay;
        public ViewGroup normalScreenContainer;
        public String videoUrl;
        public View coverImage;

        @Override
        public String toString() {
            return String.format("{showId:%s | isPlay:%s | container:%s | videoUrl:%s }", showId, isPlay, String.valueOf(normalScreenContainer), videoUrl);
        }
    }

    /**
     * Carries no data; receiving one stops playback and releases the player.
     */
    public static class VideoDestroyEvent {
    }

    public boolean mIsEnteredStop = false;
    public boolean mNetOnceDisconnected = true;

    private void exposeFeedback(String showId) {
        new NetRequester(ServerUrls.SOCIAL_DEFAULT_URL, "/show/api/show/expose_feedback")
                .addParam("show_id", showId)
                .post();
    }

    /**
     * Only one watcher is held, and binding another replaces it. Returns this so calls can be
     * chained.
     */
    public TieziVideoHelper bindPlayStatusChangeWatcher(PlayStatusChangeWatcher watcher){
        this.changeWatcher = watcher;
        return this;
    }

}
