package com.jm.android.jumeisdk.http;

import java.util.Calendar;
import java.util.Date;

/**
 * Container class that holds value-creation Date pairs.
 *
 * @param <T>
 */
public class CacheEntry<T> {

    /**
     * Date-time of creation
     */
    private Date createdAt = Calendar.getInstance().getTime();

    /**
     * Value
     */
    private T value;

    /**
     * The creation time is taken at construction, so the memory-cache expiry counts from when the
     * entry was built.
     */
    public CacheEntry(T value) {
        this.value = value;
    }

    /**
     * @return the createdAt
     */
    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * @return the value
     */
    public T getValue() {
        return value;
    }

}
