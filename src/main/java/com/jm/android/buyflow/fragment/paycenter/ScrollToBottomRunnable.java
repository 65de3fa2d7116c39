/*
 * Scrolls the order detail scroll view all the way to the bottom, and is meant to be posted so it
 * runs after the content is laid out.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final ConcisePayCenterFragment fragment;
    ScrollToBottomRunnable(ConcisePayCenterFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.mOrderDetailSv.fullScroll(View.FOCUS_DOWN);
    }
}
