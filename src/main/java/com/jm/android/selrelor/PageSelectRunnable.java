/*
 * Delayed task that shows the stored page position on the guide activity's background surface
 * view.
 */
package com.jm.android.selrelor;

class PageSelectRunnable implements Runnable {

    final GuidePageChangeListener pageListener;
    final int position;

    PageSelectRunnable(GuidePageChangeListener listener, int position) {
        this.pageListener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        this.pageListener.activity.bgSurfaceView.showPage(this.position);
    }
}
