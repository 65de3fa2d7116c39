/*
 * A LinearLayout of top controls that slides up out of view and back down by animating
 * translationY over mAniDurationMSec, then hides itself when a view animation ends.
 */
package com.jm.android.jmvdplayer.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 顶部所有控制按钮
 */
public class JMVDTopContainer extends LinearLayout implements JMVDBase {

    /**
     * Laid-out height, refreshed on every layout pass.
     */
    private int mHeight = 0;
    /**
     * Duration in milliseconds for both slide animations.
     */
    private int mAniDurationMSec = 300;

    /**
     * 当前构造方法
     *
     * @param context ctx
     */
    public JMVDTopContainer(Context context) {
        super(context);
    }

    /**
     * @param context ctx
     * @param attrs   attrs
     */
    public JMVDTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mHeight = b - t;
    }

    /**
     * 隐藏控制栏
     */
    public void hideWithAnimation() {
        // Slides from 0 to minus the current height, moving the bar fully above its own top edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this,
                "translationY",
                new float[]{0.0F, -getHeight()})
                .setDuration(mAniDurationMSec);
        animator.start();
    }

    /**
     * 初始化操作
     */
    @Override
    public void reset() {
        // Reverse of hideWithAnimation: slides from minus the height back to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                this,
                "translationY",
                new float[]{-getHeight(), 0f})
                .setDuration(mAniDurationMSec);
        animator.start();
    }

    /**
     * 隐藏布局
     */
    @Override
    public void hide() {
        hideWithAnimation();
    }

    /**
     * 动画结束后隐藏布局
     */
    @Override
    protected void onAnimationEnd() {
        // Sets GONE, so the bar takes no layout space until its visibility is restored.
        super.onAnimationEnd();
        setVisibility(GONE);
    }
}
