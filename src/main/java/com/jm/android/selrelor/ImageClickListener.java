package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.statistics.EventTracker;

import java.util.List;

/**
 * A tile of a grouped metro card opens its link.
 */
class ImageClickListener implements View.OnClickListener {
	final SpecialTimeSaleActivity activity;
	final List<JumpableImage> images;
	final int position;
	final JumpableImage image;
	final String from;

	ImageClickListener(SpecialTimeSaleActivity activity, List<JumpableImage> images, int position,
			JumpableImage image, String from) {
		this.activity = activity;
		this.images = images;
		this.position = position;
		this.image = image;
		this.from = from;
	}

	@Override
	public void onClick(View v) {
		activity.clickedImage = image;
		activity.dispatchJumpableImageClickEvent(image,
				EventTracker.buildSource("今日团购", EventTracker.EventSource.CARD));
	}
}
