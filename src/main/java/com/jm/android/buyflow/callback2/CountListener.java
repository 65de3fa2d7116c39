/*
 * Callback that receives the new count when a quantity changes.
 */
package com.jm.android.buyflow.callback2;

public interface CountListener {
    /**
     * 当数量变化的时候，回调
     *
     */
    void onCountChanged(int count);
}
