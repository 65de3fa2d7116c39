/*
 * Smoothly scrolls the pay center list to its last item; for example, it goes to position 4 when
 * the adapter holds 5 items. The adapter must be set first.
 */
package com.jm.android.buyflow.activity.paycenter;

class ScrollToBottomTask implements Runnable {

    final PayCenterActivity activity;

    ScrollToBottomTask(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
    }
}
