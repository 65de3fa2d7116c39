/*
 * Gives the MaskedImage base class an oval mask through createMask. The mask is an ARGB_8888
 * bitmap the size of the view, with an anti-aliased black oval drawn inside it and the area
 * outside the oval left transparent.
 */
package com.jm.android.jmav.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImageButton extends MaskedImage {

    /**
     * Margin in pixels between each view edge and the oval. At 0 the oval touches all four edges.
     */
    private float inset = 0;

    public CircularImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircularImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageButton(Context context) {
        super(context);
    }

    @Override
    public Bitmap createMask() {
        // The mask takes the view's current size, so the view must already be laid out;
        // Bitmap.createBitmap throws if the width or height is 0.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        float height = getHeight(), width = getWidth();
        // The oval is a circle only when the view is square. For example, a 100x60 view with inset
        // 0 gives a 100x60 ellipse.
        canvas.drawOval(new RectF(inset, inset, width - inset, height - inset), paint);

        return mask;
    }
}
