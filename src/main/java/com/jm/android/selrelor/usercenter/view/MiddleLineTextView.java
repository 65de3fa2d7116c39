/*
 * Draws a grey, 2-pixel, anti-aliased horizontal line across the full width of a TextView after
 * its normal text drawing, giving a strike-through look.
 */
package com.jm.android.selrelor.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *
 * Android 自定义有中划线的 TextView(作用相当于给TextView的Text加了'delete'效果)
 */

public class MiddleLineTextView extends TextView {
    private Paint mLinePaint;

    public MiddleLineTextView(Context context) {
        super(context);
        initLinePaint();
    }

    public MiddleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinePaint();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Requests a redraw whenever the text changes.
        postInvalidate();
    }

    private void initLinePaint() {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the local vertical middle, e.g. top 40 and bottom 100 give centerY 30.
        int centerY = (getBottom() - getTop()) / 2;
        canvas.drawLine(0, centerY, getWidth(), centerY, mLinePaint);
    }
}
