package com.jm.android.selrelor.social.index.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab title; drawLine(true) underlines it (the current tab) with a bar in the text colour, as
 * wide as the text and 2dp high, along the bottom edge.
 */
public class SocialTitleTextView extends TextView {

    private boolean drawLine;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SocialTitleTextView(Context context) {
        super(context);
    }

    public SocialTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void drawLine(boolean drawLine) {
        if (this.drawLine != drawLine) {
            this.drawLine = drawLine;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawLine) {
            float textWidth = getPaint().measureText(getText().toString());
            float lineHeight = 2 * getResources().getDisplayMetrics().density;
            float left = (getWidth() - textWidth) / 2;
            linePaint.setColor(getCurrentTextColor());
            canvas.drawRect(left, getHeight() - lineHeight, left + textWidth, getHeight(), linePaint);
        }
    }
}
