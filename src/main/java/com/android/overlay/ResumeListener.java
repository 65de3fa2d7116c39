/*
 * Overlay component notified through onResume.
 */
package com.android.overlay;

public interface ResumeListener extends OverlayComponent {
    void onResume();
}
