/*
 * Decides whether to fetch the next page of praise rows. If rows are loaded and pageNumber is
 * below praiseHandler.pageCount, it increments pageNumber and calls checkNetworkAndLoad. Otherwise
 * it calls onNoMoreData. Both page values are held as text and parsed on each run.
 */
package com.jm.android.selrelor;

class PraiseLoadMoreRunnable implements Runnable {
    final PraiseActivity activity;

    PraiseLoadMoreRunnable(PraiseActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.praiseHandler != null && this.activity.praiseRows != null && this.activity.praiseRows.size() != 0) {
            // A pageCount of "0", or one equal to pageNumber as text, ends paging without any
            // parsing.
            if (!"0".equals(this.activity.praiseHandler.pageCount) && !this.activity.pageNumber.equals(this.activity.praiseHandler.pageCount)) {
                try {
                    // Load the next page while one remains
                    if (Integer.parseInt(this.activity.pageNumber) < Integer.parseInt(this.activity.praiseHandler.pageCount)) {
                        // For example, pageNumber "2" with pageCount "5" becomes "3" before the
                        // load starts, so the load requests the new page.
                        this.activity.pageNumber = "" + (Integer.parseInt(this.activity.pageNumber) + 1);
                        this.activity.checkNetworkAndLoad();
                    } else {
                        this.activity.onNoMoreData();
                    }
                } catch (Exception localException) {
                    this.activity.onNoMoreData();
                }
            } else {
                this.activity.onNoMoreData();
            }
        } else {
            this.activity.onNoMoreData();
        }
    }
}
