/*
 * Callback receiving a state change as its from-state and to-state strings.
 */
package com.jm.android.owl.core.entity;

public interface OwlStateChangListener {
    void onSateChange(String formState, String toState);
}
