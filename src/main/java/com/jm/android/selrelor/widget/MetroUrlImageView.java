/*
 * Fits each downloaded bitmap to a fixed box. The bitmap is scaled to targetWidth, then cropped if
 * it is taller than targetMaxHeight or padded if it is not. Both values start at the screen width,
 * so the default box is square. The setters ignore values that are not positive.
 */
package com.jm.android.selrelor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jm.android.selrelor.baselib.util.BitmapUtils;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.request.model.ImageInfo2;

public class MetroUrlImageView extends UrlImageView {
    private int targetWidth;
    private int targetMaxHeight;

    public MetroUrlImageView(Context context) {
        super(context);
        targetWidth = NetworkUtils2.getScreenWidth(getContext());
        targetMaxHeight = targetWidth;
    }

    public MetroUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        targetWidth = NetworkUtils2.getScreenWidth(getContext());
        targetMaxHeight = targetWidth;
    }

    public MetroUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        targetWidth = NetworkUtils2.getScreenWidth(getContext());
        targetMaxHeight = targetWidth;
    }

    public void setTargetMaxHeight(int targetMaxHeight) {
        // Zero or negative keeps the previous height.
        if (targetMaxHeight > 0)
            this.targetMaxHeight = targetMaxHeight;
    }

    public void setTargetWidth(int targetWidth) {
        // Zero or negative keeps the previous width.
        if (targetWidth > 0)
            this.targetWidth = targetWidth;
    }

    @Override
    protected void setImageBmp(ImageInfo2 info, Bitmap bmp) {
        // A missing or recycled bitmap leaves the current image unchanged.
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        // If scaling yields null, nothing is shown.
        Bitmap bitmap = BitmapUtils.scaleToWidth(bmp, targetWidth);
        if (bitmap != null) {
            int h = bitmap.getHeight();
            // For example, with a target of 1080, a scaled height of 1500 is cropped to 1080 and a
            // height of 800 is padded to 1080. An equal height takes the padding branch.
            if (h > targetMaxHeight) {
                //需要裁剪
                Bitmap bitmapcroped = BitmapUtils.cropToHeight(bitmap, targetMaxHeight);
                this.setImageBitmap(bitmapcroped);
            } else {
                Bitmap mergedBmp = BitmapUtils.padToHeight(bitmap, targetMaxHeight);
                this.setImageBitmap(mergedBmp);
            }
        }
    }
}
