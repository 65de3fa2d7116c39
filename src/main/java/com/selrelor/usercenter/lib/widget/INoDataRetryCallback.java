package com.selrelor.usercenter.lib.widget;

/**
 * Called when the user asks to load again from an empty layer.
 */
public interface INoDataRetryCallback {
    default void retry() {
    }
}
