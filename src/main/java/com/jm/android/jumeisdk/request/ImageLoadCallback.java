/*
 * Callback base class; subclasses receive the ImageInfo2 whose image has finished loading.
 */
package com.jm.android.jumeisdk.request;

import com.jm.android.jumeisdk.request.model.ImageInfo2;

public abstract class ImageLoadCallback {
	
	public abstract void onImageReady(ImageInfo2 imgInfo);
}
