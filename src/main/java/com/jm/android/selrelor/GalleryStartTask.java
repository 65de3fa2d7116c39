package com.jm.android.selrelor;

import com.jm.android.selrelor.views.TimerGallery;

/**
 * Lets a card banner scroll on by itself again (onPause stopped it).
 */
class GalleryStartTask implements Runnable {
	final SpecialTimeSaleActivity activity;
	final TimerGallery gallery;

	GalleryStartTask(SpecialTimeSaleActivity activity, TimerGallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			gallery.resumeAutoScroll();
		}
	}
}
