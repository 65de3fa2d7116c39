/*
 * Base class for a bottom bar that animates itself into and out of view over a host player and
 * tracks that player's state for subclasses. init stores the player and registers listeners on it.
 * Those listeners keep mPlayerState and mScreenState current, and a reset from the player clears
 * both and brings the bar back in. mIsShowing records visibility. When auto-dismiss is on,
 * doInAnim posts mOutAnimRunnable to hide the bar after AUTO_DISMISS_TIME.
 */
package com.jm.android.jmvdplayer.simple;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 简单的底部工具栏. 处理了它自身在视频播放器中的 IN、OUT 动画. 可在其基础上自定义想要的播放工具.
 */
public abstract class AbstractSimpleBottomBar extends LinearLayout {
    private static final String TAG = "xiaobo";
    private static final long DURATION_ANIM = 300; // ms
    /**
     * The delay before mOutAnimRunnable hides the bar. It is posted by doInAnim when auto-dismiss
     * is on, and by postDelayedDismissRunnable.
     */
    private static final long AUTO_DISMISS_TIME = 3000; // ms

    /**
     * IN 和 OUT 的动画.
     */
    protected enum AnimState {
        /**
         * 淡入淡出.
         */
        ALPHA,
        /**
         * 基于 Y 轴的移进、移出.
         */
        TRANSLATION_Y
    }

    /**
     * Set true when an IN animation starts and false when an OUT animation starts. doInAnim and
     * forceShow skip animating while it is true.
     */
    protected boolean mIsShowing = false;
    protected boolean mShouldAutoDismiss = false;

    /**
     * 宿主播放器.
     */
    protected SimpleVideoPlayer mPlayer;
    /**
     * Changed only by the listeners from initListeners, and set back to UNKNOWN by reset.
     * Subclasses read it to decide what to show.
     */
    protected SimpleVideoPlayer.PlayerState mPlayerState = SimpleVideoPlayer.PlayerState.UNKNOWN;
    /**
     * Starts as UNKNOWN, but reset and every listener set a concrete mode, so after any callback
     * it is never UNKNOWN again.
     */
    protected SimpleVideoPlayer.ScreenState mScreenState = SimpleVideoPlayer.ScreenState.UNKNOWN;
    /**
     * IN 和 OUT 动画.
     */
    private AnimState mAnimState = AnimState.TRANSLATION_Y;

    public AbstractSimpleBottomBar(Context context) {
        super(context);
    }

    public AbstractSimpleBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSimpleBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置 IN 和 OUT 动画状态.
     *
     * @param animState 动画状态
     */
    protected void setAnimState(AnimState animState) {
        mAnimState = animState;
    }

    /**
     * 初始化. 必须第一个被调用.
     *
     * @param player 宿主播放器
     */
    public void init(SimpleVideoPlayer player) {
        // The player is stored first because initListeners dereferences mPlayer to register its
        // listeners.
        mPlayer = player;
        initListeners();
    }

    /**
     * 是否自动消失. 定时
     *
     * @param shouldAutoDismiss 自动消失
     */
    public void setShouldAutoDismiss(boolean shouldAutoDismiss) {
        mShouldAutoDismiss = shouldAutoDismiss;
    }

    private Runnable mOutAnimRunnable = new Runnable() {
        @Override
        public void run() {
            doOutAnim();
        }
    };

    /**
     * Toggles on mIsShowing. When shown, it hides at once and cancels the pending dismiss;
     * otherwise it shows the bar.
     */
    public void doInOrOutAnim() {
        if (mIsShowing) {
            doOutAnim();
        } else {
            doInAnim();
        }
    }

