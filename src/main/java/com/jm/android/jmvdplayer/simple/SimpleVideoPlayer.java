/*
 * Wraps an IjkMediaPlayer in a RelativeLayout that can show video on a plain surface, a rounded
 * surface or a texture. The private init() runs from every constructor: it creates and configures
 * the player, registers its callbacks and inflates mRoot. The public init(url, ...) places mRoot
 * in a normal-screen container and picks the surface. start() resets the player and prepares it
 * asynchronously; playback actually begins in the prepared callback, which also starts a 500 ms
 * position poll on mHandler. Moving mRoot between the normal and full-screen containers defines
 * the screen mode, which an orientation detector then tracks.
 */
package com.jm.android.jmvdplayer.simple;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ProgressBar;

import com.jm.android.jmvdplayer.R;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;
import com.selrelor.uiwidget.ProgressView;

import java.util.HashSet;
import java.util.Set;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class SimpleVideoPlayer extends RelativeLayout implements SimpleAdForProduct.OnShowADListener {
    /**
     * start() passes MEDIA_ERROR_UNKNOWN when player setup throws. Errors raised by the native
     * player reach the OnErrorListeners with the player's own "what" code instead.
     */
    public static final int MEDIA_ERROR_UNKNOWN = 1;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_SERVER_EXCEPTION = -10010;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_OTHER_ERROR_CODE = -10009;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_TARGET_NOT_FOUND = -10008;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_ACCESS_FORBIDDEN = -10007;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_UNAUTHORIZED_CLIENT = -10006;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_BAD_REQUEST = -10005;

    @SuppressWarnings("unused")
    public static final int MEDIA_ERROR_CONNECT_SERVER_FAILED = -10004;

    /**
     * mCurrentMuteFlag starts at UN_MUTE_FLAG, and getPlayerMute() returns it.
     */
    public static final int UN_MUTE_FLAG = 0X0;
    public static final int MUTE_FLAG = 0X1;


    @SuppressWarnings({"unused", "WeakerAccess"})
    public enum PlayerState {

        STARTED,
        PAUSED,
        RESUMED,
        STOPPED,
        COMPLETED,
        UNKNOWN,
        ERROR
    }

    /**
     * mFullScreenState starts at UNKNOWN. setFullScreen and the orientation detector set it to
     * PORTRAIT_FULL or LANDSCAPE_FULL. onPrepared replays only those two values to listeners while
     * the player is full screen.
     */
    public enum ScreenState {
        NORMAL,
        PORTRAIT_FULL,
        LANDSCAPE_FULL,
        UNKNOWN
    }

    /**
     * Scaling mode handed to the surface views' setAspectRatio; the three-argument init() defaults
     * to SCALE_TO_FIT.
     */
    public final static int SCALE_TO_FIT = 0;
    public final static int SCALE_TO_FIT_WITH_CROPPING = 1;
    public final static int SCALE_TO_FIT_PARENT = 2;

    private static final String TAG = "SimpleVideoPlayer";

    private IjkMediaPlayer mPlayer;

    /**
     * mRoot is the inflated player layout. It is never a child of this view; it moves between
     * mNormalScreenContainer and mFullScreenContainer, and which one holds it decides
     * isFullScreen().
     */
    private ViewGroup mRoot;
    private ViewGroup mNormalScreenContainer, mFullScreenContainer;
    /**
     * Fallback full-screen container, built inside the Activity content root when init() gets a
     * null full-screen container.
     */
    private FrameLayout mFullScreenContainerBackup;

    private SimpleSurfaceView mSurfaceView;
    private RoundSurfaceView mRoundSurfaceView;
    private SimpleTextureView mTextureView;
    private ViewGroup mAdContainer;
    private View mTouchView;
    private ViewGroup mBottomBarContainer;
    private AbstractSimpleBottomBar mSimpleBottomBar;
    private ProgressView mLoadingView;
    /**
     * Whichever of the three surface views chooseSurface() made visible; video width and height
     * are pushed to it before layout.
     */
    private ISimpleVideoView mSimpleVideoView;

    /**
     * Set by pause(), cleared by start(), resume() and stop(). setNormalScreen and setFullScreen
     * read it to re-seek and re-pause after moving mRoot.
     */
    private boolean mIsPaused = false;
    /**
     * Start offset in milliseconds, applied in onPrepared only when it lies strictly between 0 and
     * the duration.
     */
    private long mSpecifiedPos;

    private String mUrl;

    private OnGetCurrentPositionListener mOnGetCurrentPositionListener;

    private View.OnClickListener mTouchViewOnClickListener;
    /**
     * Position captured by every pause() call, even one made while the player was not playing.
     */
    private long mPausedProgress;
    private int mCurrentMuteFlag = SimpleVideoPlayer.UN_MUTE_FLAG;

    private ScreenState mFullScreenState = ScreenState.UNKNOWN;
    private SimpleOrientationDetector mOrientationDetector;
    /**
     * Becomes true on the first successful setFullScreen and stays true until
     * resetHasEnteredFullScreen().
     */
    private boolean mHasEnteredFullScreen = false;

    /**
     * Both flags are read in onPrepared. The stop flag is checked first, so when both are set the
     * player stops and never pauses.
     */
    private boolean mShouldPauseWhenPrepared = false;
    private boolean mShouldStopWhenPrepared = false;
    private boolean mUseTextureView = false;
    /**
     * chooseSurface() reads isEnableRoundSurface during the public init(), so
     * setEnableRoundSurface must be called before it.
     */
    private boolean isEnableRoundSurface = false;
    private float mRadius = 0;
    private boolean isNeedLoadingView = true;
    /**
     * Video size cached from the player in onPrepared and onVideoSizeChanged. setFullScreen pushes
     * it to the video view as well.
     */
    private int mVideoWidth;
    private int mVideoHeight;


    private int mVideoScalingMode;

    private AudioManager mAudioManager;
    /**
     * When true, completion disables rotation, forces portrait and hides both containers.
     */
    private boolean isCompletedAutoReset = true;

    /**
     * Acts only in portrait full screen: it hides the product ad view and asks the bottom bar to
     * show its ad switch. In other modes nothing changes.
     */
    @Override
    public void onShowAD() {
        if (isFullScreen() && mFullScreenState == ScreenState.PORTRAIT_FULL) {
            if (mSimpleAdForProduct != null) {
                mSimpleAdForProduct.setViewVisible(false);
            }
            if (mSimpleBottomBar != null) {
                mSimpleBottomBar.showAdSwitch();
            }
        }
    }

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "unused"})
    public interface OnPlayerStateChangedListener {
        void onStarted();

        void onCompleted();

        void onPaused();

        void onResumed();

        void onStopped();
    }

    public interface OnScreenModeChangedListener {
        void onLandscapeFullScreen();

        void onPortraitFullScreen();

        void onNormalScreen();
    }

    public interface OnGetCurrentPositionListener {
        void onGetCurrentPosition(long position, String positionStr, long duration);
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnErrorListener {
        void onError(int errorCode);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    /**
     * Poll tick: while playing, the handler reposts this message every 500 ms and reports the
     * position, giving about two reports per second.
     */
    private static final int MSG_UPDATE_POSITION = 0x10;
    private static final long UPDATE_POSITION_INTERVAL = 500;
    /**
     * HashSet-backed listener sets, so adding the same instance twice notifies it once;
     * notification order is not defined.
     */
    private Set<OnPlayerStateChangedListener> mOnPlayerStateChangedListeners = new HashSet<>();
    private Set<OnScreenModeChangedListener> mOnScreenModeChangedListeners = new HashSet<>();
    private Set<OnResetListener> mOnResetListeners = new HashSet<>();
    private Set<OnErrorListener> mOnErrorListeners = new HashSet<>();
    private Set<OnBufferingUpdateListener> mOnBufferingUpdateListeners = new HashSet<>();
    private SimpleAdForProduct mSimpleAdForProduct;

    /**
     * Kept from onSurfaceTextureAvailable so reInitTextureView can hand the same SurfaceTexture
     * back to the TextureView.
     */
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    /**
     * setPortrait() restores the status bar only while this is true.
     */
    private boolean isResumeStatusBar = true;

    /**
     * Every constructor runs the private init(), so mPlayer and mRoot exist before any public init
     * or start call.
     */
    public SimpleVideoPlayer(Context context) {
        super(context);
        init();
    }

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes effect only for a later init(url, ...), because the surface is chosen there.
     */
    public void setEnableRoundSurface(boolean enableRoundSurface, float radius) {
        isEnableRoundSurface = enableRoundSurface;
        mRadius = radius;
    }

    public void init(String url, ViewGroup normalScreenContainer, ViewGroup fullScreenContainer) {
        init(url, normalScreenContainer, fullScreenContainer, SCALE_TO_FIT);
    }

    public void init(String url, ViewGroup normalScreenContainer, ViewGroup fullScreenContainer, int videoScalingMode) {
        init(url, normalScreenContainer, fullScreenContainer, videoScalingMode, true);
    }

    /**
     * resetContainers() runs first to detach mRoot from any earlier containers. Adding a view that
     * still has a parent throws IllegalStateException.
     */
    public void init(String url, ViewGroup normalScreenContainer, ViewGroup fullScreenContainer, int videoScalingMode, boolean isNeedLoadingView) {
        resetContainers();

        mUrl = url;
        this.isNeedLoadingView = isNeedLoadingView;

        mNormalScreenContainer = normalScreenContainer;
        // With a null full-screen container a fallback is created. If the context is not an
        // Activity, or the content root's first child is not a ViewGroup, the fallback stays null
        // and setFullScreen does nothing.
        if (fullScreenContainer == null) {
            createFullScreenContainerIfNeeded();
            fullScreenContainer = mFullScreenContainerBackup;
        }
        mFullScreenContainer = fullScreenContainer;

        mVideoScalingMode = videoScalingMode;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 places the player beneath the container's existing children.
        mNormalScreenContainer.addView(mRoot, 0, lp);
        mNormalScreenContainer.setVisibility(VISIBLE);
        if (isNeedLoadingView) {
            mLoadingView.setVisibility(VISIBLE);
        }
        // Runs after mVideoScalingMode is stored, since the surface views read it here.
        chooseSurface();
    }

    /**
     * Null listeners are ignored by every add method.
     */
    public void addOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
        if (listener != null) {
            mOnPlayerStateChangedListeners.add(listener);
        }
    }

    public void addOnScreenModeChangedListener(OnScreenModeChangedListener listener) {
        if (listener != null) {
            mOnScreenModeChangedListeners.add(listener);
        }
    }

    public void setOnGetCurrentPositionListener(OnGetCurrentPositionListener listener) {
        mOnGetCurrentPositionListener = listener;
    }

    public void addOnResetListener(OnResetListener listener) {
        if (listener != null) {
            mOnResetListeners.add(listener);
        }
    }

    public void addOnErrorListener(OnErrorListener listener) {
        if (listener != null) {
            mOnErrorListeners.add(listener);
        }
    }

    public void addOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (listener != null) {
            mOnBufferingUpdateListeners.add(listener);
        }
    }

    public void start() {
        start(0);
    }

    /**
     * Does nothing when mPlayer is null. On x86 it hides the containers and shows a toast. Without
     * a network it only shows a toast. Otherwise it resets and prepares the player, and onPrepared
     * starts playback and applies pos.
     */
    public void start(long pos) {
        if (mPlayer != null) {
            if (SimpleUtils.isX86()) {
                resetContainers();
                Toast.makeText(getContext(), R.string.simple_x86_not_supported, Toast.LENGTH_SHORT).show();
            } else if (!SimpleUtils.isNetworkConnected(getContext())) {
                Toast.makeText(getContext(), R.string.simple_net_work_not_connected, Toast.LENGTH_SHORT).show();
            } else {
                // Stored before reset() so onPrepared can seek to it; for example, pos 30000 with
                // a 120000 ms duration seeks to 30 s.
                mSpecifiedPos = pos;
                mIsPaused = false;
                reset();
                // Rebinds the texture surface after reset(), because reset() only rebinds the
                // round or plain surface paths.
                reInitTextureView();
                // An empty or null URL reports MEDIA_ERROR_TARGET_NOT_FOUND and prepares nothing.
                // Exceptions from the setup calls hide the loading view and report
                // MEDIA_ERROR_UNKNOWN.
                if (TextUtils.isEmpty(mUrl)) {
                    for (OnErrorListener listener : mOnErrorListeners) {
                        listener.onError(MEDIA_ERROR_TARGET_NOT_FOUND);
                    }
                } else {
                    try {
                        mPlayer.setDataSource(mUrl);
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mPlayer.setScreenOnWhilePlaying(true);
                        mPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mLoadingView.setVisibility(GONE);
                        for (OnErrorListener listener : mOnErrorListeners) {
                            listener.onError(MEDIA_ERROR_UNKNOWN);
                        }
                    }
                }
            }
        }
    }

    /**
     * mIsPaused and mPausedProgress are set even if the player is not playing. The poll is stopped
     * and listeners are told only when playback was actually running.
     */
    public void pause() {
        mIsPaused = true;
        mPausedProgress = mPlayer.getCurrentPosition();
        if (mPlayer.isPlaying()) {
            mHandler.removeMessages(MSG_UPDATE_POSITION);
            mPlayer.pause();
            for (OnPlayerStateChangedListener listener : mOnPlayerStateChangedListeners) {
                listener.onPaused();
            }
        }
    }

    /**
     * Without a network it only shows a toast. If mPlayer.start() throws, it returns early:
     * mIsPaused is left unchanged, no poll is started and no listener is notified.
     */
    public void resume() {
        if (!SimpleUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.simple_net_work_not_connected, Toast.LENGTH_SHORT).show();
        } else {
            try {
                mPlayer.start();
                mIsPaused = false;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Removing pending ticks before posting keeps a single poll chain, so repeated resumes
            // do not multiply the position callbacks.
            mHandler.removeMessages(MSG_UPDATE_POSITION);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, UPDATE_POSITION_INTERVAL);
            for (OnPlayerStateChangedListener listener : mOnPlayerStateChangedListeners) {
                listener.onResumed();
            }
        }
    }

    /**
     * Stopping also cancels any pending delayed rotation enable (through enableRotate(false)) and
     * requests portrait orientation.
     */
    public void stop() {
        mIsPaused = false;
        mHandler.removeMessages(MSG_UPDATE_POSITION);
        mPlayer.stop();
        for (OnPlayerStateChangedListener listener : mOnPlayerStateChangedListeners) {
            listener.onStopped();
        }
        enableRotate(false);
        setPortrait();
    }

    public void seekTo(long pos) {
        mPlayer.seekTo(pos);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Acts only when mPlayer is non-null. It detaches the orientation listener, drops every
     * listener and the pending poll, then releases the native player; the field keeps the released
     * instance.
     */
    public void release() {
        if (mPlayer != null) {
            if (mOrientationDetector != null) {
                mOrientationDetector.setOnOrientationChangedListener(null);
                enableRotate(false);
            }
            mOnPlayerStateChangedListeners.clear();
            mOnScreenModeChangedListeners.clear();
            mOnGetCurrentPositionListener = null;
            mOnResetListeners.clear();
            mOnErrorListeners.clear();
            mOnBufferingUpdateListeners.clear();
            mHandler.removeMessages(MSG_UPDATE_POSITION);
            mPlayer.release();
        }
    }

    @SuppressWarnings("unused")
    public void setPlayerMute(final int flag) {
    }

    public int getPlayerMute() {
        return mCurrentMuteFlag;
    }

    /**
     * Only mSurfaceView gets the new mode; the round view receives mVideoScalingMode on the next
     * reset() or chooseSurface().
     */
    public void setDisplayMode(int mode) {
        mVideoScalingMode = mode;
        mSurfaceView.setAspectRatio(mVideoScalingMode);
    }

    public String getDurationStr() {
        return SimpleUtils.formatDurationTime(getDurationLong());
    }

    public long getDurationLong() {
        return mPlayer.getDuration();
    }

    public long getPausedProgress() {
        return mPausedProgress;
    }

    /**
     * True only when mRoot is missing from the normal container and present in the full-screen
     * one; returns false before init() sets mNormalScreenContainer.
     */
    public boolean isFullScreen() {
        return mNormalScreenContainer != null
                && -1 == mNormalScreenContainer.indexOfChild(mRoot) && -1 != mFullScreenContainer.indexOfChild(mRoot);
    }

    /**
     * Counts the player as showing when any of the normal, full-screen or fallback containers is
     * VISIBLE.
     */
    public boolean isShowing() {
        return (mNormalScreenContainer != null && mNormalScreenContainer.getVisibility() == VISIBLE) || (mFullScreenContainer != null && mFullScreenContainer.getVisibility() == VISIBLE) || (mFullScreenContainerBackup != null && mFullScreenContainerBackup.getVisibility() == VISIBLE);
    }

    public boolean hasEnteredFullScreen() {
        return mHasEnteredFullScreen;
    }

    public void resetHasEnteredFullScreen() {
        mHasEnteredFullScreen = false;
    }

    public void setShouldPauseWhenPrepared(boolean shouldPauseWhenPrepared) {
        LogManager.getInstance().logInfo(TAG, "setShouldPauseWhenPrepared:" + shouldPauseWhenPrepared);
        mShouldPauseWhenPrepared = shouldPauseWhenPrepared;
    }

    public void setShouldStopWhenPrepared(boolean shouldStopWhenPrepared) {
        mShouldStopWhenPrepared = shouldStopWhenPrepared;
    }

    /**
     * Returns immediately if mRoot is already in the normal container. Otherwise it turns rotation
     * off and forces portrait before re-parenting, so listeners see the normal-screen event with
     * the orientation already requested.
     */
    public void setNormalScreen() {
        if (mNormalScreenContainer != null && -1 == mNormalScreenContainer.indexOfChild(mRoot)) {
            enableRotate(false);
            setPortrait();
            resetContainers();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Index -1 appends mRoot last, unlike init(), which inserts it at index 0.
            mNormalScreenContainer.addView(mRoot, -1, lp);
            mNormalScreenContainer.setVisibility(VISIBLE);
            for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                listener.onNormalScreen();
            }
            // Detaching the detector listener stops orientation callbacks from switching
            // mFullScreenState back to a full-screen value.
            mOrientationDetector.setOnOrientationChangedListener(null);
            // Re-parenting can recreate the surface, so a paused player is re-seeked to the saved
            // position and paused again; pause() then records the position afresh.
            if (mIsPaused) {
                mPlayer.seekTo(mPausedProgress);
                pause();
            }
            SimpleUtils.setStatusBarVisible(getContext(), true);
        }
    }

    /**
     * Returns immediately if mFullScreenContainer is null or already holds mRoot.
     */
    public void setFullScreen(boolean portrait) {
        if (mFullScreenContainer != null && -1 == mFullScreenContainer.indexOfChild(mRoot)) {
            mHasEnteredFullScreen = true;
            Log.v(TAG, "setFullScreen: width-" + mVideoWidth + ", height-" + mVideoHeight);
            // The cached video size goes to the view before mRoot is attached, so the first
            // full-screen measure uses the right aspect ratio.
            mSimpleVideoView.setVideoSize(mVideoWidth, mVideoHeight);
            resetContainers();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mFullScreenContainer.addView(mRoot, -1, lp);
            mFullScreenContainer.setVisibility(VISIBLE);
            // Rotation sensing is enabled 500 ms later. If enableRotate(false) runs first (from
            // stop, setNormalScreen or completion), isCanceled becomes true and the delayed task
            // does nothing.
            isCanceled = false;
            mFullScreenContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled) {
                        enableRotate(true);
                    }
                }
            }, 500L);
            // The detector is created once and reused; enableRotate() creates it the same way.
            if (mOrientationDetector == null) {
                mOrientationDetector = new SimpleOrientationDetector(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
            }
            mOrientationDetector.setOnOrientationChangedListener(new SimpleOrientationDetector.OnOrientationChangedListener() {
                @Override
                public void onLandscape() {
                    mFullScreenState = ScreenState.LANDSCAPE_FULL;
                    for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                        listener.onLandscapeFullScreen();
                    }
                }

                @Override
                public void onPortrait() {
                    mFullScreenState = ScreenState.PORTRAIT_FULL;
                    for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                        listener.onPortraitFullScreen();
                    }
                }
            });
            if (mIsPaused) {
                mPlayer.seekTo(mPausedProgress);
                pause();
            }
            // Portrait only records the state and notifies. Landscape records the state too, but
            // requests landscape orientation and notifies listeners only when the context is an
            // Activity.
            if (portrait) {
                mFullScreenState = ScreenState.PORTRAIT_FULL;
                for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                    listener.onPortraitFullScreen();
                }
            } else {
                mFullScreenState = ScreenState.LANDSCAPE_FULL;
                Context context = getContext();
                if(context instanceof Activity){
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                        listener.onLandscapeFullScreen();
                    }
                }
            }
            SimpleUtils.setStatusBarVisible(getContext(), false);
        }
    }

    /**
     * Hides and empties the normal and current full-screen containers. The fallback container is
     * affected only when it is the current full-screen container.
     */
    public void resetContainers() {
        if (mNormalScreenContainer != null) {
            mNormalScreenContainer.setVisibility(GONE);
            mNormalScreenContainer.removeView(mRoot);
        }
        if (mFullScreenContainer != null) {
            mFullScreenContainer.setVisibility(GONE);
            mFullScreenContainer.removeView(mRoot);
        }
    }

    /**
     * Ignored if adView is null. A SimpleAdForProduct is also kept so onShowAD and
     * onClickAdSwitchListener can toggle it.
     */
    public void setAdView(View adView) {
        if (mAdContainer != null && adView != null) {
            if (adView instanceof SimpleAdForProduct) {
                mSimpleAdForProduct = (SimpleAdForProduct) adView;
            }
            mAdContainer.addView(adView);
        }
    }

    public void setBottomBar(View bottomBar) {
        setBottomBar(bottomBar, null);
    }

    /**
     * Without layout params the bar fills the width and wraps its height. Only an
     * AbstractSimpleBottomBar is kept for showAdSwitch().
     */
    public void setBottomBar(View bottomBar, ViewGroup.LayoutParams lp) {
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mBottomBarContainer.addView(bottomBar, lp);
        if (bottomBar instanceof AbstractSimpleBottomBar) {
            mSimpleBottomBar = (AbstractSimpleBottomBar) bottomBar;
        }
    }

    public void setTouchViewOnClickListener(OnClickListener listener) {
        mTouchViewOnClickListener = listener;
        mTouchView.setOnClickListener(mTouchViewOnClickListener);
    }

    /**
     * Both focus calls pass a null focus-change listener, so focus loss is not reported back to
     * this view.
     */
    public void abandonMediaFocus() {
        mAudioManager.abandonAudioFocus(null);
    }

    public void requestMediaFocus() {
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 重新初始化 TextureView
     */
    public void reInitTextureView() {
        // Needs API 16 or higher and the texture path. If the TextureView has no available
        // surface, the SurfaceTexture cached from the previous onSurfaceTextureAvailable is
        // reattached.
        if (Build.VERSION.SDK_INT >= 16) {
            if (mUseTextureView) {
                mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
                boolean isAvailable = mTextureView.isAvailable();
                if (!isAvailable && mSurfaceTexture != null) {
                    mTextureView.setSurfaceTexture(mSurfaceTexture);
                }
            }
        }
    }

    /**
     * Creates the player, sets its options, registers every player callback and inflates mRoot
     * last. The audio manager is fetched first for the focus methods.
     */
    private void init() {
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(3);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mPlayer.setOption(4, "framedrop", 2);
        mPlayer.setOption(4, "play-type", 0);
        mPlayer.setOption(4, "infbuf", 0);
        mPlayer.setOption(4, "video-pictq-size", 3);
        mPlayer.setOption(4, "packet-buffering", 1);
        mPlayer.setOption(4, "start-on-prepared", 1);
        mPlayer.setOption(4, "enable-accurate-seek", 1);//快进快退优化

        // Listeners are registered once here; reset() in start() reuses the same player, so they
        // carry over across every start.
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // After setting the size and starting the poll, this starts playback and then
                // seeks, so a seek lands on a running player. Screen-mode listeners are
                // re-notified so UI built on prepare matches the current container.
                if (mShouldStopWhenPrepared) {
                    stop();
                } else {
                    mVideoWidth = mPlayer.getVideoWidth();
                    mVideoHeight = mPlayer.getVideoHeight();
                    Log.v(TAG, "onPrepared: width-" + mVideoWidth + ", height-" + mVideoHeight);
                    mSimpleVideoView.setVideoSize(mVideoWidth, mVideoHeight);
                    mSimpleVideoView.requestLayout();
                    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, UPDATE_POSITION_INTERVAL);
                    mPlayer.start();
                    // Positions of 0, negative, or at or past the duration play from the start
                    // instead of seeking.
                    if (mSpecifiedPos > 0 && mSpecifiedPos < mPlayer.getDuration()) {
                        mPlayer.seekTo(mSpecifiedPos);
                    }
                    for (OnScreenModeChangedListener listener : mOnScreenModeChangedListeners) {
                        if (isFullScreen()) {
                            if (mFullScreenState == ScreenState.PORTRAIT_FULL) {
                                listener.onPortraitFullScreen();
                            } else if (mFullScreenState == ScreenState.LANDSCAPE_FULL) {
                                listener.onLandscapeFullScreen();
                            }
                        } else {
                            listener.onNormalScreen();
                        }
                    }
                    // Pausing happens after start(), so pause() sees a playing player, stops the
                    // poll and notifies onPaused.
                    if (mShouldPauseWhenPrepared) {
                        pause();
                    }
                }
            }
        });
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                for (OnPlayerStateChangedListener listener : mOnPlayerStateChangedListeners) {
                    listener.onCompleted();
                }
                // Completed listeners are notified before the containers are hidden, so they can
                // still inspect the view state.
                if (isCompletedAutoReset) {
                    enableRotate(false);
                    setPortrait();
                    resetContainers();
                }
            }
        });

        // Rendering start fires onStarted; buffering start shows the spinner when allowed;
        // buffering end hides it. Any other info code also hides it and returns false, marking the
        // event as unhandled.
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
                boolean ret = true;
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    Log.i(TAG, "info()...开始渲染视频");
                    for (OnPlayerStateChangedListener listener : mOnPlayerStateChangedListeners) {
                        listener.onStarted();
                    }
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mLoadingView.setVisibility(GONE);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (isNeedLoadingView) {
                        mLoadingView.setVisibility(VISIBLE);
                    }
                } else {
                    mLoadingView.setVisibility(GONE);
                    ret = false;
                }
                return ret;
            }
        });

        // The stored size is always updated, but the view is resized here only in full screen; in
        // normal mode it keeps the size set in onPrepared.
        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
                mVideoWidth = mPlayer.getVideoWidth();
                mVideoHeight = mPlayer.getVideoHeight();
                if (isFullScreen()) {
                    mSimpleVideoView.setVideoSize(mVideoWidth, mVideoHeight);
                    mSimpleVideoView.requestLayout();
                }
                Log.v(TAG, "onVideoSizeChanged: width-" + mVideoWidth + ", height-" + mVideoHeight);
            }
        });

        // pause() runs first, recording the position and stopping the poll if the player was
        // playing. The native "what" code is then forwarded, and returning true marks the error as
        // handled.
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
                pause();
                for (OnErrorListener listener : mOnErrorListeners) {
                    listener.onError(what);
                }
                return true;
            }
        });

        // Forwards the player's buffering percentage unchanged to every registered listener.
        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                if (mOnBufferingUpdateListeners != null) {
                    for (OnBufferingUpdateListener listener : mOnBufferingUpdateListeners) {
                        listener.onBufferingUpdate(i);
                    }
                }
            }
        });
        inflate();
    }

    /**
     * Sets the seek-complete callback directly on mPlayer.
     */
    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        mPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
    }

    /**
     * 在 activity 内容根布局中添加一个默认的全屏容器
     */
    private void createFullScreenContainerIfNeeded() {
        // Built only once. It is appended to the content root's first child with a black
        // background and GONE visibility, so under default drawing order it draws above earlier
        // siblings when shown.
        if (mFullScreenContainerBackup == null) {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                View targetRoot = rootView.getChildAt(0);
                if (targetRoot == null || !(targetRoot instanceof ViewGroup)) {
                    return;
                }
                mFullScreenContainerBackup = new FrameLayout(activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mFullScreenContainerBackup.setBackgroundColor(0xFF000000);
                mFullScreenContainerBackup.setVisibility(GONE);
                ((ViewGroup) targetRoot).addView(mFullScreenContainerBackup, -1, layoutParams);
            }
        }
    }

    private void inflate() {
        // attachToRoot is false: mRoot takes its layout params from this view but is added only to
        // the containers chosen in init().
        mRoot = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.simple_video, this, false);
        mRoundSurfaceView = (RoundSurfaceView) mRoot.findViewById(R.id.round_surface_view);
        mSurfaceView = (SimpleSurfaceView) mRoot.findViewById(R.id.simple_surface_view);
        mTextureView = (SimpleTextureView) mRoot.findViewById(R.id.simple_texture_view);
        mAdContainer = (ViewGroup) mRoot.findViewById(R.id.simple_ad_container);
        mTouchView = mRoot.findViewById(R.id.simple_touch_layer);
        mBottomBarContainer = (ViewGroup) mRoot.findViewById(R.id.simple_bottom_bar_container);
        mLoadingView = (ProgressView) mRoot.findViewById(R.id.simple_loading_view);
        // Indeterminate spinner colours: a translucent white track under opaque white.
        SelreLorIndeterminateProgressDrawable drawable = new SelreLorIndeterminateProgressDrawable(getContext(), Color.parseColor("#40FFFFFF"), Color.parseColor("#FFFFFF"));
        ((ProgressBar) mLoadingView.findViewById(R.id.progressBar)).setIndeterminateDrawable(drawable);
        // Keeps the screen on while mRoot is attached and visible, independent of the player's own
        // screen-on flag.
        mRoot.setKeepScreenOn(true);
    }

    /**
     * Priority is round surface, then texture view, then the plain surface view; only the chosen
     * view stays VISIBLE and becomes mSimpleVideoView.
     */
    private void chooseSurface() {
        if (isEnableRoundSurface) {
            mSurfaceView.setVisibility(GONE);
            mTextureView.setVisibility(GONE);
            mRoundSurfaceView.setVisibility(VISIBLE);
            mRoundSurfaceView.setCornerRadius(mRadius);
            mRoundSurfaceView.setMediaPlayer(mPlayer);
            mRoundSurfaceView.setAspectRatio(mVideoScalingMode);
            mSimpleVideoView = mRoundSurfaceView;
        } else if (mUseTextureView) {
            mSurfaceView.setVisibility(GONE);
            mRoundSurfaceView.setVisibility(GONE);
            mTextureView.setVisibility(VISIBLE);
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
            mSimpleVideoView = mTextureView;
        } else {
            mTextureView.setVisibility(GONE);
            mRoundSurfaceView.setVisibility(GONE);
            mSurfaceView.setVisibility(VISIBLE);
            // Media-overlay Z order with a transparent format lets the video show beneath the
            // window content while staying above other surfaces.
            mSurfaceView.setZOrderMediaOverlay(true);
            mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            mSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
            mSurfaceView.setAspectRatio(mVideoScalingMode);
            mSimpleVideoView = mSurfaceView;
        }
    }

    /**
     * mPlayer.reset() drops the player's display binding. The round view gets the player again,
     * and the plain surface is rebound only if a holder was already created.
     */
    private void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
            if (isEnableRoundSurface) {
                mRoundSurfaceView.setMediaPlayer(mPlayer);
                mRoundSurfaceView.setAspectRatio(mVideoScalingMode);
            } else {
                mSurfaceView.setAspectRatio(mVideoScalingMode);
                if (mHolder != null) {
                    mPlayer.setDisplay(mHolder);
                }
            }
        }
        // Reset listeners run even when mPlayer is null.
        for (OnResetListener listener : mOnResetListeners) {
            listener.onReset();
        }
    }

    /**
     * Lazily creates the detector. Disabling also sets isCanceled, which voids any rotation enable
     * still pending from setFullScreen.
     */
    private void enableRotate(boolean enable) {
        if (mOrientationDetector == null) {
            mOrientationDetector = new SimpleOrientationDetector(getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (enable) {
            mOrientationDetector.enable();
        } else {
            mOrientationDetector.disable();
            isCanceled = true;
        }
    }

    private boolean isCanceled = false;

    private void setPortrait() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // For an Activity whose simple class name is "OwnerActivity" on API 26, orientation is
            // left unspecified; every other Activity is locked to sensor portrait.
            if ("OwnerActivity".equals(activity.getClass().getSimpleName()) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            // Status bar restoration happens only for an Activity context and only while
            // isResumeStatusBar is true.
            if (isResumeStatusBar) {
                SimpleUtils.setStatusBarVisible(getContext(), true);
            }
        }
    }

    public void setResumeStatusBar(boolean resumeStatusBar) {
        isResumeStatusBar = resumeStatusBar;
    }

    private String getCurrentPositionStr() {
        return SimpleUtils.formatProgressTime(getCurrentPositionLong());
    }

    public long getCurrentPositionLong() {
        return mPlayer.getCurrentPosition();
    }

    private void showSystemUi() {
        if (getContext() instanceof Activity) {
            SimpleUtils.showSystemUi(((Activity) getContext()).getWindow().getDecorView());
        }
    }

    public View getTouchView() {
        return mTouchView;
    }

    private void hideSystemUi() {
        if (getContext() instanceof Activity) {
            SimpleUtils.hideSystemUi(((Activity) getContext()).getWindow().getDecorView());
        }
    }

    /**
     * Latest holder from the surface callbacks; reset() uses it to rebind the display after
     * mPlayer.reset().
     */
    private SurfaceHolder mHolder;

    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Binding happens here because a SurfaceView holder can be drawn to only after
            // surfaceCreated.
            mHolder = holder;
            if (mPlayer != null) {
                mPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // On resize it only updates the holder and reapplies the format and aspect ratio; the
            // display binding is left as it was.
            if (holder.getSurface() != null) {
                mHolder = holder;
                if (mPlayer != null) {
                    mHolder.setFormat(PixelFormat.TRANSPARENT);
                    mSurfaceView.setAspectRatio(mVideoScalingMode);
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mHolder = holder;
            if (mPlayer != null) {
                // The display is detached so the player stops rendering into a surface that is
                // going away.
                mPlayer.setDisplay(null);
            }
            Log.d(TAG, "surfaceDestroyed");
        }
    };

    private TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // Each new texture gets a new Surface wrapping it, which becomes the player's output
            // when mPlayer exists.
            mSurfaceTexture = surfaceTexture;
            mSurface = new Surface(mSurfaceTexture);
            if (mPlayer != null) {
                mPlayer.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the thread that
     * constructs the view. A tick reposts itself only while playing, so pausing or completion ends
     * the chain until onPrepared or resume() posts again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_POSITION:
                    if (mPlayer.isPlaying()) {
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, UPDATE_POSITION_INTERVAL);
                        if (mOnGetCurrentPositionListener != null) {
                            long position = mPlayer.getCurrentPosition();
                            // Reports raw position, formatted position and duration together; all
                            // three are read from the player on each tick.
                            mOnGetCurrentPositionListener.onGetCurrentPosition(position, getCurrentPositionStr(), mPlayer.getDuration());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Makes the ad container visible, then toggles the product ad: a visible ad is hidden,
     * otherwise it is shown. Nothing happens without a SimpleAdForProduct.
     */
    public void onClickAdSwitchListener(View v) {
        if (mSimpleAdForProduct != null) {
            mAdContainer.setVisibility(VISIBLE);
            if (mSimpleAdForProduct.getVisibility() == VISIBLE) {
                mSimpleAdForProduct.setViewGone();
            } else {
                mSimpleAdForProduct.setViewVisible(true);
            }
        }
    }

    /**
     * Pass false to keep the player on screen and in its current orientation after playback
     * completes.
     */
    public void setCompletedAutoReset(boolean auto) {
        isCompletedAutoReset = auto;
    }
}
