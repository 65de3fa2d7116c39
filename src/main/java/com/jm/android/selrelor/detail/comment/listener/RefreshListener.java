/*
 * Declares a single no-argument callback, onRefresh, for implementers to react to.
 */
package com.jm.android.selrelor.detail.comment.listener;

public interface RefreshListener {
    void onRefresh();
}
