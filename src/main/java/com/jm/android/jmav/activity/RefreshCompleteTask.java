/*
 * Runnable that calls finishSpinner on the SuperSwipeRefreshLayout when it is run.
 */
package com.jm.android.jmav.activity;

/**
 * finish刷新
 */
class RefreshCompleteTask implements Runnable  {
    final SuperSwipeRefreshLayout layout;
    RefreshCompleteTask(SuperSwipeRefreshLayout layoutSup){
        layout=layoutSup;
    }
    @Override
    public void run() {
        layout.finishSpinner();
    }
}
