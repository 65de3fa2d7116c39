/*
 * Callback pair for an outcome: a watch id on success or a reason string on failure.
 */
package com.jm.android.watcher;

public interface WatchListener {
    void onSuccess(String watchId);

    void onFailure(String reason);
}
