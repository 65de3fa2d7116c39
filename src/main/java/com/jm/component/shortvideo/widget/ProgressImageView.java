/*
 * Draws a ring-shaped progress arc over the image and reports progress milestones to one
 * ProgressListener2. The arc sweeps progress/maxProgress of a full circle, starting at the angle
 * of the stored Direction. Progress is either animated from 0 to a target after a delay
 * (setProgress with an int or no value), or set directly by the caller (setProgress with a float
 * and a flag). When progress reaches maxProgress, fadeOut shrinks and fades the view over one
 * second and then hides it. The animationReady flag lets fadeOut start only once per run, and each
 * setProgress call that shows the view sets it again.
 */
package com.jm.component.shortvideo.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.component.shortvideo.R;

public class ProgressImageView extends AppCompatImageView {
    private final String TAG = "ProgressImageView";
    private int outsideColor = ContextCompat.getColor(getContext(), R.color.sv_start_color);
    /**
     * Arc radius in pixels, measured from the view centre; the stroke is drawn centred on this
     * radius.
     */
    private float outsideRadius = ViewUtils.dpToPx(25.0F);

    private float progressWidth = ViewUtils.dpToPx(3.0F);
    private Paint paint;
    private int maxProgress = 100;
    private float progress = 0;
    /**
     * Holds a Direction code, not an angle; TOP gives 270 degrees, which is twelve o'clock because
     * canvas angles run clockwise from three o'clock.
     */
    private int direction = Direction.TOP.direction;
    private long animDuration = 3000;
    private long delayAnimTime = 300;
    /**
     * Compared with the raw progress value, not a fraction, so it means 75% only while maxProgress
     * is 100.
     */
    private long callbackProgress = 75;
    /**
     * One-shot flags: each listener callback fires at most once until startProgressAnimation or
     * the direct setProgress sets the flag again.
     */
    private boolean callbackPending = true;
    private boolean startCallbackPending = true;
    private boolean isEnabled = true;

    public void setAnimTime(long animTime) {
        animDuration = animTime;
    }

    public void setDelayAnimTime(long delayAnimTime) {
        this.delayAnimTime = delayAnimTime;
    }


