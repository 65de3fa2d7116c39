/*
 * A Glide transformation that crops an image to a centred square on its shorter side and draws it
 * as a circle with transparent corners. The output size ignores outWidth and outHeight, and getId
 * gives Glide a fixed key for this transformation.
 */
package com.jm.android.selrelor.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {

	public GlideCircleTransform(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return circleCrop(pool, toTransform);
	}

	private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		// For a 300x200 source, size is 200, x is 50 and y is 0, which keeps the middle 200x200
		// square.
		int size = Math.min(source.getWidth(), source.getHeight());
		int x = (source.getWidth() - size) / 2;
		int y = (source.getHeight() - size) / 2;

		Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

		// ARGB_8888 has an alpha channel, so the corners outside the circle stay transparent.
		Bitmap result = pool.a(size, size, Bitmap.Config.ARGB_8888);
		if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		// The radius is half the side, so a 200 px square gives a circle of radius 100 centred at
		// (100, 100) that touches all four edges.
		float r = size / 2f;
		canvas.drawCircle(r, r, r, paint);
		return result;
	}

	@Override
	public String getId() {
		return getClass().getSimpleName();
	}
}
