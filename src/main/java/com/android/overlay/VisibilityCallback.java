/*
 * Overlay callback notified when the overlay shows or hides.
 */
package com.android.overlay;

public interface VisibilityCallback extends OverlayCallback {
    void onShow();

    void onHide();
}
