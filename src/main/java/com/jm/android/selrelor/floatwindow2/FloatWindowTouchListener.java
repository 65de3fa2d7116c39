/*
 * Drags the float window by tracking raw screen coordinates on its container view and passing each
 * step's delta to FloatWindow.moveWindow.
 */
package com.jm.android.selrelor.floatwindow2;

import android.view.MotionEvent;
import android.view.View;

class FloatWindowTouchListener implements View.OnTouchListener {
	final FloatWindow owner;

	FloatWindowTouchListener(FloatWindow owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            owner.downX = (int) event.getRawX();    // 获取按下位置的x坐标
            owner.downY = (int) event.getRawY();    // 获取按下位置的y坐标
            break;
        case MotionEvent.ACTION_MOVE:
            owner.moveX = (int) event.getRawX();
            owner.moveY = (int) event.getRawY();
            // Example: a press at x=100 followed by a move to 130 shifts the window by 30; 130
            // then becomes the base, so a move to 135 shifts it by 5.
            owner.moveWindow(owner.moveX - owner.downX,owner.moveY - owner.downY);
            owner.downX = owner.moveX;
            owner.downY = owner.moveY;
            break;
	}
	// Returning false lets the view's own touch handling still run.
	return false;
	}
}
