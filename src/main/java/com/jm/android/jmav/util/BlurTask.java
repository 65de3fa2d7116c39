/*
 * Holds the inputs for one blur job and runs BlurProcessor when execute() is called, then hands
 * the result to the registered callback. When it is submitted through TaskExecutor, the callback
 * runs on that worker thread.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurTask {
	
	private Bitmap sourceBitmap;
	
	private BlurCallback listener;

	private int radius = 25;
	
	private int color = 0x00000000;
	
	private Context context;

	public BlurTask(Context context) {

		this.context = context;
	
	}
	
	public void setRadius(int radius) {
		// Keeps the radius within the blur intrinsic's cap of 25; negative values become 1, and
		// values from 0 to 25 pass through.
		if (radius > 25) {
			this.radius = 25;
		}else if (radius < 0) {
			this.radius = 1;
		} else {
			this.radius = radius;
		}
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public void setSourceBitmap(Bitmap bitmap) {
		this.sourceBitmap = bitmap;
	}
	
	public void execute(){
		Bitmap b = null;
		try {
			BlurProcessor blurryUtil = new BlurProcessor();
			blurryUtil = blurryUtil.setRadius(radius).setColor(color);	
			if(context != null && sourceBitmap != null) {
				b = blurryUtil.blur(context, sourceBitmap);
			}
		} catch (Exception e) {
			return;
		}finally{
			// This sits in finally, so the callback fires on every path, with null when the
			// context or source is missing or the blur threw.
			notifyCallback(b);
		}
		
	}
	
	public void setCallback(BlurCallback listener) {
		this.listener = listener;
	}
	
	private void notifyCallback(Bitmap bitmap) {
		if(listener != null) {
			listener.onBlurred(bitmap);
		}
	}
	
	public interface BlurCallback {
		void onBlurred(Bitmap bitmap);
	}
}
