/*
 * Declares a single no-argument callback for when a page action completes.
 */
package com.jm.android.buyflow.listener;

public interface PageActionCallback {
    void onComplete();
}
