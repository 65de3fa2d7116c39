/*
 * Produces a blurred, optionally tinted copy of a bitmap using the RenderScript intrinsic blur.
 * The source is first drawn through a color filter into a buffer reduced by the scale factor, then
 * blurred in place, and scaled back to the source size when the scale is not 1. Radius and overlay
 * color are set through chained setters before blur is called.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurRenderer {

    private BlurParams params;

    public BlurRenderer() {
        params = new BlurParams();
    }

    public BlurRenderer setOverlayColor(int overlayColor) {
        params.color = overlayColor;
        return this;
    }

    public BlurRenderer setRadius(int radius) {
        params.radius = radius;
        return this;
    }

    public Bitmap blur(Context context, Bitmap src) {
        params.width = src.getWidth();
        params.height = src.getHeight();
        // With scale 4, a 400x200 source is drawn into a 100x50 buffer, which is why the canvas is
        // scaled by 1/4.
        Bitmap output = Bitmap.createBitmap(params.width / params.scale, params.height / params.scale,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.scale(1 / (float) params.scale, 1 / (float) params.scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP paints the overlay color only over opaque source pixels, and the default color
        // 0 is fully transparent.
        paint.setColorFilter(new PorterDuffColorFilter(params.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(src, 0, 0, paint);

        try {
            RenderScript rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, output, Allocation.MipmapControl.MIPMAP_NONE, Allocation
                    .USAGE_SCRIPT);
            Allocation out = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(params.radius);
            script.forEach(out);
            out.copyTo(output);
            rs.destroy();
        } catch (Throwable t) {
            t.printStackTrace();
            return output;
        }

        if (params.scale != 1) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(output, params.width, params.height, true);
            output.recycle();
            output = scaledBitmap;
        }

        return output;
    }

    public static class BlurParams {
        /**
         * ScriptIntrinsicBlur accepts radii above 0 and up to 25, so 25 is the strongest blur.
         */
        public int radius = 25;
        public int width, height;
        public int scale = 1;
        public int color = 0;
    }
}