    /**
     * 执行 IN 动画.
     */
    public void doInAnim() {
        // Runs even when the bar is already shown. It cancels any pending dismiss and, with
        // auto-dismiss on, posts a fresh one, so each call restarts the countdown.
        removeDismissCallbacks();
        if (mShouldAutoDismiss) {
            postDelayed(mOutAnimRunnable, AUTO_DISMISS_TIME);
        }
        if (!mIsShowing) {
            ObjectAnimator objectAnimator = null;
            if (mAnimState == AnimState.ALPHA) {
                objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(DURATION_ANIM);
            } else {
                // Slides up from one bar height below. getHeight() is read now, so a bar not yet
                // laid out gives 0 and does not move.
                objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0).setDuration(DURATION_ANIM);
            }
            objectAnimator.start();
            mIsShowing = true;
        }
    }

    /**
     * 执行 OUT 动画.
     */
    private void doOutAnim() {
        // Has no mIsShowing check, so every call plays the slide-out from the resting position and
        // marks the bar hidden.
        removeDismissCallbacks();
        ObjectAnimator objectAnimator = null;
        if (mAnimState == AnimState.ALPHA) {
            objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(DURATION_ANIM);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight()).setDuration(DURATION_ANIM);
        }
        objectAnimator.start();
        mIsShowing = false;
    }

    /**
     * 强制显示.
     */
    protected void forceShow() {
        // Plays the same IN animation as doInAnim, but it only cancels dismisses and never
        // schedules one, so the bar stays until it is hidden explicitly.
        removeDismissCallbacks();
        if (!mIsShowing) {
            ObjectAnimator objectAnimator = null;
            if (mAnimState == AnimState.ALPHA) {
                objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(DURATION_ANIM);
            } else {
                objectAnimator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0).setDuration(DURATION_ANIM);
            }
            objectAnimator.start();
            mIsShowing = true;
        }
    }

    /**
     * 显示广告开关. 默认不做处理.
     */
    public void showAdSwitch() {
    }

    /**
     * 初始化一些监听者. 重置、播放状态（开始、暂停、恢复、停止或播放完成）改变、屏幕模式改变.
     */
    protected void initListeners() {
        mPlayer.addOnResetListener(new SimpleVideoPlayer.OnResetListener() {
            @Override
            public void onReset() {
                reset();
            }
        });
        mPlayer.addOnPlayerStateChangedListener(new SimpleVideoPlayer.OnPlayerStateChangedListener() {
            @Override
            public void onStarted() {
                mPlayerState = SimpleVideoPlayer.PlayerState.STARTED;
            }

            @Override
            public void onPaused() {
                mPlayerState = SimpleVideoPlayer.PlayerState.PAUSED;
            }

            @Override
            public void onResumed() {
                mPlayerState = SimpleVideoPlayer.PlayerState.RESUMED;
            }

            @Override
            public void onStopped() {
                mPlayerState = SimpleVideoPlayer.PlayerState.STOPPED;
            }

            @Override
            public void onCompleted() {
                mPlayerState = SimpleVideoPlayer.PlayerState.COMPLETED;

            }
        });
        mPlayer.addOnScreenModeChangedListener(new SimpleVideoPlayer.OnScreenModeChangedListener() {
            @Override
            public void onNormalScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.NORMAL;
            }

            @Override
            public void onPortraitFullScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.PORTRAIT_FULL;
            }

            @Override
            public void onLandscapeFullScreen() {
                mScreenState = SimpleVideoPlayer.ScreenState.LANDSCAPE_FULL;
            }
        });
    }

    protected void removeDismissCallbacks() {
        removeCallbacks(mOutAnimRunnable);
    }

    /**
     * Posts without checking mShouldAutoDismiss and without first removing an earlier post.
     */
    protected void postDelayedDismissRunnable() {
        postDelayed(mOutAnimRunnable, AUTO_DISMISS_TIME);
    }

    /**
     * 重置时显示.
     */
    protected void reset() {
        // mIsShowing is cleared before doInAnim so that its guard passes and the IN animation
        // plays even if the bar was visible.
        mPlayerState = SimpleVideoPlayer.PlayerState.UNKNOWN;
        mScreenState = SimpleVideoPlayer.ScreenState.NORMAL;
        mIsShowing = false;
        removeDismissCallbacks();
        doInAnim();
    }
}
