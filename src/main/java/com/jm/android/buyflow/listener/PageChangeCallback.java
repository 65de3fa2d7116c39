/*
 * Declares a single callback that receives the new page position as an int.
 */
package com.jm.android.buyflow.listener;

public interface PageChangeCallback {
    void onPageChanged(int position);
}
