/*
 * Draws a spinner: a full background ring with a round-capped progress arc over it, whose length
 * and rotation follow the drawable's level. onLevelChange turns the level into start and end
 * angles and a canvas rotation, and draw renders them inside the current bounds. The stroke is 3dp
 * and the intrinsic size is a 100dp square.
 */
package com.jm.android.selrelor.loan.widget;

import android.content.Context;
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

public class CircularProgressDrawable extends Drawable {

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float strokeWidth;
    private RectF arcBounds = new RectF();
    private int width, height;

    private float rotation;
    /**
     * Both angles are measured from the same origin. draw uses their difference as the arc's
     * sweep, so sweepAngle is really the arc's end angle.
     */
    private float startAngle, sweepAngle;

    public CircularProgressDrawable(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);

        backgroundPaint.setColor(Color.parseColor("#eeeeee"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint.setColor(Color.parseColor("#fe4070"));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        width = height;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        Rect bounds = getBounds();

        // Strokes are centred on the path, so insetting by half the stroke width keeps the whole
        // ring inside the bounds.
        float start = strokeWidth / 2;
        arcBounds.set(bounds.left + start, bounds.top + start, bounds.right - start, bounds.bottom - start);

        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawOval(arcBounds, backgroundPaint);
        // The sweep is end minus start. For example, level 3750 gives f = 1.5, start 180 and end
        // 330, so the arc spans 150 degrees.
        canvas.drawArc(arcBounds, startAngle, sweepAngle - startAngle, false, progressPaint);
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
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // every 5000 levels: the arc first grows from 0, then shrinks from its start
        float f = (level * 1f / 2500f) % 2;
        boolean isSecond = f >= 1.0f;
        // In the first half, level 1250 gives f = 0.5 and an arc from 0 to 180 degrees. The arc
        // reaches its 330-degree cap near level 2292. In the second half the start catches up with
        // 330 near level 4792, and the arc stays empty until 5000.
        startAngle = isSecond ? Math.min(330f, (f - 1f) * 360) : 0f;
        sweepAngle = isSecond ? 330 : Math.min(f * 360, 330);
        // This adds 720 degrees of rotation per 10000 levels, so the full level range spins the
        // ring twice while the grow-and-shrink cycle also runs twice.
        rotation = level * 1f / 10000f * 720f;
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
