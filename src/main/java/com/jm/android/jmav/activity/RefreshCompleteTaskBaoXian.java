/*
 * Runnable that calls finishSpinner on the SuperSwipeRefreshLayoutBaoXian, so ending its spinner
 * can be queued as a task.
 */
package com.jm.android.jmav.activity;

/**
 * finish刷新
 */
class RefreshCompleteTaskBaoXian implements Runnable  {
    final SuperSwipeRefreshLayoutBaoXian layoutBaoXian;
    RefreshCompleteTaskBaoXian(SuperSwipeRefreshLayoutBaoXian layoutSup){
        layoutBaoXian=layoutSup;
    }
    @Override
    public void run() {
        layoutBaoXian.finishSpinner();
    }
}
