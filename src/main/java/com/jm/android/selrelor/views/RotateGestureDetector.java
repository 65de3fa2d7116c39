/*
 * Turns two-finger movement into rotation angles. On each move it compares the angle of the line
 * through the first two pointers with the previous angle, then passes the difference in degrees
 * and the pointers' midpoint to the callback. A pointer going down or up while two pointers are
 * counted resets the reference angle.
 */
package com.jm.android.selrelor.views;

import android.view.MotionEvent;

/**
 * 手势识别类
 */
public class RotateGestureDetector {

	private float firstX;
	private float firstY;
	private float secondX;
	private float secondY;
	private float currSlope;
	private float prevSlope;

	private ScaleListener rotateCallback;

	public RotateGestureDetector(ScaleListener callback) {
		this.rotateCallback = callback;
	}

	public void onTouchEvent(MotionEvent event) {
		int Action = event.getActionMasked();
		switch (Action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				prevSlope = computeSlope(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				currSlope = computeSlope(event);
				// atan maps the slope to between -90 and 90 degrees, and a vertical line gives an
				// infinite slope and so 90. Changes over 120 degrees are not reported, as when
				// going from 80 to -85 gives -165, but prevSlope still moves on.
				double currDegrees = Math.toDegrees(Math.atan(currSlope));
				double prevDegrees = Math.toDegrees(Math.atan(prevSlope));
				double deltaSlope = currDegrees - prevDegrees;
				if (Math.abs(deltaSlope) <= 120) {
					if (rotateCallback != null) {
						rotateCallback.onScale((float) deltaSlope, (secondX + firstX) / 2, (secondY + firstY) / 2);
					}
				}
				prevSlope = currSlope;
			}
			break;
		default:
			break;
		}
	}

	private float computeSlope(MotionEvent event) {
		firstX = event.getX(0);
		firstY = event.getY(0);
		secondX = event.getX(1);
		secondY = event.getY(1);
		return (secondY - firstY) / (secondX - firstX);
	}

}
