/*
 * Arranges the video views for the preview shown beside a permission-gated dialog. It is posted
 * with a 600 ms delay and acts only if the activity's current dialog is still showing. It tells
 * the IM and danmu controllers a dialog is shown and deactivates the room controller. It then sets
 * centred top rects, tiny secondary rects and display/client mode 4, which AvDialogDismissListener
 * later reverses.
 */
package com.jm.android.jmav.activity;

import android.graphics.Rect;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jumeisdk.util.ScreenUtil;

class AvPreviewLayoutRunnable implements Runnable {
    final AvPermissionDialogCallback parent;


    AvPreviewLayoutRunnable(AvPermissionDialogCallback avPermissionDialogCallback) {
        parent = avPermissionDialogCallback;
    }


    @Override
    public void run() {
        // The dialog may have been dismissed during the delay, and in that case nothing changes.
        if (parent.activity.currentDialog != null && parent.activity.currentDialog.isShowing()) {
            parent.activity.imController.onDialogShown();
            parent.activity.roomController.setActive(false);
            parent.activity.danmuManager.onDialogShown();
            int windowWidth = ScreenUtil.getScreenWidth(parent.activity);
            int windowHeight = ScreenUtil.getScreenHeight(parent.activity);
            // a third of the screen, centred at the top, for each orientation
            Rect peerRect;
            Rect selfRect;
            // Width below height means portrait. In portrait, peerRect takes the width-based box
            // and selfRect the swapped one. Landscape reverses them.
            if (windowWidth < windowHeight) {
                // For 1080x1920, peerRect is (360, 0, 720, 640). selfRect swaps the dimensions,
                // giving (640, 0, 1280, 360).
                peerRect = new Rect((windowWidth - windowWidth / 3) / 2, 0, (windowWidth - windowWidth / 3) / 2 + windowWidth / 3, windowHeight / 3);
                selfRect = new Rect((windowHeight - windowHeight / 3) / 2, 0, (windowHeight - windowHeight / 3) / 2 + windowHeight / 3, windowWidth / 3);
            } else {
                peerRect = new Rect((windowHeight - windowHeight / 3) / 2, 0, (windowHeight - windowHeight / 3) / 2 + windowHeight / 3, windowWidth / 3);
                selfRect = new Rect((windowWidth - windowWidth / 3) / 2, 0, (windowWidth - windowWidth / 3) / 2 + windowWidth / 3, windowHeight / 3);
            }
            parent.activity.avView.setPrimaryRects(peerRect, selfRect);
            parent.activity.avView.setDisplayMode(4);

            // A 10x10 box in the bottom-right corner, e.g. (1070, 1910, 1080, 1920) on 1080x1920,
            // is used for both secondary rects.
            Rect dismissRect = new Rect(windowWidth - 10, windowHeight - 10, windowWidth, windowHeight);
            parent.activity.avView.setSecondaryRects(dismissRect, dismissRect);
            parent.activity.avView.setClientMode(VideoMemberRegistry.otherMemberInfo.getLiveClientId(), 4);
            parent.activity.avView.refreshLayout();
        }
    }

}
