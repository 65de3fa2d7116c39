package com.jm.android.selrelor.baselib.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jm.android.jumeisdk.SelrelorLogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils
{
	/**
	 * Scales to desiredWidth keeping the ratio, then fits desiredHeight. 200x100 to 400x150 scales
	 * to 400x200, then keeps the top 150 rows. A null or recycled input gives null.
	 */
	public static Bitmap wrapBitmap(Bitmap bitmap, int desiredWidth, int desiredHeight)
	{
		SelrelorLogManager.getInstance().info("BitmapUtil", "wrapperBitmap\u65b9\u6cd5start");
		Bitmap result = null;
		if (bitmap == null || bitmap.isRecycled())
		{
			SelrelorLogManager.getInstance().info("BitmapUtil", "wrapperBitmap\u65b9\u6cd5end");
			return result;
		}
		Bitmap temp = scaleToWidth(bitmap, desiredWidth);
		if (temp == null)
		{
			SelrelorLogManager.getInstance().info("BitmapUtil", "wrapperBitmap\u65b9\u6cd5end");
			return result;
		}
		if (temp.getHeight() > desiredHeight)
		{ // too tall: crop, otherwise pad to the desired height
			result = cropToHeight(temp, desiredHeight);
			SelrelorLogManager.getInstance().info("BitmapUtil", "wrapperBitmap\u65b9\u6cd5end");
		}
		else
		{
			result = padToHeight(temp, desiredHeight);
			SelrelorLogManager.getInstance().info("BitmapUtil", "wrapperBitmap\u65b9\u6cd5end");
		}
		return result;
	}

	public static Bitmap cropToHeight(Bitmap bitmap, int desiredHeight)
	{
		int actWidth = bitmap.getWidth();
		Bitmap result = Bitmap.createBitmap(actWidth, desiredHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), desiredHeight);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xffffff00);
		canvas.drawRect(rect, paint);
		// The opaque rectangle covers the whole canvas, so SRC_IN copies the source's top rows
		// unchanged, alpha included. The yellow never shows.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return result;
	}

	public static Bitmap padToHeight(Bitmap bitmap, int desiredHeight)
	{
		int actWidth = bitmap.getWidth();
		Bitmap result = Bitmap.createBitmap(actWidth, desiredHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint0 = new Paint();
		paint0.setColor(Color.WHITE);
		canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), desiredHeight), paint0);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// drawARGB with alpha 0 blends over the white and leaves it unchanged. The bitmap sits at
		// the top with white below.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xffffff00);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return result;
	}

	/**
	 * Scales the bitmap to the given width, keeping its aspect ratio; null if it is recycled.
	 */
	public static Bitmap scaleToWidth(Bitmap srcBitmap, int desWidth)
	{
		int width = srcBitmap.getWidth();
		int height = srcBitmap.getHeight();
		// calculate the scale
		float scaleWidth = (float) desWidth / width;
		// createa matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleWidth);
		// The height scales by the same factor: 300x200 to width 150 gives 150x100. When no
		// scaling is needed, createBitmap may return the source itself.
		return srcBitmap.isRecycled() ? null : Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Scales the bitmap to the given width and height; null for a null bitmap.
	 */

	public static Bitmap scaleTo(Bitmap bitmap, int desWidth, int desHeight)
	{
		if (bitmap != null)
		{
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// calculate the scale
			float scaleWidth = (float) desWidth / width;
			// The factors are independent, so the aspect ratio can change.
			float scaleHeight = (float) desHeight / height;
			// createa matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);
			return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		return null;
	}

	/**
	 * Saves the bitmap as JPEG in dir, named by the current time when filename is empty.
	 *
	 * @return the saved file's path, or null if it could not be saved
	 */
	public static String saveBitmap(Bitmap bm, String dir, String filename, int quality)
	{
		File directory = new File(dir);
		if (!directory.exists())
		{
			directory.mkdirs();
		}
		String savePath = null;
		if (TextUtils.isEmpty(filename))
		{
			savePath = directory.getPath() + "/" + System.currentTimeMillis() + ".jpg";
		}
		else
		{
			// filename is used as given, so it must carry its own extension. The data is JPEG
			// whatever the name says.
			savePath = directory.getPath() + "/" + filename;
		}
		File file = new File(savePath);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		// quality runs from 0 to 100, as Bitmap.compress expects.
		boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
		try
		{
			out.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			saved = false;
		}
		try
		{
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return saved ? savePath : null;

	}
}
