/*
 * Draws a two-state switch: every setOpen and setClose variant funnels into setState, which stores
 * the flag and requests a redraw. onDraw reads that flag to pick the track colour and the thumb's
 * end.
 */
package com.selrelor.login.loginbiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-state switch drawn as a rounded track with a round thumb. It does not toggle itself on a
 * click: its owner listens for the click and calls setOpen or setClose.
 */
public class SwitchButton extends View {
    private static final int COLOR_OPEN = Color.parseColor("#FE4070");
    private static final int COLOR_CLOSE = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so taps reach the owner's click listener.
        setClickable(true);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen() {
        setOpen(false);
    }

    /**
     * animate is accepted for the callers' sake; the state is drawn at once either way.
     */
    public void setOpen(boolean animate) {
        setState(true);
    }

    public void setClose() {
        setClose(false);
    }

    public void setClose(boolean animate) {
        setState(false);
    }

    private void setState(boolean open) {
        this.open = open;
        // Without invalidate the new state would not show until something else redraws the view.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50 by 30 dp default when unconstrained, caps it at an AT_MOST
        // limit, and takes an EXACTLY size as is; at density 2 the default is 100 by 60 pixels.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing when padding leaves no room.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(open ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // With w=100, h=60 and no padding, cx is 70 when open and 30 when closed.
        float cx = open ? left + w - radius : left + radius;
        // radius - 2 leaves a thin ring of track colour around the thumb.
        canvas.drawCircle(cx, top + radius, radius - 2, paint);
    }
}
