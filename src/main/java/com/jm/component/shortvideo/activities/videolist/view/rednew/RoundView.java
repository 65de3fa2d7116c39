/*
 * Draws a single stroked ring centred in the view and runs two effects on it that hide the view
 * when they end. animateRadius grows the ring from startRadius to endRadius, widening the stroke
 * up to the midpoint and thinning it afterwards. animateSwipe moves the view away from its
 * starting translation while scaling it and fading it out. Both cancel whatever is running first
 * and leave the view GONE when they finish or are cancelled. Radius and ring width are held in
 * pixels, while the public setters and animateRadius take dp and convert.
 */
package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jm.component.shortvideo.R;

public class RoundView extends View {

    private Paint paint;
    //圆环颜色
    private int ringColor = 0;
    //背景大圆半径
    private float radius = 0f;
    //圆环宽度
    private float ringWidth = 0f;

    /**
     * 圆圈的初始位置
     */
    private float initialTranslationX;
    private float initialTranslationY;

    private final String tag = "RoundView";

    private ValueAnimator translationXAnimator;
    private ValueAnimator translationYAnimator;
    private ValueAnimator radiusAnimator;
    private AnimatorSet animatorSet;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        if (array != null) {
            // Dimensions come back in pixels, and the ring-width default of 10 is pixels too. A
            // missing radius defaults to 0, which makes the wrap-content size from onMeasure just
            // the padding.
            ringWidth = array.getDimension(R.styleable.RoundView_ring_width, 10);
            ringColor = array.getColor(R.styleable.RoundView_ring_color, getResources().getColor(R.color.sv_colorAccent));
            radius = array.getDimension(R.styleable.RoundView_radius, 0);
            array.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        // Captured once, after super has applied any layout translation. animateSwipe always
        // starts from these values, not from where an earlier swipe left the view.
        initialTranslationY = getTranslationY();
        initialTranslationX = getTranslationX();

        paint = new Paint();
        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke width is set again on every frame because animateRadius changes ringWidth
        // without touching the paint. With radius 50 and ring 10, the stroke is centred on 45 and
        // spans 40 to 50.
        paint.setStrokeWidth(ringWidth);
        // Width and height are divided as integers before the conversion to float, so an odd size
        // centres half a pixel left or up.
        float centreX = getWidth() / 2;
        float centreY = getHeight() / 2;
        //去掉圆环一半的距离，否则场景会越出自定义view的范围
        canvas.drawCircle(centreX, centreY, radius - ringWidth / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result;
        // EXACTLY takes the parent's size. Otherwise the wanted size is the diameter plus
        // horizontal padding, capped under AT_MOST. The radius is truncated before doubling, so
        // 20.7 px gives 40 plus padding.
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }else{
            result = (int) radius * 2 + getPaddingLeft() + getPaddingRight();
            if(specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result;
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }else{
            // Same rule as measureWidth, using vertical padding.
            result = (int) radius * 2 + getPaddingTop() + getPaddingBottom();
            if(specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public void setRingWidth(float ringWidth) {
        // The clamp compares the raw argument with the radius as stored, before the dp2px call.
        if (ringWidth > this.radius) {
            ringWidth = this.radius;
        }
        // Stored as pixels, matching how the radius field is stored.
        this.ringWidth = com.blankj.utilcode.util.SizeUtils.dp2px(ringWidth);
        if (paint != null) {
            paint.setStrokeWidth(this.ringWidth);
            invalidate();
        }
    }

    public void setRadius(float radius) {
        // Converts dp to pixels and only redraws. No requestLayout is made, so a wrap-content size
        // from onMeasure stays as it was until some other layout pass.
        this.radius = com.blankj.utilcode.util.SizeUtils.dp2px(radius);
        invalidate();
    }

    public void animateRadius(final int startRadius, final int endRadius) {
        // Cancelling fires the previous animation's end listener, which sets GONE. Making the view
        // visible has to come after that, or the new animation would run hidden.
        cancelAnimations();
        setVisibility(VISIBLE);
        radiusAnimator = ValueAnimator.ofFloat(startRadius, endRadius);
        radiusAnimator.setDuration(500);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                radius = com.blankj.utilcode.util.SizeUtils.dp2px(value);
                // Values are in dp and converted on each frame, and the midpoint uses integer
                // division. From 0 to 40 the midpoint is 20: at value 10 the ring is 10 dp wide on
                // a 10 dp radius, which draws a filled disc; at value 30 it is back to 10 dp wide,
                // thinning to nothing at 40.
                if (value < (endRadius + startRadius) / 2) {
                    ringWidth = com.blankj.utilcode.util.SizeUtils.dp2px(value);
                } else if (value < endRadius) {
                    ringWidth = com.blankj.utilcode.util.SizeUtils.dp2px(endRadius - value);
                } else {
                    // Reached once value hits endRadius. The end listener below also hides the
                    // view when the animation is cancelled.
                    setVisibility(GONE);
                }
                invalidate();
            }
        });
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.start();

        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
    }


    public void animateSwipe(int dx, int dy, long duration) {
        cancelAnimations();
        setVisibility(VISIBLE);
        // Resets any alpha an earlier swipe left below 1.
        setAlpha(1.0f);

        translationXAnimator = ValueAnimator.ofFloat(initialTranslationX, initialTranslationX + dx);
        translationXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                RoundView.this.setTranslationX(value);
            }
        });
        translationYAnimator = ValueAnimator.ofFloat(initialTranslationY, initialTranslationY + dy);
        translationYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                RoundView.this.setTranslationY(value);
            }
        });
        // Keyframes are evenly spaced. Scale reaches 1.8 at half the duration and shrinks to 0.2
        // at the end, while alpha holds at 1 for two thirds of the time and fades to 0 in the last
        // third.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1, 1.8f, 0.2f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1, 1.8f, 0.2f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 1, 1, 0);

        animatorSet = new AnimatorSet();
        // The set's duration and linear interpolator replace those of all five children, so they
        // move in step.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.start();

        // Both outcomes hide the view, so a swipe cut short by cancelAnimations still ends GONE
        // until the next call makes it visible.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
            }
        });
    }

    public void cancelAnimations() {
        // Only running animators are cancelled. The translation animators stop with the set that
        // holds them.
        if (radiusAnimator != null && radiusAnimator.isRunning()) {
            radiusAnimator.cancel();
        }
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    public void setCircleColor(int color) {
        // There is no invalidate here, so the new colour appears on the next redraw.
        paint.setColor(color);
    }
}
