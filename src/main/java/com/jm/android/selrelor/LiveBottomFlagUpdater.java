/*
 * A runnable that passes the activity's isRefreshLiveBottom to updateLiveBottomFlag, reading the
 * field when it runs rather than when it is created.
 */
package com.jm.android.selrelor;

class LiveBottomFlagUpdater implements Runnable {
    final SelreLorBaseActivity activity;

    LiveBottomFlagUpdater(SelreLorBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateLiveBottomFlag(activity.isRefreshLiveBottom);
    }
}
