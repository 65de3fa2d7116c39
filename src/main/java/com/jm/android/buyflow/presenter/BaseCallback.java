package com.jm.android.buyflow.presenter;

/**
 * Common parent of the payment result presenters and listeners.
 */
public interface BaseCallback {

    void release();
}
