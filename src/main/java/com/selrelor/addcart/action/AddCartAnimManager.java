package com.selrelor.addcart.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The add-to-cart fly animation: a copy of the start image flies on a parabola to the cart
 * (the end view, or the end position in window coordinates), fading and shrinking, and the end
 * view then shakes. Set up by AddCartManager's bind calls, run after a successful add.
 */
public class AddCartAnimManager {
    private static final long DURATION = 800;
    private static AddCartAnimManager manager;

    private Context context;
    private ImageView startView;
    private View endView;
    private int[] endPosition;

    public static synchronized AddCartAnimManager getManager() {
        if (manager == null) {
            manager = new AddCartAnimManager();
        }
        return manager;
    }

    public AddCartAnimManager context(Context context) {
        this.context = context;
        return this;
    }

    public AddCartAnimManager startView(ImageView startView) {
        this.startView = startView;
        return this;
    }

    public AddCartAnimManager endView(View endView) {
        this.endView = endView;
        return this;
    }

    public AddCartAnimManager endPosition(int[] endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    /** Forgets the views of the last flow; the context stays. */
    public void reset() {
        startView = null;
        endView = null;
        endPosition = null;
    }

    public void removeReference() {
        reset();
        context = null;
    }

    /** Does nothing without an activity, a start image or an end. */
    public void startAnim() {
        if (!(context instanceof Activity) || startView == null || startView.getDrawable() == null) {
            return;
        }
        final int[] end = endLocation();
        if (end == null) {
            return;
        }
        final ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content);
        int[] rootLocation = new int[2];
        root.getLocationInWindow(rootLocation);
        int[] start = new int[2];
        startView.getLocationInWindow(start);

        Drawable drawable = startView.getDrawable().getConstantState() != null
                ? startView.getDrawable().getConstantState().newDrawable() : startView.getDrawable();
        final ImageView flyer = new ImageView(context);
        flyer.setImageDrawable(drawable);
        flyer.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        flyer.setLayoutParams(params);
        flyer.setX(start[0] - rootLocation[0]);
        flyer.setY(start[1] - rootLocation[1]);
        root.addView(flyer);

        final float startX = flyer.getX();
        final float startY = flyer.getY();
        final float endX = end[0] - rootLocation[0];
        final float endY = end[1] - rootLocation[1];
        // control point of the parabola: above the higher of the two ends
        final float controlX = (startX + endX) / 2;
        final float controlY = Math.min(startY, endY) - startView.getHeight();
        final View target = endView;

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                flyer.setX(u * u * startX + 2 * t * u * controlX + t * t * endX);
                flyer.setY(u * u * startY + 2 * t * u * controlY + t * t * endY);
                float scale = 1 - 0.8f * t;
                flyer.setScaleX(scale);
                flyer.setScaleY(scale);
                flyer.setAlpha(1 - 0.5f * t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flyer);
                if (target != null) {
                    TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                    shake.setDuration(400);
                    shake.setInterpolator(new CycleInterpolator(3));
                    target.startAnimation(shake);
                }
            }
        });
        animator.start();
    }

    private int[] endLocation() {
        if (endView != null) {
            int[] location = new int[2];
            endView.getLocationInWindow(location);
            location[0] += endView.getWidth() / 2;
            return location;
        }
        return endPosition != null && endPosition.length >= 2 ? endPosition : null;
    }
}
