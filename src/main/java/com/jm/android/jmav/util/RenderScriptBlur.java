/*
 * Blurs a Bitmap into a new bitmap with RenderScript's ScriptIntrinsicBlur. Fluent setters adjust
 * the tint color and radius in one BlurOptions held per instance. apply draws the source through a
 * color filter onto a new ARGB_8888 bitmap, blurs that copy in place and returns it; the source is
 * neither changed nor recycled.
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

public class RenderScriptBlur {

    public static class BlurOptions {
        public int width;
        public int height;
        public int radius = 25;
        /**
         * No setter changes scale, so it stays 1 and apply returns the blurred bitmap at the
         * source's size.
         */
        public int scale = 1;
        /**
         * This tint is drawn with SRC_ATOP over the source. The default 0 is fully transparent and
         * leaves pixels unchanged.
         */
        public int color = 0;
    }

    private BlurOptions options = new BlurOptions();

    public RenderScriptBlur() {
        super();
    }

    public RenderScriptBlur setColor(int color) {
        options.color = color;
        return this;
    }

    /**
     * ScriptIntrinsicBlur accepts radii above 0 up to 25, and the default already sits at that
     * limit. An out-of-range value throws inside apply, which then returns the unblurred copy.
     */
    public RenderScriptBlur setRadius(int blurRadius) {
        options.radius = blurRadius;
        return this;
    }

    public Bitmap apply(Context ctx, Bitmap src) {
        Bitmap blurredBitmap = null;
        options.width = src.getWidth();
        options.height = src.getHeight();

        blurredBitmap = Bitmap
                .createBitmap(options.width / options.scale, options.height / options.scale,
                        Bitmap.Config.ARGB_8888);

        if (null == blurredBitmap) {
            // Returns the caller's own bitmap here, not a copy.
            return src;
        }

        Canvas canvas = new Canvas(blurredBitmap);
        canvas.scale(1.0f/ options.scale, 1.0f/ options.scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(options.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(src, 0, 0, paint);

        RenderScript rs = null;
        try {
            rs = RenderScript.create(ctx);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            Allocation input = Allocation.createFromBitmap(rs, blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            // Set the blur radius
            script.setRadius(options.radius);
            // Start the ScriptIntrinisicBlur
            script.forEach(output);
            // Copy the output to the blurred bitmap
            output.copyTo(blurredBitmap);
        } catch (Throwable t) {
            t.printStackTrace();
            // Any RenderScript failure returns the tinted but unblurred copy, and the finally
            // block still destroys the RenderScript context.
            return blurredBitmap;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }

        if (options.scale == 1) {
            return blurredBitmap;
        }

        Bitmap ret = Bitmap.createScaledBitmap(blurredBitmap, options.width, options.height, true);
        blurredBitmap.recycle();
        return ret;
    }
}
