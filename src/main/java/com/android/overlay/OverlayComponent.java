/*
 * Empty marker interface, extended by OverlayCallback.
 */
package com.android.overlay;

public interface OverlayComponent {
}
