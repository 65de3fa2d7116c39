package com.jm.android.selrelor.loanlib.faceplusplus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of another view: the view is drawn into a bitmap at one eighth of its
 * size and scaled back up with filtering.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private Bitmap bitmap;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        int w = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
        int h = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(0);
        Canvas small = new Canvas(bitmap);
        small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        blurredView.draw(small);
        canvas.save();
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }
}
