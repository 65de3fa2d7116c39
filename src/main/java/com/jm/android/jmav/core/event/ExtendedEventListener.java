/*
 * Adds code reporting, a region keyed by a string and a Rect, a flag-based state check, a
 * timestamp setter and flush to EventListener.
 */
package com.jm.android.jmav.core.event;

import android.graphics.Rect;

public interface ExtendedEventListener extends EventListener {

    void reportCode(String key, int code);

    void setRegion(String s, Rect rect);

    int checkState(boolean flag);

    void setTimestamp(long timestamp);

    void flush();

}
