package com.jm.android.owl.core;

import android.util.LruCache;

/**
 * android.util.LruCache already locks on itself inside get, put and remove. gets adds an outer
 * lock on that same monitor.
 */
public class SynLruCache<K,V> extends LruCache<K,V>{

    public SynLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Returns the value for {@code key} if it exists in the cache or can be
     * created by {@code #create}. If a value was returned, it is moved to the
     * head of the queue. This returns null if a value is not cached and cannot
     * be created.
     *
     * @param key
     */
    public synchronized V gets(K key) {
        return super.get(key);
    }

    /**
     * Caches {@code value} for {@code key}. The value is moved to the head of
     * the queue.
     *
     * @return the previous value mapped by {@code key}.
     */
    public V puts(K key, V value) {
        return super.put(key,value);
    }

    /**
     * Removes the entry for {@code key} if it exists.
     *
     * @param key
     * @return the previous value mapped by {@code key}.
     */
    public V removes(K key) {
        return super.remove(key);
    }

}
