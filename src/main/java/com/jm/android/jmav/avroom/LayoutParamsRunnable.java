/*
 * Sizes the chat message list from the AV view's layers. The height is 30% of the main layer. In
 * expanded mode the width drops to a fixed dimension, but only when the list overlaps the VC
 * layer.
 */
package com.jm.android.jmav.avroom;

import android.graphics.Rect;
import android.widget.LinearLayout;

import com.jm.android.selrelor.R;

class LayoutParamsRunnable implements Runnable {
    final AvRoomOverlay callback;
    final boolean expanded;
    final LinearLayout.LayoutParams params;

    LayoutParamsRunnable(AvRoomOverlay overlay, boolean expanded, LinearLayout.LayoutParams params) {
        this.callback = overlay;
        this.expanded = expanded;
        this.params = params;
    }

    @Override
    public void run() {
        Rect rect = this.callback.activity.avView.getMainLayerRect();
        if (expanded) {
            Rect clipRect = this.callback.activity.avView.getVCLayerRect();
            Rect chatListRect = new Rect();
            this.callback.imMsgList.getGlobalVisibleRect(chatListRect);
            // intersect returns false when there is no overlap, leaving the width as passed in. On
            // overlap it also shrinks chatListRect, which is not used afterwards.
            if (chatListRect.intersect(clipRect)) {
                params.width = this.callback.activity.getResources().
                        getDimensionPixelSize(R.dimen.chatlist_width);
            }
        }
        // For example, a main layer from top 0 to bottom 1920 gives a height of (int)(1920 * 0.3)
        // = 576.
        params.height = (int) ((rect.bottom - rect.top) * 0.3);
        params.topMargin = (this.callback.activity.getResources().
                getDimensionPixelSize(R.dimen.chatlist_margin_top));
        this.callback.imMsgList.setLayoutParams(params);
    }
}
