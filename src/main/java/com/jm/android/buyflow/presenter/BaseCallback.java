/*
 * Common base of the presenter contracts, each of which must implement release.
 */
package com.jm.android.buyflow.presenter;

public interface BaseCallback {
    void release();
}
