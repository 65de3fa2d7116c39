/*
 * Overlay component told through a boolean whether it is active.
 */
package com.android.overlay;

public interface StateListener extends OverlayComponent {
    void setActive(boolean displayed);
}
