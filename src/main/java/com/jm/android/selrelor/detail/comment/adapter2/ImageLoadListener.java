/*
 * Fresco controller listener for one comment picture. When the final image is set, it resizes the
 * view to the host's imageWidth, keeping the image's aspect ratio. It then sets R.id.tag_first to
 * true, which ImageClickListener requires before it opens the browser. Intermediate images are
 * ignored, and failures are only printed.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.android.imageloadercompact.CompactImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.jm.android.selrelor.R;

class ImageLoadListener extends BaseControllerListener {
	final CommentViewHolder host;
	/**
	 * The same params object the view was created with; it is changed in place and then applied
	 * again.
	 */
	final ViewGroup.LayoutParams layoutParams;
	final CompactImageView view;
	
	ImageLoadListener(CommentViewHolder host, ViewGroup.LayoutParams layoutParams, CompactImageView view)
	{
		this.host = host;
		this.layoutParams = layoutParams;
		this.view = view;
	}
	
	@Override
	public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
		adjustImageSize(id, (ImageInfo) imageInfo, animatable);
	}

	@Override
	public void onIntermediateImageSet(String id, Object imageInfo) {
		ignoreIntermediate(id, (ImageInfo) imageInfo);
	}

	public void adjustImageSize(String id, ImageInfo imageInfo, Animatable animatable) {
		if (imageInfo != null){
		    int height = imageInfo.getHeight();
		    int width = imageInfo.getWidth();

		    layoutParams.width = host.imageWidth;
		    // The height scales by the width ratio: a 600x400 image with imageWidth 990 gives 400
		    // * 990 / 600 = 660px. The product is computed as an int before the float cast.
		    layoutParams.height = (int)((float)(height * host.imageWidth) / (float)width);
		    view.setLayoutParams(layoutParams);
		    view.setTag(R.id.tag_first, true);
		}
	}

	/**
	 * Does nothing, so the view keeps its starting size until the final image arrives.
	 */
	public void ignoreIntermediate(String id, ImageInfo imageInfo) {
	}

	@Override
	public void onFailure(String id, Throwable throwable) {
		throwable.printStackTrace();

	}
}
