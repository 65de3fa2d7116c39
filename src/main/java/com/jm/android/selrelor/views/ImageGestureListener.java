package com.jm.android.selrelor.views;

/**
 * Interface for listening for pinch and move gestures on {@link GestureImageView}.
 * These events will be fired for both pinch and move 
 * 
 */
public interface ImageGestureListener {

	/**
	 * Called when the image scale is applied.
	 *
	 * @param value scale value
	 */
	public void onScale(float value);

	/**
	 * Called once when a touch starts, with the touch down position
	 *
	 * @param x touch down x value
	 * @param y touch down y value
	 */
	public void onTranslate(float x, float y);

	/**
	 * Called when the image position has been updated
	 *
	 * @param x image x position
	 * @param y image y position
	 */
	public void onTranslateEnd(float x, float y);
}
