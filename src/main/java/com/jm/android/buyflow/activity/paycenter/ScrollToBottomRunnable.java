/*
 * Moves the activity's scrollView to a y offset equal to its first child's height, which
 * ScrollView clamps to the bottom of the content. It does nothing when there is no child.
 */
package com.jm.android.buyflow.activity.paycenter;

class ScrollToBottomRunnable implements Runnable {
    final ScrollToBottomClickListener clickListener;

    ScrollToBottomRunnable(ScrollToBottomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (clickListener.activity.scrollView.getChildAt(0) != null) {
            clickListener.activity.scrollView.scrollTo(0, clickListener.activity.scrollView.getChildAt(0).getHeight());
        }
    }
}