    private ValueAnimator progressAnimator;
    private boolean animationReady = true;
    /**
     * Built once in the field initialisers and reused by every fadeOut; each takes this view's
     * property from 1 to 0.
     */
    private ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
    private ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);
    private ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1, 0);

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

    }

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is centred at (width/2, width/2), so only the width positions it.
        int centre = getWidth() / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);
        paint.setColor(outsideColor);

        SweepGradient sv_start_color = new SweepGradient(0, 0, Color.parseColor("#EF2D6D"), Color.parseColor("#EF2E4B"));
        paint.setShader(sv_start_color);
        RectF arcRectF = new RectF(centre - outsideRadius, centre - outsideRadius, centre + outsideRadius, centre + outsideRadius);//用于定义的圆弧的形状和大小的界限
        // Sweep is a share of 360 degrees; for example, progress 30 of maxProgress 100 gives 0.3 *
        // 360 = 108 degrees, drawn clockwise from the start angle.
        canvas.drawArc(arcRectF, Direction.degreeOf(direction), (progress / maxProgress) * 360, false, paint);
    }

    public synchronized void setProgress(ProgressListener2 listener) {
        setProgress(100, listener);
    }

    /**
     * Timed path: restores full alpha and scale, clamps the target, zeroes the current arc, then
     * animates from 0 to the target; for example, 150 with maxProgress 100 animates to 100.
     */
    public synchronized void setProgress(int progress, ProgressListener2 listener) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        setEndListener(listener);
        setVisibility(VISIBLE);
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);
        // Sets the flag again so this run can start fadeOut when it reaches the maximum.
        animationReady = true;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        resetProgress();
        startProgressAnimation(progress);
    }

    /**
     * Direct path: the listener is stored even when isSetProgress is false, but nothing is drawn
     * or reported in that case.
     */
    public void setProgress(float progress, boolean isSetProgress, ProgressListener2 listener) {
        setEndListener(listener);
        startCallbackPending = true;
        if (!isSetProgress) {
            return;
        }
        if (progress < 0) {
            throw new IllegalArgumentException("progress should not be less than 0");
        }
        setVisibility(VISIBLE);
        // Because startCallbackPending is set to true at the top of this method, onProgressStart
        // fires on every applied call that has a listener, not only the first.
        if (this.progress >= 0) {
            if (endListener != null && startCallbackPending) {
                endListener.onProgressStart();
                startCallbackPending = false;
            }
        }
        this.progress = progress;
        postInvalidate();
        setAlpha(1f);
        setScaleX(1f);
        setScaleY(1f);

        FileLogger.error(TAG, "setProgress" + "  progress:" + progress + "    maxProgress:" + maxProgress);
        // Reaching the maximum starts the fade; animationReady is not set again after it, so later
        // calls at or above the maximum do not start the fade again.
        if (this.progress >= maxProgress) {
            animationReady = true;
            fadeOut();
        }
        //守护下currentProgress大于maxProgress的情况
        if (progress >= maxProgress) {
            if (endListener != null) {
                endListener.onProgressEnd();
            }
            postInvalidate();
        }
    }

    public void resetProgress() {
        // Animator.pause exists only from API 19 (KITKAT); on older devices running animators are
        // not paused and keep changing the view.
        if (alphaAnimator != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            alphaAnimator.pause();
            scaleXAnimator.pause();
            scaleYAnimator.pause();
        }
        if (progressAnimator != null && Build.VERSION.SDK_INT >= 19) {
            progressAnimator.pause();
        }
        progress = 0;
        postInvalidate();
    }

    private ProgressListener2 endListener;

    /**
     * Each run makes a new animator; resetProgress only pauses the previous one, so its listeners
     * stay attached to that paused instance.
     */
    private void startProgressAnimation(float startProgress) {
        callbackPending = true;
        startCallbackPending = true;
        progressAnimator = ObjectAnimator.ofFloat(new float[]{0, startProgress});
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value replaces progress on every frame, so a direct setProgress
                // made during the run is overwritten.
                progress = (float) animation.getAnimatedValue();
                if (progress >= callbackProgress) {
                    if (endListener != null && callbackPending) {
                        endListener.onProgressReached();
                        callbackPending = false;
                    }
                }
                if (progress >= 0) {
                    if (endListener != null && startCallbackPending) {
                        endListener.onProgressStart();
                        startCallbackPending = false;
                    }
                }
                FileLogger.error(TAG, "startAnim" + "  progress:" + progress + "    maxProgress:" + maxProgress);
                // This is reached on each frame at the maximum, but animationReady lets fadeOut
                // start the fade only once.
                if (progress >= maxProgress) {
                    animationReady = true;
                    fadeOut();
                }
                Log.e("aaaaaaa", "ProgressImageView.this.progress:" + progress);
                postInvalidate();
                if (getVisibility() != View.VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        });
        // The delay, then a linear value over the duration: with defaults, 300 ms of nothing, then
        // 0 to 100 over 3000 ms, which is about 33 units per second.
        progressAnimator.setStartDelay(delayAnimTime);
        progressAnimator.setDuration(animDuration);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.e("aaaaa", "onAnimationStart 执行完毕");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("aaaaa", "onAnimationEnd 执行完毕");

                // progress is reset to 0 and the view redrawn only when a listener is set;
                // otherwise the final arc stays drawn.
                if (endListener != null) {
                    endListener.onProgressEnd();
                    progress = 0;
                    postInvalidate();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e("aaaaa", "onAnimationCancel 执行完毕");

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.e("aaaaa", "onAnimationRepeat 执行完毕");

            }
        });
        progressAnimator.start();
    }

    public void setDuration(long duration) {
        this.animDuration = duration;
    }

    public void setEndListener(ProgressListener2 endListener) {
        this.endListener = endListener;
    }

    /**
     * With any mode other than EXACTLY, each side is the diameter plus one stroke width; by
     * default 2 * 25dp + 3dp = 53dp in pixels, so the stroke is not clipped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = width;
        } else {
            width = (int) (progressWidth + outsideRadius * 2);
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = height;
        } else {
            height = (int) (progressWidth + outsideRadius * 2);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The three animators run together for one second; listeners are cleared before one is added,
     * so repeated fades do not pile up hide callbacks.
     */
    private void fadeOut() {
        if (animationReady && alphaAnimator != null) {
            animationReady = false;
            alphaAnimator.setDuration(1000);
            scaleXAnimator.setDuration(1000);
            scaleYAnimator.setDuration(1000);
            alphaAnimator.start();
            scaleXAnimator.start();
            scaleYAnimator.start();
            alphaAnimator.removeAllListeners();
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    FileLogger.error(TAG, "animAlpha" + " onAnimationEnd");
                    // INVISIBLE keeps the view's layout space, so the next setProgress can show it
                    // in the same place.
                    ProgressImageView.this.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }

    /**
     * Both setters take dp and store pixels, matching the field defaults.
     */
    public void setOutsideRadius(float outsideRadius) {
        this.outsideRadius = ViewUtils.dpToPx(outsideRadius);
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = ViewUtils.dpToPx(progressWidth);
    }

    /**
     * Callbacks for the first frame or call (start), reaching callbackProgress (reached) and
     * finishing (end).
     */
    public interface ProgressListener2 {
        void onProgressEnd();

        void onProgressReached();

        void onProgressStart();
    }

    public synchronized void setMaxProgress(int maxProgress) {
        if (maxProgress < 0) {
            throw new IllegalArgumentException("maxProgress should not be less than 0");
        }
        this.maxProgress = maxProgress;
    }

    /**
     * Maps a direction code to the start angle of the arc in canvas degrees.
     */
    enum Direction {
        LEFT(0, 180),
        TOP(1, 270),
        RIGHT(2, 0),
        BOTTOM(3, 90);
        private final int direction;
        private final float degree;

        Direction(int direction, float degree) {
            this.direction = direction;
            this.degree = degree;
        }

        public float getDegree() {
            return degree;
        }

        public boolean matches(int type) {
            return direction == type;
        }

        /**
         * Codes that match no constant fall back to RIGHT, which starts the arc at 0 degrees.
         */
        public static Direction fromDirection(int direction) {
            for (Direction type : Direction.values()) {
                if (type.matches(direction)) {
                    return type;
                }
            }
            return RIGHT;
        }

        public static float degreeOf(int direction) {
            Direction type = fromDirection(direction);
            return type == null ? 0 : type.getDegree();
        }
    }
}
