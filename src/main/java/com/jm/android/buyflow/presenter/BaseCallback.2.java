package com.jm.android.buyflow.presenter;

public interface BaseCallback {

    /**
     * Must cancel any queued work so no result is delivered after the owner is done.
     */
    void release();
}
