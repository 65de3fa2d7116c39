/*
 * Draws a circular loading indicator: a light grey ring with a rounded pink arc on top, both
 * stroked 3dp wide. The animation is driven only through the drawable level. onLevelChange turns
 * the level into the arc's start and end angles and a rotation, and draw reads those fields each
 * frame. The intrinsic size is a 100dp square.
 */
package com.jm.android.selrelor.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ArcLoadingDrawable extends Drawable {
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private float strokeWidth;
    private float startAngle;
    private float endAngle;
    private float rotation;
    private int intrinsicWidth;
    private int intrinsicHeight;


    public ArcLoadingDrawable(Context context){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);
        trackPaint.setColor(Color.parseColor("#eeeeee"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#fe4070"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        intrinsicHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
        intrinsicWidth = intrinsicHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();
        // Insetting by half the stroke width keeps the stroked ring inside the bounds, because a
        // stroke is centred on the path and would otherwise be clipped at the edges.
        float inset = strokeWidth / 2;
        RectF rectF = arcRect;
        rectF.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // The rotation turns both the track and the arc around the ring centre, and the save and
        // restore pair keeps it from affecting later drawing on the same canvas.
        canvas.rotate(rotation, rectF.centerX(), rectF.centerY());
        canvas.drawOval(rectF, trackPaint);
        canvas.drawArc(rectF, startAngle, endAngle - startAngle, false, progressPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        trackPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the progress arc takes the color filter, so the grey track keeps its color.
        progressPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Level 1250 gives a percent of 0.5, so the arc runs from 0 to 180 degrees. Level 3750
        // gives 1.5, so the start moves to 180 while the end stays at 330. One grow-then-shrink
        // cycle spans 5000 levels, and both angles are capped at 330 so the arc never closes into
        // a full ring.
        float total = level * 1.0f / 2500;
        float percent = total % 2;
        boolean isForward = percent >= 1;
        startAngle = isForward ? Math.min(330, 360 * (percent - 1)) : 0;
        endAngle = isForward ? 330 : Math.min(360 * percent, 330);
        // Level 10000 gives 720 degrees, which is two full turns over the standard 0 to 10000
        // level range.
        rotation = level * 1.0f / 10000 * 720;
        return super.onLevelChange(level);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }
}
