/*
 * Overlay callback that can be attached to an OverlayView and told to hide.
 */
package com.android.overlay;

import com.android.overlay.view.OverlayView;

public interface OverlayController extends OverlayCallback {

    void attach(OverlayView overlay);

    void hide();
}
