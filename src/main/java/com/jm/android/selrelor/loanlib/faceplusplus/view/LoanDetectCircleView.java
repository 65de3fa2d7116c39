package com.jm.android.selrelor.loanlib.faceplusplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Face frame of the liveness screen: the view is covered in the background colour except for a
 * round window in its upper part, through which the camera preview shows.
 */
public class LoanDetectCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    protected int coverColor = Color.WHITE;

    public LoanDetectCircleView(Context context) {
        this(context, null);
    }

    public LoanDetectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Centre y of the window: one third of the view's width below its top, plus the radius. */
    protected float centerY() {
        return radius() + getWidth() / 6f;
    }

    protected float radius() {
        return getWidth() / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(getWidth() / 2f, centerY(), radius(), Path.Direction.CW);
        paint.setColor(coverColor);
        canvas.drawPath(path, paint);
    }
}
