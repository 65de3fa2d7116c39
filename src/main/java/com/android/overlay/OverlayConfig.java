/*
 * Empty marker interface that declares no members.
 */
package com.android.overlay;

public interface OverlayConfig {
}
