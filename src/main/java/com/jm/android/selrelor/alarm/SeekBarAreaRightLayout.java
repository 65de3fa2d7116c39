/*
 * Claims touch gestures that start anywhere except the rightmost 100 pixels, so only children in
 * that right strip receive presses; later events of a gesture, and presses inside the strip, use
 * RelativeLayout's default interception.
 */
package com.jm.android.selrelor.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SeekBarAreaRightLayout extends RelativeLayout {

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarAreaRightLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean flag = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			int area_width = this.getWidth();

			// For example, a width of 400 leaves the strip starting at x=300.
			if (ev.getX() < area_width - 100) {
				flag = true;
			} else {
				flag = super.onInterceptTouchEvent(ev);
			}
			break;

		default:
			flag = super.onInterceptTouchEvent(ev);
			break;
		}

		return flag;
	}

}
