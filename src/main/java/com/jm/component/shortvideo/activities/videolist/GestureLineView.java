/*
 * Paints a white shape across the full width whose top edge slopes from 6dp at the left to 11dp at
 * the right, with a vertical gradient that fades it to transparent over the lowest 130dp.
 */
package com.jm.component.shortvideo.activities.videolist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ViewUtils;

public class GestureLineView extends View {
    private Paint paint = new Paint();
    private LinearGradient gradient;
    private Path path;
    private Matrix matrix;

    public GestureLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public GestureLineView(Context context) {
        this(context, null);
    }

    public GestureLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initResources() {
        // Runs from opaque white at y=0 to transparent white at 130dp; CLAMP keeps the region
        // above opaque and the region below transparent.
        gradient = new LinearGradient(0, 0, 0, ViewUtils.dpToPx(130f), Color.parseColor("#FFFFFFFF"),
                Color.parseColor("#00FFFFFF"), Shader.TileMode.CLAMP);
        path = new Path();
        matrix = new Matrix();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts the gradient to the bottom 130dp on each draw, so a view 400dp tall starts fading
        // at 270dp and is fully transparent at its bottom edge.
        matrix.setTranslate(0, getMeasuredHeight() - ViewUtils.dpToPx(130f));
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        // The path is rebuilt on every draw from the current measured size, so it follows any
        // resize.
        path.reset();
        path.moveTo(0, ViewUtils.dpToPx(6f));
        path.lineTo(0, getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), ViewUtils.dpToPx(11f));
        path.close();
        canvas.drawPath(path, paint);
    }
}
