/*
 * Overlay component notified when a show is requested.
 */
package com.android.overlay;

public interface ShowListener extends OverlayComponent {
    void onShowRequested();
}
