/*
 * Scrolls the activity's scrollView down by the full height of its first child, which ScrollView
 * clamps to the furthest position it can reach. An empty scrollView is left untouched.
 */
package com.jm.android.buyflow.activity.paycenter;

class ScrollDownRunnable implements Runnable {
    final ScrollDownClickListener clickListener;

    ScrollDownRunnable(ScrollDownClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.activity.scrollView.getChildAt(0) != null) {
            clickListener.activity.scrollView.scrollTo(0, clickListener.activity.scrollView.getChildAt(0).getHeight());
        }
    }
}
