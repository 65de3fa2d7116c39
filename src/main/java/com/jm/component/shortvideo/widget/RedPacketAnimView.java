/*
 * Flies this image from its own window position to a target view's window position in one second,
 * then plays a shake animation on the target. Horizontal movement is linear in the animated
 * fraction, and vertical movement follows a quadratic Bezier curve whose control point is half the
 * screen height. Alpha and scale are derived from the same fraction during the flight. setEndView
 * must be called first, because playFlyAnimation does nothing without a target.
 */
package com.jm.component.shortvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;

public class RedPacketAnimView extends AppCompatImageView {

    public RedPacketAnimView(Context context) {
        this(context, null);
    }

    public RedPacketAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RedPacketAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private FlyPosition startPos;

    private View endView;

    /**
     * 抛物线动画(带渐隐和缩放),结束后终点视图抖动
     */
    public void playFlyAnimation() {
        if (endView == null) {
            return;
        }
        // The start position is cached after the first run and read again only when it is missing
        // or either coordinate is zero, so moving this view later does not update it.
        if (startPos == null || startPos.x == 0 || startPos.y == 0) {
            startPos = new FlyPosition();
            int[] location = new int[2];
            getLocationInWindow(location);
            startPos.x = location[0];
            startPos.y = location[1];
        }
        setVisibility(View.VISIBLE);
        // The target position is read on every run, so a moved target is picked up.
        int[] location = new int[2];
        endView.getLocationInWindow(location);
        final FlyPosition endPos = new FlyPosition();
        endPos.x = location[0];
        endPos.y = location[1];

        //透明度
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // Alpha goes from 0.4 to 1 over the first 20%, holds, then falls to 0 over the last 20%;
        // scale goes from 1 to 1.2 by 40%, holds to 60%, then returns to 1.0 at the end. For
        // example, at 0.1 alpha is 0.4 + 0.5 * 0.6 = 0.7 and scale is 1.05.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                float alpha = 0;
                float scale = 0;

                if (value < 0.2) {
                    alpha = (float) (0.4 + (value / 0.2) * 0.6);
                } else if (value < 0.8) {
                    alpha = 1;
                } else {
                    alpha = (float) ((1 - value) / 0.2);
                }

                if (value < 0.4) {
                    scale = 1 + value / 2;
                } else if (value < 0.6) {
                    scale = 1.2f;
                } else {
                    scale = (float) (1.2 - (value - 0.6) / 2);
                }
                // Translation is relative to the cached start, so the view must still sit at
                // startPos for it to land on the target.
                setTranslationX((endPos.x - startPos.x) * value);
                setScaleX(scale);
                setScaleY(scale);

                setAlpha(alpha);
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());

        //抛物线动画
        ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The evaluator returns an absolute window y; subtracting startPos.y turns it into
                // a translation.
                Float value = (Float) animator.getAnimatedValue();
                setTranslationY(value - startPos.y);
            }
        });
        animator1.setInterpolator(new AccelerateInterpolator());
        // startValue and endValue are ignored. The curve is (1-t)²·start +
        // 2t(1-t)·(screenHeight/2) + t²·end, so at t = 0.5 it is a quarter of start, plus half of
        // the half screen height, plus a quarter of end.
        animator1.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return interpolate(fraction, (Float) startValue, (Float) endValue);
            }

            public Float interpolate(float fraction, Float startValue, Float endValue) {
                // The screen size is read again on every frame.
                int[] wh = ViewUtils.getScreenSize();
                return (1 - fraction) * (1 - fraction) * startPos.y
                        + 2 * fraction * (1 - fraction) * wh[1] * 0.5f + fraction * fraction * endPos.y;
            }
        });

        AnimatorSet set = new AnimatorSet();
        // The set's one-second duration applies to both animators, so the horizontal and vertical
        // parts share timing and finish together.
        set.playTogether(animator, animator1);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Pivots are put back at the centre so later runs scale about it.
                setPivotX(getWidth() / 2f);
                setPivotY(getHeight() / 2f);
                // Transforms are cleared and the view is left invisible with alpha 0, so the next
                // run starts from the laid-out position.
                setTranslationX(0);
                setTranslationY(0);
                setAlpha(0);
                setScaleX(1.0f);
                setScaleY(1.0f);
                setVisibility(View.INVISIBLE);
                // 终点动画
                endView.clearAnimation();
                Animation shakeAnimation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.add_tab_shake_anim);
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogManager.getInstance().logInfo("AddCartAnimManager --> ",
                                String.format("|||==>>  onAnimationStart([animation]):%s \n", "抖动动画开始"));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogManager.getInstance().logInfo("AddCartAnimManager --> ",
                                String.format("|||==>>  onAnimationStart([animation]):%s \n", "抖动动画结束"));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                endView.startAnimation(shakeAnimation);
            }
        });
        set.setDuration(1000);
        set.start();
    }

    public void setEndView(View endView) {
        this.endView = endView;
    }

    /**
     * Window coordinates in pixels, as given by getLocationInWindow.
     */
    public static class FlyPosition {
        public float x;
        public float y;
    }

}
