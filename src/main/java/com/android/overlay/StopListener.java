/*
 * Overlay component that ListenerDispatchRunnable notifies before the application closes.
 */
package com.android.overlay;

public interface StopListener extends OverlayComponent {
    void onStop();
}
