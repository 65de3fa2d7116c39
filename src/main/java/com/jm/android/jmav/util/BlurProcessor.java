/*
 * Produces a blurred copy of a bitmap. It draws the source through a colour filter onto a new
 * ARGB_8888 bitmap, shrunk by the scale factor, runs RenderScript's blur intrinsic on that copy in
 * place, and scales the result back to the source size. Settings live in one BlurOptions per
 * processor and are set through the chained setters before blur().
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

public class BlurProcessor {

	private BlurOptions options;

	public static class BlurOptions {
		public int width; //原始图大小
		public int height;//原始图大小
		public int radius = 25; //模糊半径
		public int scale = 1; //模糊前的缩小倍数，结果再放大回原始大小
		public int color = 0x00000000; //颜色过滤
	}

	public BlurProcessor() {
		options = new BlurOptions();
	}
	public BlurProcessor setColor(int color) {
		options.color = color;
		return this;
	}
	public BlurProcessor setRadius(int radius) {
		options.radius = radius;
		return this;
	}
	public Bitmap blur(Context context,Bitmap source) {
		options.width = source.getWidth();
		options.height = source.getHeight();

		// Example: a 400x300 source with scale 2 is drawn into a 200x150 bitmap, while with the
		// default scale of 1 the sizes match.
		int width = options.width / options.scale;
		int height = options.height / options.scale;

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		if (output == null) return source;
		Canvas canvas = new Canvas(output);
		canvas.scale(1 / (float)options.scale, 1 / (float)options.scale);
		Paint paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		// SRC_ATOP paints the filter colour over the source's opaque pixels only, so the default
		// fully transparent colour leaves them unchanged.
		PorterDuffColorFilter color = new	PorterDuffColorFilter(options.color, PorterDuff.Mode.SRC_ATOP);
		paint.setColorFilter(color);
		canvas.drawBitmap(source, 0, 0, paint);

		// Do blurry work
		RenderScript rs = null;
		try {
			rs = RenderScript.create(context);
			rs.setMessageHandler(new RenderScript.RSMessageHandler());

			Allocation input = Allocation.createFromBitmap(rs, output, Allocation.MipmapControl.MIPMAP_NONE,
					Allocation.USAGE_SCRIPT);
			Allocation Output = Allocation.createTyped(rs, input.getType());

			ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			scriptIntrinsicBlur.setInput(input);
			// The intrinsic accepts radii above 0 and up to 25 and throws on anything else; the
			// catch then returns the filtered but unblurred copy, skipping the rescale below.
			scriptIntrinsicBlur.setRadius(options.radius);
			scriptIntrinsicBlur.forEach(Output);

			Output.copyTo(output);
		} catch (Throwable e) {
			e.printStackTrace();
			return output;
		} finally {
			if (rs != null) rs.destroy();
		}

		if (options.scale != 1) {
			Bitmap scaled = Bitmap.createScaledBitmap(output, options.width, options.height, true);
			// The small bitmap is recycled only after the scaled copy exists.
			output.recycle();
			output = scaled;
		}

		return output;
	}

}
