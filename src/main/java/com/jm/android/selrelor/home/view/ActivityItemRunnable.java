/*
 * Deferred task that, when run, asks the owning view to recheck login and wish state for the item
 * and position captured at construction.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.selrelor.handler.ActivityListHandler;

class ActivityItemRunnable implements Runnable {
    final CallActivityListATitleView view;
    final ActivityListHandler.MixItem item;
    final int position;

    ActivityItemRunnable(CallActivityListATitleView callActivityListATitleView, ActivityListHandler.MixItem mixItem, int i) {
        this.view = callActivityListATitleView;
        this.item = mixItem;
        this.position = i;
    }

    public void run() {
        this.view.checkLoginForWish(this.item, this.position);
    }
}
