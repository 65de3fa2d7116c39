/*
 * Runs one animation tick and returns true while more frames are needed.
 */
package com.jm.android.selrelor.views;

public interface GestureAnimationStep {
    boolean update(GestureImageView imageView, long timeDelta);
}
