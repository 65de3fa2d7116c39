/*
 * Called once cache clearing has finished, posted to the main thread.
 */
package com.android.imageloadercompact;

public interface OnCompleteListener {
    void onComplete();
}
