/*
 * Shows a countdown bar by clipping the drawable set on the view, which must be a ClipDrawable,
 * and draws a count string over its centre. setClipProgressAnimView resets the level, animates it
 * from the old remaining count to the new one over 600 ms, and writes the new count as text when
 * the animation ends. setLevel and setText set the two parts directly. The drawable reference is
 * taken once, at construction.
 */
package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.component.shortvideo.R;

public class ClipProgressView extends android.support.v7.widget.AppCompatImageView {

    private ClipDrawable clipDrawable;
    private Paint paint;
    private final String tag = "clipProgressView";
    private ValueAnimator animator;
    private AnimatorSet animatorSet;

    public ClipProgressView(Context context) {
        this(context, null);
    }

    public ClipProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ClipProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only a drawable applied from layout attributes by the super constructor is seen here.
        // With the one-argument constructor, or after a later setImageDrawable, the field is null
        // or stale, and a drawable of another type throws ClassCastException.
        clipDrawable = (ClipDrawable)getDrawable();
        paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setTextSize(ScreenUtils.dpToPx(11.0F));
        paint.setColor(getResources().getColor(R.color.sv_rednew_progress_text));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    public void setLevel(int fromSize, int totalSize) {
        // ClipDrawable levels run from 0 to 10000, so 3 of 10 gives 3000 and shows 30 percent; a
        // totalSize of zero throws ArithmeticException.
        int level = fromSize * 10000 / totalSize;
        clipDrawable.setLevel(level);
    }

    public void setText(int curLeft) {
        text = "剩" + curLeft + "个";
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    String text = "";
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the vertical centre to the baseline that centres the glyph box: with top -12
        // and bottom 3 it is 15 / 2 - 3 = 4.5.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // The text is centred 2 dp right of the middle, which relies on the CENTER alignment set
        // in init.
        canvas.drawText(text,getMeasuredWidth()/2 + ScreenUtils.dpToPx(2.0F),getMeasuredHeight()/2 + distance,paint);
    }

    public void setClipProgressAnimView(int oldLeft, int curLeft, int totalSize) {
        // Cancelling a running set also fires its onAnimationEnd, which writes the previous call's
        // count as text before this call starts.
        cancelAnimation();
        setVisibility(VISIBLE);
        oldLeft = Math.min(oldLeft, totalSize);
        curLeft = Math.min(curLeft,totalSize);

        // Levels measure what has been used up: with total 10, oldLeft 4 and curLeft 2, the bar
        // grows from 6000 to 8000. The min calls above stop counts over the total from giving
        // negative levels.
        final int startLevel = (totalSize - oldLeft) * 10000 / totalSize;
        final int endLevel = (totalSize - curLeft) * 10000 / totalSize;

        final int finalCurLeft = curLeft;
        animator = ValueAnimator.ofInt(startLevel, endLevel);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                clipDrawable.setLevel(value);
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(animator);
        animatorSet.start();

        // Adding the listener after start still works, because the end callback only runs on a
        // later frame, 600 ms on.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setText(finalCurLeft);
            }
        });
    }

    public void cancelAnimation(){
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (clipDrawable != null) {
            // Level 0 hides the clipped drawable entirely until a new level is set.
            clipDrawable.setLevel(0);
        }
    }

}
