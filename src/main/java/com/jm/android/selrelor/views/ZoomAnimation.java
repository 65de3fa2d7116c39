/*
 * Animation step that moves a GestureImageView's image position in a straight line to (endX,
 * endY). It starts from wherever the image is on the first update, runs for a duration of 100 in
 * deltaTime's units and reports each position to the listener.
 */
package com.jm.android.selrelor.views;

public class ZoomAnimation implements GestureAnimationStep{

	private boolean firstFrame = true;
	private float endX;
	private float endY;
	private float startX;
	private float startY;
	private long elapsed = 0;
	private long duration = 100;
	private PositionListener listener;

	@Override
	public boolean update(GestureImageView view, long deltaTime) {
		elapsed += deltaTime;
		// The start is read on the first update, not at construction, so it matches the image's
		// position when the step begins.
		if(firstFrame) {
			firstFrame = false;
			startX = view.getImageX();
			startY = view.getImageY();
		}
		if(elapsed < duration) {
			// For example, start 0, end 200 and elapsed 25 of 100 give progress 0.25, so x is 50.
			float progress = (float)elapsed / (float)duration;
			float x = (endX - startX) * progress + startX;
			float y = (endY - startY) * progress + startY;
			if(listener != null) { 
				listener.onPositionChanged(x,y);
			}
			// True keeps the step running. Once elapsed reaches the duration, the end point is
			// reported and false ends the step; elapsed is never reset.
			return true;
		} else {
			if(listener != null) {
				listener.onPositionChanged(endX,endY);
			}
		}
		return false;
	}

	public void setListener(PositionListener listener) {
		this.listener = listener;
	}
}
