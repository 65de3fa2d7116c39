/*
 * Pairs a cached value with its creation time, which is set once at construction so callers can
 * measure the entry's age.
 */
package com.jm.android.jumeisdk.newrequest;

import java.util.Calendar;
import java.util.Date;

public class CacheEntry<T> {
    private Date timestamp = Calendar.getInstance().getTime();
    private T data;

    public CacheEntry(T data) {
        this.data = data;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public T getData() {
        return this.data;
    }
}
