package com.android.overlay;

/**
 * Marks the listeners that screens register on the overlay runtime with addUIListener.
 */
public interface BaseUIListener {
}
