/*
 * Runnable that makes the activity's message adapter redraw its list by calling
 * notifyDataSetChanged.
 */
package com.jm.android.jmav.activity;

class AdapterRefreshTask implements Runnable {
    final AvActivity activity;

    AdapterRefreshTask(AvActivity avActivity) {
        activity = avActivity;
    }

    @Override
    public void run() {
        activity.messageAdapter.notifyDataSetChanged();
    }
}
