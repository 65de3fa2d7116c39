package com.jm.android.selrelor.views;

/**
 * Interface for receiving position updates of a {@link GestureImageView} from a {@link PositionAnimator}
 *
 */
public interface PositionListener {

	/**
	 * Called on each position update of the animation
	 *
	 * @param x new x translation
	 * @param y new y translation
	 */
	public void onPosition(float x, float y);
}
