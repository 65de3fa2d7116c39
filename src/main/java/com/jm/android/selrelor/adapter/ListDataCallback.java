package com.jm.android.selrelor.adapter;

/**
 * A list whose rows a page can refresh or clear after returning from another screen; the page
 * picks the one used last.
 */
public interface ListDataCallback {
    void refresh();

    void clear();

    long getLastActiveTime();
}
