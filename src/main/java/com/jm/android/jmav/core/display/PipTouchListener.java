/*
 * Moves a floating picture-in-picture window under the finger and snaps it to the nearest screen
 * corner on release. All gesture state lives on the shared PipPipe. ACTION_DOWN records where the
 * finger sits inside the view and on the screen. ACTION_MOVE uses those values to reposition
 * windowParams through the window manager. ACTION_UP snaps the window, clears the view offsets,
 * and treats a gesture that moved less than 5 dp as a tap that returns to the activity.
 */
package com.jm.android.jmav.core.display;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jumeisdk.util.ScreenUtil;

/**
 * PipPipe 触摸事件监听（PIP移动与Activity切换）
 * Implement View.OnTouchListener
 */
class PipTouchListener implements View.OnTouchListener {

    /**
     * Shared with PipPipe; the down positions written here are read again by later events of the
     * same gesture.
     */
    final PipPipe pip;

    PipTouchListener(PipPipe pip) {
        this.pip = pip;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float rawXInPip = motionEvent.getRawX();
        float rawYInPip = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // View-local offsets of the finger, kept so that dragging moves the window without
                // jumping its corner under the finger.
                pip.downX = motionEvent.getX();
                pip.downY = motionEvent.getY();

                // Raw screen position at touch-down, compared on release to tell a tap from a
                // drag.
                pip.downRawX = rawXInPip;
                pip.downRawY = rawYInPip;
                break;

            case MotionEvent.ACTION_UP:
                // On release the window snaps to a corner. Left of the midpoint goes to x = 0,
                // otherwise to screenWidth - pipWidth. For example, with screen 1080 and pip 360
                // the limit is 360, so x = 400 snaps to 720. y is split the same way against
                // the screen height.
                int screenHeight = pip.view.getContext().getResources().getDisplayMetrics().heightPixels;
                if (pip.windowParams.x <= (pip.screenWidth / 2 - pip.pipWidth / 2)) {
                    if (pip.windowParams.y <= (screenHeight / 2 - pip.pipHeight / 2)) {
                        pip.windowParams.x = 0;
                        pip.windowParams.y = 0;
                    } else {
                        pip.windowParams.x = 0;
                        pip.windowParams.y = screenHeight - pip.pipHeight;
                    }
                } else {
                    if (pip.windowParams.y <= (screenHeight / 2 - pip.pipHeight / 2)) {
                        pip.windowParams.x = pip.screenWidth - pip.pipWidth;
                        pip.windowParams.y = 0;
                    } else {
                        pip.windowParams.x = pip.screenWidth - pip.pipWidth;
                        pip.windowParams.y = screenHeight - pip.pipHeight;
                    }
                }

                pip.windowManager.updateViewLayout(pip.view, pip.windowParams);
                pip.downX = pip.downY = 0;

                // 5 dp converted to pixels; the tap test compares the whole gesture's raw movement
                // against it on both axes.
                int THRESHOLD = ScreenUtil.dipToPx(pip.view.getContext(), 5);
                if (Math.abs(rawXInPip - pip.downRawX) < THRESHOLD
                        && Math.abs(rawYInPip - pip.downRawY) < THRESHOLD
                        && !DialogNetworkUtil.isFastClick()
                        && pip.view.errorPipView.getVisibility() != View.VISIBLE) {
                    //点击事件
                    pip.returnToActivity();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The window's left edge goes to rawX - downX and x takes the gap on its right
                // side; e.g. screen 1080, pip 360, rawX 700, downX 100 gives x = 1080 - 700 + 100
                // - 360 = 120. y keeps the finger's offset from the window's top.
                pip.windowParams.x = (int) (pip.screenWidth - rawXInPip + pip.downX - pip.pipWidth);
                pip.windowParams.y = (int) (rawYInPip - pip.downY);
                try {
                    //更新window位置
                    pip.windowManager.updateViewLayout(pip.view, pip.windowParams);
                } catch (Exception e) {
                    JavLogger.error("JavCore.PIPBinder", "updateViewLayout error", e);
                }
                break;
        }

        // Android sends this listener the later MOVE and UP events of a gesture only because every
        // event, including ACTION_DOWN, is consumed here.
        return true;
    }
}
