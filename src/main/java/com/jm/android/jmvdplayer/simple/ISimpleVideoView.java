/*
 * Declares the calls a simple video view offers for relayout and setting video dimensions.
 */
package com.jm.android.jmvdplayer.simple;

public interface ISimpleVideoView {
    void requestLayout();
    void setVideoSize(int videoWidth, int videoHeight);
}
