/*
 * Drives a startup splash that shows a cover image, an optional second image, or a video with a
 * countdown bar and a skip control. The host calls showText or showButton to load content, then
 * uses the SplashViewContract methods to pause, resume or stop the video. videoStateListener is
 * told when playback ends, fails, or cannot be resumed. The hidden, pausedByApp and videoStarted
 * flags are shared by the contract methods and the ScreenStateMonitor callbacks, so a video paused
 * by screen-off or by the host is resumed only through the matching path.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenStateMonitor;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.pojo.SplashPromptEntity;
import com.jm.android.jumeisdk.LogManager;

public final class SplashView extends RelativeLayout implements ScreenStateMonitor.ScreenStateListener, SplashViewContract {
    public interface VideoStateListener {
        void onCompleted();
    }

    /**
     * Created only in showButton when a video is loaded, so it stays null for image-only splashes;
     * stopCountdown checks for that.
     */
    private ScreenStateMonitor adHelper = null;
    /**
     * Set once a screen callback has started the video; onScreenOff uses it to tell the first
     * screen-off from later ones.
     */
    private boolean videoStarted = false;

    /**
     * Set by onScreenOff and cleared by onScreenOn and onUserPresent; while it is true,
     * startCountdown and skipAd do nothing.
     */
    private boolean hidden = false;            // 是否被遮盖
    /**
     * Read by skipAd and onUserPresent, which resume only when it is true and then clear it.
     */
    private boolean pausedByApp = false;  // 是否主动暂停视频

    private VideoStateListener videoStateListener = null;

    @BindView(R.id.kaiping_seconds_bg)
    SelrelorSecondProgress mAdSencondBg;
    @BindView(R.id.coverimg)
    CompactImageView iv_load;
    @BindView(R.id.startup_page_with_ad)
    CompactImageView startupPageAd;
    @BindView(R.id.mainLayout)
    ViewGroup mainLayout;
    @BindView(R.id.kaiping_txt_seconds)
    TextView mKaipingSecondsTextView;
    @BindView(R.id.kaiping_txt_bg)
    TextView mKaipingBg;
    @BindView(R.id.kaiping_txt_skip)
    TextView mKaipingSkip;
    @BindView(R.id.kaiping_skip_to_main)
    RelativeLayout mKaipingSkipLayout;
    @BindView(R.id.cover_video)
    FrameLayout coverVideo;
    @BindView(R.id.iv_selrelor_cover)
    ImageView ivSelrelorCover;
    @BindView(R.id.rl_prompt_layout)
    RelativeLayout rl_prompt_layout;

    /**
     * Looked up by hand in initView rather than bound by ButterKnife, so it is ready before any
     * contract method runs.
     */
    private FullScreenVideoView videoView;

    /**
     * Playback position saved by startCountdown and restored by skipAd.
     */
    private int savedPosition = 0;
    /**
     * Filled in onPrepared and 0 until then, which sends skipAd to its completion branch for an
     * unprepared video.
     */
    private int videoDuration = 0;

    public SplashView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's views directly to this view.
        View layout = vi.inflate(R.layout.fragment_home_splash, this);
        videoView = (FullScreenVideoView) layout.findViewById(R.id.view_video);
        // Binding has to follow inflation because it looks up the @BindView ids in the inflated
        // layout.
        ButterKnife.bind(this, layout);
    }

    /*
     * SplashViewContract interfaces below
     */
    @Override
    public View getAdView() {
        return this;
    }

    @Override
    public void stopCountdown() {
        // Stops only a playing video, then unregisters the screen monitor so no screen callback
        // restarts playback.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        if (adHelper != null) {
            adHelper.unregister();
        }
    }

    @Override
    public void startCountdown() {
        // Pauses only a video that is playing while the screen is not hidden; saving the position
        // and setting pausedByApp lets skipAd or onUserPresent resume it later.
        if (videoView.isPlaying() && !hidden) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            pausedByApp = true;
            LogManager.getInstance().logInfo("SplashView", "mPlayer onPause");
        }
    }

    @Override
    public void skipAd() {
        if (videoView.getVisibility() == View.VISIBLE && pausedByApp && !hidden) {
            // Resumes only when the saved position lies strictly inside the clip: with a duration
            // of 5000 ms, 3200 resumes at 3200, while 0 or 5000 reports completion instead.
            if (savedPosition > 0 && savedPosition < videoDuration) {
                videoView.start();
                videoView.seekTo(savedPosition);
            } else {
                if (videoStateListener != null) {
                    videoStateListener.onCompleted();
                }
            }
            pausedByApp = false;
            LogManager.getInstance().logInfo("SplashView", "mPlayer onResume");
        }
    }

    @Override
    public void setAdOnTouchListener(View.OnTouchListener l) {
        iv_load.setOnTouchListener(l);
    }

    @Override
    public void setVideoStateListener(VideoStateListener l) {
        videoStateListener = l;
    }

    @Override
    public void showText(String coverimg, String selrelorImage) {
        // Large screens that pass both CommonUtils2 checks fit the whole image inside the view;
        // all others fill it and crop.
        if (CommonUtils2.isHuaweiDevice() && CommonUtils2.isXLargeScreen(getContext())) {
            iv_load.setScaleTypeCenterInside();
        } else {
            iv_load.setScaleTypeCenterCrop();
        }
        // coverimg is always requested, while the second image is shown only for a non-empty
        // selrelorImage.
        ImageLoader2.getInstance().displayImage(coverimg, iv_load, true);

        if (!TextUtils.isEmpty(selrelorImage)) {
            startupPageAd.setVisibility(VISIBLE);
            ImageLoader2.getInstance().displayImage(selrelorImage, startupPageAd);
        }

        LogManager.getInstance().logInfo("SplashView", "show ad image");
    }

    @Override
    public void showButton(String url, final View.OnClickListener listener) {
        // The video is set up only when both a URL and a listener are given; otherwise only the
        // failure log runs.
        if (!TextUtils.isEmpty(url) && listener != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(url);
            videoView.start();
            videoView.seekTo(0);

            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the video counts as a click, and returning false leaves the
                    // event unconsumed.
                    listener.onClick(v);
                    return false;
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogManager.getInstance().logDebug("SplashView", "view_video onCompletion");
                    // Completion and error both report through the same onCompleted callback, so
                    // the host handles a failed video like a finished one.
                    if (videoStateListener != null) {
                        videoStateListener.onCompleted();
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int i, int i1) {
                    if (videoStateListener != null) {
                        videoStateListener.onCompleted();
                    }
                    LogManager.getInstance().logDebug("SplashView", "view_video onError i = " + i + " , i1 = " + i1);
                    return false;
                }
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparation, and skipAd relies on this
                    // value.
                    videoDuration = videoView.getDuration();

                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // The static cover image is hidden once the first video frame renders.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                ivSelrelorCover.setVisibility(GONE);
                            }
                            return true;
                        }
                    });

                    LogManager.getInstance().logDebug("SplashView", "view_video onPrepared videoDuration = " + videoDuration);
                }
            });

            // Each successful call creates a new monitor that reports screen changes to the
            // onScreen methods below.
            adHelper = new ScreenStateMonitor(getContext());
            adHelper.setListener(this);

            LogManager.getInstance().logInfo("SplashView", "show ad video su: " + url);
        } else {
            LogManager.getInstance().logInfo("SplashView", "show ad video fail: url or listener is null");
        }

        // Runs in both branches, so the second image is hidden whenever showButton is called.
        startupPageAd.setVisibility(View.GONE);
    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    public void setKaipingSecondText(String text) {
        // Null or empty text clears the label.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        mKaipingSecondsTextView.setText(text);
    }

    @Override
    public void setSecondsViewProgress(int progress) {
        mAdSencondBg.setProgress(progress);
    }

    @Override
    public void showSecondButton(String type, View.OnClickListener listener) {
        // A case-insensitive match on the video jump type hides both images. Any other type hides
        // the video cover and shows the countdown views, and also shows the cover image unless the
        // type is exactly "other".
        if (JumpableImage.JUMP_TYPE.VIDEO_URL.getTypeText().equalsIgnoreCase(type)) {
            iv_load.setVisibility(GONE);
            startupPageAd.setVisibility(GONE);
        } else {
            ivSelrelorCover.setVisibility(GONE);
            if (!TextUtils.equals(type, "other")) {
                iv_load.setVisibility(VISIBLE);
            }
            mAdSencondBg.setVisibility(VISIBLE);
            mKaipingSecondsTextView.setVisibility(VISIBLE);
        }
        // For every type, the background and skip label are shown and the skip click handler is
        // attached.
        mKaipingBg.setVisibility(VISIBLE);
        mKaipingSkip.setVisibility(VISIBLE);
        mKaipingSkipLayout.setOnClickListener(listener);

    }

    @Override
    public void setAdVisible(boolean visible) {
        mKaipingSkipLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showPrompt(SplashPromptEntity mPromptData) {
        // Each call builds a new holder that fills rl_prompt_layout from mPromptData.
        SplashPromptHolder promptHolder = new SplashPromptHolder(rl_prompt_layout);
        promptHolder.bindPrompt(mPromptData);
    }

    /*
     * ScreenStateMonitor.ScreenStateListener interfaces below
     */
    @Override
    public void onScreenOn() {
        hidden = false;
        // Starts playback on screen-on whether or not the app had paused it.
        if (videoView != null) {
            videoStarted = true;
            videoView.start();
        }
    }

    @Override
    public void onScreenOff() {
        hidden = true;
        // On the first screen-off the video is started and immediately paused with pausedByApp
        // left false, so onUserPresent will not resume it. Later screen-offs pause a visible,
        // playing video and mark it for resumption.
        if (!videoStarted) {
            videoView.start();
            videoView.pause();
            videoStarted = true;
            pausedByApp = false;
        } else {
            if (videoView.isPlaying() && videoView.getVisibility() == View.VISIBLE) {
                videoView.pause();
                pausedByApp = true;
            }
        }
    }

    @Override
    public void onUserPresent() {
        hidden = false;
        // Resumes only a visible, non-playing video that this view paused itself, and clears the
        // flag so it resumes only once.
        if (videoView.getVisibility() != View.VISIBLE
                || videoView.isPlaying()
                || !pausedByApp) {
            return;
        }

        videoView.resume();
        pausedByApp = false;
    }
}
