/*
 * Tap listener that ignores every tap; ImageLabelView uses it until setTapListener replaces it.
 */
package com.jm.android.selrelor.social.views;

class NoOpLabelTapListener implements ImageLabelView.OnLabelTapListener {

	final ImageLabelView owner;

	NoOpLabelTapListener(ImageLabelView v) {
		owner = v;
	}

	@Override
	public void onLabelTapped(ImageLabelView labelView) {
		// ignored, no op
		
	}

}
