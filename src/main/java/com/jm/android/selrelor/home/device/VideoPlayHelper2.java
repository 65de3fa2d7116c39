/*
 * Drives one shared, muted inline video player for list items. EventBus play events choose the
 * container, cover view and URL. play() sends the URL through the video cache proxy and starts it,
 * and the player's state callbacks show or hide the cover view. The host must call
 * registerEventBus before events arrive and forward onStart, onPause, onResume and onStop; all of
 * these except onResume act only when the helper holds an Activity context. The stopped flag tells
 * the delayed task in onResume whether to start again or resume, and release tears everything down
 * and drops the singleton.
 */
package com.jm.android.selrelor.home.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.jm.android.jmvdplayer.simple.SimpleBottomBarForShoppe;
import com.jm.android.jmvdplayer.simple.SimpleVideoPlayer;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.home.event.TieZiVideoPlayEvent;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils3;
import com.jm.component.shortvideo.cache.VideoCacheHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayHelper2 {
    public String warningText = "当前正在使用移动网络，继续观看可能会产生流量费用!";
    private String title;
    public String currentUrl = "";
    /**
     * Process-wide single instance. release clears it, so the next getInstance call builds a new
     * player.
     */
    private static VideoPlayHelper2 sInstance;
    public Context context;
    public SimpleVideoPlayer player;
    public SimpleBottomBarForShoppe bottomBar;
    public TieZiVideoPlayEvent currentEvent;
    public ViewGroup container;
    /**
     * Position of the item last played from an event; it stays -1 until the first event is
     * handled.
     */
    private int currentPosition = -1;
    public View coverView;
    /**
     * Created with the Looper of the thread that builds the instance. onResume posts to it, and
     * onPause, onStop and release drop anything still pending.
     */
    public Handler handler = new Handler();
    /**
     * Set when the player reports onStopped; onStarted and play clear it. When it is set, the
     * delayed task in onResume calls start instead of resume.
     */
    private boolean stopped = false;
    public boolean paused = false;
    public boolean active = true;

    /**
     * Only the first call's context is kept; later calls return the cached instance and ignore
     * their argument. A null context falls back to the application context, which makes
     * getActivity return null and turns onStart, onPause and onStop into no-ops.
     */
    public static VideoPlayHelper2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VideoPlayHelper2(context);
        }

        return sInstance;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public String getTitle() {
        return this.title;
    }

    private VideoPlayHelper2(Context context) {
        this.context = context == null ? SelreLorApplication.getAppContext() : context;
        this.player = new SimpleVideoPlayer(this.context);
        this.player.setCompletedAutoReset(false);
        this.player.setPlayerMute(1);
        this.player.setDisplayMode(0);
        this.player.addOnErrorListener(new SimpleVideoPlayer.OnErrorListener() {
            @Override
            public void onError(int errorCode) {
                // Only error code -10008 is handled: a toast is shown and stopPlayback hides the
                // container. Other codes are ignored here.
                if (errorCode == -10008) {
                    ToastUtils.show3(VideoPlayHelper2.this.context, "相应视频源已经不存在");
                    VideoPlayHelper2.this.stopPlayback();
                }

            }
        });
        this.player.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                // Pauses on the return to normal screen only when isFullScreen passes and the
                // player has been in full screen since the last play; play resets that mark.
                if (VideoPlayHelper2.this.isFullScreen() && VideoPlayHelper2.this.player.hasEnteredFullScreen()) {
                    VideoPlayHelper2.this.player.pause();
                }

            }

            @Override
            public void onPortraitFullScreen() {
            }

            @Override
            public void onLandscapeFullScreen() {
            }
        });
        this.player.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onStarted");
                stopped = false;
                VideoPlayHelper2.this.hideCover();
            }

            @Override
            public void onPaused() {
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onPaused");
                VideoPlayHelper2.this.showCover();
            }

            @Override
            public void onResumed() {
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onResumed");
            }

            @Override
            public void onStopped() {
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onStopped");
                stopped = true;
                VideoPlayHelper2.this.showCover();
            }

            @Override
            public void onCompleted() {
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onCompleted");
                // restart from the beginning so the video loops muted
                VideoPlayHelper2.this.player.start();
                VideoPlayHelper2.this.player.setPlayerMute(1);
            }
        });
        this.bottomBar = new SimpleBottomBarForShoppe(this.context);
        this.bottomBar.init(this.player);
        this.bottomBar.setShouldAutoDismiss(true);
    }

    private Activity getActivity() {
        return this.context instanceof Activity ? (Activity) this.context : null;
    }

    /**
     * Returns true only when the context is an Activity and NetworkUtils3 reports the mobile
     * network active. No screen-mode state is read.
     */
    private boolean isFullScreen() {
        return getActivity() != null && NetworkUtils3.isMobileActive(getActivity());
    }

    public boolean isPlaying() {
        return this.player.isPlaying();
    }

    /**
     * Called by EventBus only after registerEventBus has run. Events with isPlaying false are
     * ignored. A repeat of the current URL is also ignored while it is playing: the same playUrl
     * arriving twice during playback starts nothing, but if the player is paused or stopped it
     * plays again.
     */
    @Subscribe
    public void onVideoPlay(TieZiVideoPlayEvent event) {
        LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "Log 收到了滑动事件,开始控制视频播放: " + event.toString());
        if (player != null) {
            // Clears the pause-when-prepared flag that onPause may have left set, before any new
            // play starts.
            player.setShouldPauseWhenPrepared(false);
        }
        if (event.isPlaying) {
            if (!TextUtils.equals(this.currentUrl, event.playUrl) || !this.player.isPlaying()) {
                this.currentEvent = event;
                this.container = event.playerContainer;
                this.currentUrl = event.playUrl;
                this.coverView = event.playerView;
                this.currentPosition = event.playingPosition;
                // getTitle therefore returns the event's videoId.
                this.title = event.videoId;
                LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "开始控制视频播放: start");
                this.play(event.playUrl, this.container, null);
            }
        }
    }

    /**
     * Clearing stopped first keeps a pending resume task from calling start on the new video
     * again. normalContainer must not be null, because it is made visible here, which undoes the
     * GONE set by stopPlayback. fullScreenContainer may be null, as onVideoPlay passes it.
     */
    public void play(String videoPath, ViewGroup normalContainer, ViewGroup fullScreenContainer) {
        stopped = false;
        String proxyUrl = this.getProxyUrl(videoPath);
        this.player.resetHasEnteredFullScreen();
        normalContainer.setVisibility(View.VISIBLE);
        this.player.init(proxyUrl, normalContainer, fullScreenContainer, 1);
        this.player.start();
        this.player.setPlayerMute(1);
        addPlayIcon(normalContainer);
    }

    private void addPlayIcon(ViewGroup normalContainer) {
        if (normalContainer != null) {
            // Any icon left by an earlier play is found by its tag and removed first, so repeated
            // plays in one container keep a single icon.
            View oldIcon = normalContainer.findViewWithTag("tiezi_play_icon");
            if (oldIcon != null && oldIcon.getParent() == normalContainer) {
                normalContainer.removeView(oldIcon);
            }
            final CompactImageView mCompactImageView = new CompactImageView(normalContainer.getContext());
            mCompactImageView.setTag("tiezi_play_icon");
            DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setUri(Uri.parse("res://" + normalContainer.getContext().getPackageName() + "/2131234186"))
                    .build();
            mCompactImageView.setController(mDraweeController);

            // 20dp square icon placed at the bottom-right corner, with 10dp right and bottom
            // margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewUtils.dpToPx(20.0F), ViewUtils.dpToPx(20.0F));
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.rightMargin = ViewUtils.dpToPx(10.0F);
            params.bottomMargin = ViewUtils.dpToPx(10.0F);
            normalContainer.addView(mCompactImageView, params);
        }
    }

    /**
     * A null or empty path is returned unchanged; any other path is mapped through the
     * VideoCacheHelper proxy.
     */
    private String getProxyUrl(String videoPath) {
        String proxyUrl = videoPath;
        if (!TextUtils.isEmpty(videoPath)) {
            proxyUrl = VideoCacheHelper.getInstance(this.context).getProxyUrl(videoPath);
        }

        return proxyUrl;
    }

    private void showCover() {
        if (this.coverView != null) {
            this.coverView.setVisibility(View.VISIBLE);
        }

    }

    private void hideCover() {
        if (this.coverView != null) {
            this.coverView.setVisibility(View.GONE);
        }

    }

    /**
     * Portrait is requested only when not already set.
     */
    public void lockPortrait() {
        if (this.getActivity() != null && this.getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public void onStart() {
        if (this.getActivity() != null) {
            LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onStart");
            this.paused = false;
            this.lockPortrait();
            if (player != null) {
                player.setShouldPauseWhenPrepared(false);
            }
        }

    }

    /**
     * Marks the helper paused, cancels the delayed task posted by onResume, pauses a showing
     * player and shows the cover. It then sets pause-when-prepared, which onStart, onResume and
     * onVideoPlay clear again.
     */
    public void onPause() {
        if (this.getActivity() != null) {
            LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onPause");
            this.paused = true;
            this.handler.removeCallbacksAndMessages(null);
            if (player != null && player.isShowing()) {
                player.pause();
            }
            this.showCover();

            if (player != null) {
                player.setShouldPauseWhenPrepared(true);
            }
        }

    }

    public void onStop() {
        if (this.getActivity() != null) {
            LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onStop");
            this.paused = true;
            this.handler.removeCallbacksAndMessages(null);
            // Stops only a playing video that came from an event. stopPlayback clears
            // currentEvent, so a repeated onStop does not stop again.
            if (this.player.isPlaying() && this.currentEvent != null) {
                this.stopPlayback();
            }

            this.showCover();
        }

    }

    /**
     * Unlike the other lifecycle hooks, runs without an Activity check. After 200ms it starts a
     * stopped player or resumes a paused one, hiding the cover in both cases; otherwise it does
     * nothing. onPause, onStop or release cancel the task if they run first.
     */
    public void onResume() {
        LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- onResume");
        if (player != null) {
            player.setShouldPauseWhenPrepared(false);
        }
        try {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (stopped) {
                        VideoPlayHelper2.this.player.start();
                        VideoPlayHelper2.this.hideCover();
                    } else if (VideoPlayHelper2.this.player.isPaused() && !stopped) {
                        VideoPlayHelper2.this.player.resume();
                        VideoPlayHelper2.this.hideCover();
                    }

                }
            }, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The isRegistered guard makes repeated calls register only once.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            LogManager.getInstance().logInfo("TieZiVideoPlayHelper", "--- registerEventBus");
            EventBus.getDefault().register(this);
        }

    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nulling sInstance makes the next getInstance create a fresh player; this instance's player
     * has already been released.
     */
    public void release() {
        this.handler.removeCallbacksAndMessages(null);
        this.player.release();
        this.unregisterEventBus();
        sInstance = null;
    }

    /**
     * Hides the container, stops the player and detaches it from its containers. Clearing
     * currentEvent records that no event-driven video is playing.
     */
    public void stopPlayback() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (player != null) {
            player.stop();
            player.resetContainers();
            currentEvent = null;
        }
    }
}
