/*
 * A TextView that draws a horizontal line across its full width at half its height, over the text,
 * after the normal text drawing. Setting text schedules a redraw so the line stays present.
 */
package com.selrelor.usercenter.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加删除线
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
        // Requests a redraw after every text change; postInvalidate may also be called from a
        // thread other than the UI thread.
        postInvalidate();
    }

    private void initLinePaint() {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#999999"));
        mLinePaint.setAntiAlias(true);
        // The line is 2 pixels thick, in gray.
        mLinePaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Holds the vertical midpoint in view-local coordinates, not a height: top 100 and bottom
        // 160 give y = 30.
        int height = (getBottom() - getTop()) / 2;
        canvas.drawLine(0, height, getWidth(), height, mLinePaint);
    }

}
