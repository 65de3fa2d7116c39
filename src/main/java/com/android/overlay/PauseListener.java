/*
 * Overlay component notified through onPause.
 */
package com.android.overlay;

public interface PauseListener extends OverlayComponent {
    void onPause();
}
