/*
 * Callback for a component that reacts to an overlay event.
 */
package com.android.overlay;

public interface OverlayCallback extends OverlayComponent {
    void onOverlayEvent();
}
