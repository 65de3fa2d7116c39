/*
 * Extends the player control contract with seeking by milliseconds, mirroring, named regions,
 * named ints and a reset.
 */
package com.jm.android.jmav.core.control;

import android.graphics.Rect;

public interface ExtendedPlayerControl extends PlayerControl {
    void setPositionMillis(long positionMillis);

    int applyMirror(boolean mirror);

    void setRegion(String region, Rect rect);

    void setNamedInt(String name, int value);

    void reset();
}
