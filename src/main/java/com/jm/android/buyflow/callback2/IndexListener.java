/*
 * Callback that receives the new index when a position changes.
 */
package com.jm.android.buyflow.callback2;

public interface IndexListener {
    /**
     * index 发生变化时调用
     */
    void onIndexChanged(int index);
}
