/*
 * Fills the area under an animated wave with solid red. Layout records the size, sets the
 * wavelength to the view width and the midline to half the height, then starts an endless
 * one-second linear animator that shifts the wave by up to one wavelength. Each animation frame
 * stores the shift and requests a redraw, and each draw rebuilds the wave path from that shift.
 */
package com.jm.component.shortvideo.activities.main.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class VideoRedpacketView extends LinearLayout {

    /**
     * 一个完整波形宽度
     */
    private int waveWidth;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * 波形中线位置
     */
    private int centerY = 0;
    /**
     * 波形的起伏大小
     * (波峰、波谷最高点距离measuredHeight / 2)
     */
    private int amplitude = 100;
    /**
     * 波形的偏移量
     */
    private float phaseOffset = 0;
    private Paint paint;

    public VideoRedpacketView(Context context) {
        super(context);
        initPaint();
    }


    public VideoRedpacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void startAnimation() {
        // Animating from 0 to waveWidth moves the wave by exactly one period, so the jump back to
        // 0 on each repeat draws the same shape.
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0, waveWidth);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatorValue = (float) animation.getAnimatedValue();
                phaseOffset = animatorValue;
                postInvalidate();
            }
        });
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(buildWavePath(), paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        waveWidth = measuredWidth;

        centerY = measuredHeight / 2;
        startAnimation();
    }

    private Path buildWavePath() {
        // Each quadratic segment is half a wavelength wide, and the five segments for i = -3 to 1
        // end at -400, -200, 0, 200 and 400 plus phaseOffset when the width is 400, so the view
        // stays covered for any shift up to one wavelength.
        int itemWidth = waveWidth / 2;
        Path mPath = new Path();
        mPath.moveTo(-itemWidth * 3, centerY);
        for (int i = -3; i < 2; i++) {
            mPath.quadTo(i * itemWidth + itemWidth / 2 + phaseOffset,
                    waveY(i),
                    i * itemWidth + itemWidth + phaseOffset,
                    centerY);
        }
        // Drops from the end of the wave to the bottom corners, so the closed path fills
        // everything below the wave.
        mPath.lineTo(measuredWidth, measuredHeight);
        mPath.lineTo(0, measuredHeight);
        mPath.close();
        return mPath;
    }

    private int waveY(int num) {
        // Even segments put the control point below the midline and odd ones above it; Java's
        // remainder gives -1 for -3 and -1, so the alternation also holds for negative indices.
        return num % 2 == 0 ? centerY + amplitude : centerY - amplitude;
    }
}
