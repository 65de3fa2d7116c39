/*
 * Draws a circular loading indicator: a full track ring with a round-capped arc over it, both 3dp
 * thick. onLevelChange derives the arc's start and length, and the rotation of the whole drawing,
 * from the drawable level alone. The owner animates the indicator by stepping the level from 0 to
 * 10000. draw() only reads the angles stored by onLevelChange.
 */
package com.jm.android.selrelor.loan.d;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class LoadingDrawable extends Drawable {

    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF arcBounds = new RectF();

    private float strokeWidth;

    private float rotation;
    private float startAngle;
    private float sweepAngle;

    private int height, width;

    public LoadingDrawable(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);

        trackPaint.setColor(Color.parseColor("#eeeeee"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        arcPaint.setColor(Color.parseColor("#fe4070"));
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // The intrinsic size is a 100dp square.
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
        width = height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        Rect bounds = getBounds();
        // The stroke is centred on the path, so insetting by half the stroke on each side keeps
        // the whole ring inside the bounds.
        float inset = strokeWidth / 2;

        RectF arcBounds = this.arcBounds;

        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);

        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawOval(arcBounds, trackPaint);
        // drawArc takes a sweep length rather than an end angle, so the drawn length is sweepAngle
        // minus startAngle.
        canvas.drawArc(arcBounds, startAngle, sweepAngle - startAngle, false, arcPaint);

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the arc receives the colour filter; the track keeps its colour.
        arcPaint.setColorFilter(cf);

        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // The level maps to a point in [0, 2) on a 5000-level cycle. In the first half the arc
        // grows from angle 0; in the second half its tail catches up with its head. For example,
        // level 1250 gives 0.5, so start is 0 and sweep is 180. Level 3750 gives 1.5, which is
        // reversed, so start is 180, sweep is 330 and the drawn length is 150.
        float appliedLevel = 1.0f * level / 2500 % 2;
        boolean reverse = appliedLevel >= 1;

        startAngle = reverse ? Math.min(330, 360 * (appliedLevel - 1)) : 0;
        sweepAngle = reverse ? 330 : Math.min(360 * appliedLevel, 330);

        // real angle = level / 10000f * 360f * 2f
        rotation = level * 1.0f / 10000 * 720;

        return super.onLevelChange(level);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
