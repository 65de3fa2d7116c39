/*
 * ImageView that draws its own bitmap and a red count number over it instead of calling
 * super.onDraw. The bitmap goes at the top-left corner at natural size, so scale type and image
 * matrix are not applied. init caches the screen density, which scales the text size and position.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jm.android.selrelor.baselib.util.BaseScreenUtils;

public class ShopCartNumView extends ImageView {
    private Paint bitmapPaint;
    private Paint textPaint;
    private float density = 1.0f;
    private int count = 0;

    public ShopCartNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopCartNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        density = BaseScreenUtils.getDisplayMetrics(getContext()).density;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    private Bitmap getDrawableBitmap() {
        // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        if (bd == null) {
            return null;
        }
        return bd.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getDrawableBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // A count of zero or below draws the bitmap only.
            if (count > 0) {
                String text = String.valueOf(count);
                float textSize = 12.0f * density;
                textPaint.setTextSize(textSize);
                textPaint.setColor(0xFFED145B);
                float textW = textPaint.measureText(text);
                float numBgWidth = textPaint.measureText("9");
                // Reference width depends on digit count: "99" plus one density unit below 10,
                // "99" below 100, "9" otherwise.
                if (count < 10) {
                    numBgWidth = textPaint.measureText("99") + density;
                } else if (count < 100) {
                    numBgWidth = textPaint.measureText("99");
                } else {
                    numBgWidth = textPaint.measureText("9");
                }
                // With density 2, "99" measuring 26 and "5" measuring 13: width (26+2)/2 = 14, x =
                // 32 + (14 - 6.5) = 39.5, y = 36.
                numBgWidth = numBgWidth / density;
                float x = 16.0f * density;
                float y = 18.0f * density;
                canvas.drawText(text, x + (numBgWidth - (textW / density)),y, textPaint);
            }
        }
    }
}
