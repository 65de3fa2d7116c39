package com.jm.component.shortvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The red packet beside the video progress ring. It shakes when the threshold is reached, flies
 * to the login bubble when the countdown ends, and shows the amount won in its price bubble.
 */
public class RedPacketAnimViewNew extends AppCompatImageView {

    public interface AnimCallback {
        void onAnimStart();

        void onAnimEnd();

        void onAnimCancel();
    }

    private View endView;
    private View redBubble;
    private View loginBubble;
    private TextView priceView;
    private Animator running;

    public RedPacketAnimViewNew(Context context) {
        super(context);
    }

    public RedPacketAnimViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the packet flies to when no target is given. */
    public void setEndView(View endView) {
        this.endView = endView;
    }

    /** The bubbles that show the amount and the login prompt. */
    public void setGuideView(View redBubble, View loginBubble, TextView priceView) {
        this.redBubble = redBubble;
        this.loginBubble = loginBubble;
        this.priceView = priceView;
    }

    /** Shows the amount in the price bubble; an empty amount hides it. */
    public void showMoneyText(String moneyText, AnimCallback callback) {
        boolean show = !TextUtils.isEmpty(moneyText);
        if (priceView != null) {
            priceView.setText(show ? moneyText : "");
            priceView.setVisibility(show ? VISIBLE : GONE);
        }
        if (redBubble != null) {
            redBubble.setVisibility(show ? VISIBLE : GONE);
        }
        if (callback != null) {
            callback.onAnimStart();
            callback.onAnimEnd();
        }
    }

    public void setRedPackageVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void playShakeAnim(AnimCallback callback) {
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "rotation", 0f, -15f, 15f, -10f, 10f, 0f);
        shake.setDuration(600);
        play(shake, callback);
    }

    /** Flies from the packet to target (or the end view), then shows the login bubble. */
    public void playFlyAnim(View from, View target, AnimCallback callback) {
        View to = target != null ? target : endView;
        if (to == null) {
            if (callback != null) {
                callback.onAnimCancel();
            }
            return;
        }
        int[] start = new int[2];
        int[] end = new int[2];
        from.getLocationOnScreen(start);
        to.getLocationOnScreen(end);
        AnimatorSet fly = new AnimatorSet();
        fly.playTogether(ObjectAnimator.ofFloat(this, "translationX", 0f, end[0] - start[0]),
                ObjectAnimator.ofFloat(this, "translationY", 0f, end[1] - start[1]),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        fly.setDuration(500);
        fly.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && loginBubble != null) {
                    loginBubble.setVisibility(VISIBLE);
                }
            }
        });
        play(fly, callback);
    }

    private void play(Animator animator, final AnimCallback callback) {
        stopAnim();
        running = animator;
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) {
                    callback.onAnimStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (callback != null) {
                    callback.onAnimCancel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (running == animation) {
                    running = null;
                }
                if (!cancelled && callback != null) {
                    callback.onAnimEnd();
                }
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (running != null) {
            Animator animator = running;
            running = null;
            animator.cancel();
        }
    }

    /** Stops any animation and puts the packet back in place. */
    public void reset() {
        stopAnim();
        setRotation(0f);
        setTranslationX(0f);
        setTranslationY(0f);
        setAlpha(1f);
        if (loginBubble != null) {
            loginBubble.setVisibility(GONE);
        }
    }
}
