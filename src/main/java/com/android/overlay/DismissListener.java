/*
 * Overlay component that can be told to dismiss itself.
 */
package com.android.overlay;

public interface DismissListener extends OverlayComponent {
    void dismiss();
}
