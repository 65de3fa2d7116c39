/*
 * Draws a bitmap resource tiled across the view, scaling every tile by one factor so that the
 * whole number of tiles exactly spans the measured width. The bitmap, tile count, step and scale
 * are static, so every instance shares the values computed by the first draw that decodes the
 * bitmap. They are recomputed only after the soft reference has been cleared.
 */
package com.jm.android.buyflow.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.buyflowbiz.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.SoftReference;

@NBSInstrumented
public class AddressPopLineView extends View {
    private static final int bottomSideResId = R.drawable.dialog_address_pop_bottom_side;
    private static SoftReference<Bitmap> cachedBitmap;
    private static float tileScale;
    private static float tileStep;
    private static int tileCount;
    private static Matrix matrix;
    private static Paint paint;
    private Context context;

    public AddressPopLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setContext(context);
    }

    public AddressPopLineView(Context context) {
        super(context);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (null == paint) {
            paint = new Paint();
        }

        if (null == matrix) {
            matrix = new Matrix();
        }

        // Runs only when the shared bitmap is missing, so later draws and other instances reuse
        // the stored tiling, even if their size differs.
        if (null == cachedBitmap || null == cachedBitmap.get()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), bottomSideResId);
            // Example: a 10x10 bitmap in a 20px-high, 50px-wide view gives heightScale 2 and a
            // 20px tile; tileCount is (int)2.5+1 = 3, averageScale (60-50)/3 ≈ 3.33, tileStep ≈
            // 16.67 and tileScale ≈ 1.67. That gives three tiles exactly 50px wide.
            final float heightScale = getMeasuredHeight() * 1.0f / bitmap.getHeight();
            float standScaleWidth = bitmap.getWidth() * 1.0f * heightScale;
            tileCount = (int) (getMeasuredWidth() * 1.0f / standScaleWidth) + 1;
            float averageScale = (tileCount * standScaleWidth - getMeasuredWidth()) / tileCount;
            tileStep = standScaleWidth - averageScale;
            tileScale = tileStep * 1.0f / bitmap.getWidth();
            cachedBitmap = new SoftReference<>(bitmap);
        }


        // setScale resets the matrix, so the translations from the previous draw do not
        // accumulate; the same factor scales both axes.
        matrix.setScale(tileScale, tileScale);
        for (int index = 0; index < tileCount; index++) {
            canvas.drawBitmap(cachedBitmap.get(), matrix, paint);
            matrix.postTranslate(tileStep, 0);
        }
    }

}
