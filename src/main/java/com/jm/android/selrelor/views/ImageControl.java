/*
 * ImageView subclass holding zoom and move settings with defaults: maximum scale 3.0, scaling and
 * moving enabled, double tap off. Its constructors only delegate, and ZoomListener declares no
 * methods.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageControl extends ImageView {

	Matrix imageMatrix = null;
	private int mode = 0;
	float maxScale = 3.0f;
	Boolean doubleTapEnabled = false;
	long lastClickTime = 0;
	Bitmap bitmap = null;
	Boolean scaleEnabled = true;
	Boolean moveEnabled = true;
	ZoomListener zoomListener = null;

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static interface ZoomListener {

	}

}
