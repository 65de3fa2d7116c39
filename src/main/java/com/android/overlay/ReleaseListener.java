/*
 * Overlay component notified through onRelease.
 */
package com.android.overlay;

public interface ReleaseListener extends OverlayComponent {
    void onRelease();
}
