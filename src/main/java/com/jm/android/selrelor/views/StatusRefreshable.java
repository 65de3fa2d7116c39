package com.jm.android.selrelor.views;

/**
 * A view that redraws its state once its data has arrived.
 */
public interface StatusRefreshable {

    void refreshStatus(Object args);
}
