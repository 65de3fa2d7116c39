/*
 * Declares a single callback that receives the selected tab type as an int.
 */
package com.jm.android.buyflow.listener;

public interface TabSelectCallback {
    void onTabSelected(int type);
}
