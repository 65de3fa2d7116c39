/*
 * Finishes a pull-down refresh that ListRefreshListener started. If the fragment still has its
 * pull-down view and an activity, it marks the refresh complete and dismisses the progress dialog.
 * The activity must be a SelreLorBaseActivity for the cast to succeed.
 */
package com.jm.android.selrelor.promocard;

import com.jm.android.selrelor.SelreLorBaseActivity;

class RefreshCompleteRunnable implements Runnable {
    final
    ListRefreshListener owner;

    RefreshCompleteRunnable(ListRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.owner.pullDownView != null
                && this.owner.owner.getActivity() != null) {
            this.owner.owner.pullDownView.notifyRefreshComplete();
            ((SelreLorBaseActivity)this.owner.owner.getActivity()).cancelProgressDialog();
        }
    }
}
