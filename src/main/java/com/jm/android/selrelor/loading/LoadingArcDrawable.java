/*
 * Draws a loading spinner driven by the Drawable level: onLevelChange turns the level into an arc
 * start, an arc end and a rotation, and draw paints a light grey full ring with a round-capped
 * pink arc over it, both rotated about the centre.
 */
package com.jm.android.selrelor.loading;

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

/**
 * Render a circular arc loading icon.
 */
public class LoadingArcDrawable extends Drawable {

    private Paint backgroundPaint;

    private Paint progressPaint;

    private RectF arcBounds;

    private int intrinsicHeight;

    private int intrinsicWidth;

    private float startAngle;

    private float endAngle;

    private float rotation;

    private float strokeWidth;

    public LoadingArcDrawable(Context context) {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();

        Resources res = context.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();

        // Both paints use a 3dp stroke, and draw uses half of it to inset the arc.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, metrics);

        backgroundPaint.setColor(Color.parseColor("#eeeeee"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint.setColor(Color.parseColor("#fe4070"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // Reports a 100dp square as its natural size.
        intrinsicHeight = intrinsicWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Rect bounds = getBounds();

        float halfStrokeWidth = (strokeWidth / 2f);

        // Insets by half the stroke so that the stroke stays inside the bounds and is not clipped.
        arcBounds.set(bounds.left + halfStrokeWidth, bounds.top + halfStrokeWidth, bounds.right - halfStrokeWidth, bounds.bottom - halfStrokeWidth);

        // The rotation is wrapped in save/restore so that it does not carry over to later drawing
        // on the same canvas.
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawOval(arcBounds, backgroundPaint);
        canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, progressPaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc gets the filter; the background ring keeps its grey.
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Each cycle of 5000 level units has two phases; for example, level 1250 gives ratio 0.5,
        // so the arc runs from 0 to 180, and level 3750 gives 1.5, so it runs from 180 to 330.
        float ratio = ((level * 1f) / 2500f) % 2;

        boolean reverse = ratio >= 1;

        startAngle = reverse ? Math.min(330, (ratio - 1) * 360) : 0;
        // While growing, the arc stops at 330 degrees once ratio reaches about 0.917, leaving a
        // gap.
        endAngle = reverse ? 330 : Math.min(ratio * 360, 330);

        // Level 10000 maps to 720 degrees, that is two full turns; level 2500 maps to 180.
        rotation = ((level * 1f) / 10000) * 720;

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
