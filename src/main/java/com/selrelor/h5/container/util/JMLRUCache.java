/*
 * Holds at most cacheSize entries in an access-ordered LinkedHashMap, so each get or put moves its
 * key to the most recent end. Whenever a put pushes the size past cacheSize, the least recently
 * used entry is handed to the listener, if one is set, and then dropped. All reads and writes lock
 * the cache instance.
 */
package com.selrelor.h5.container.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>Title:JMLRUCache</p>
 * <p>Description:基于LinkedHashMap 封装的LRU缓存 </p>
 * <p>基本原理：LinkedHashMap 可以实现按元素插入顺序排序，或者按访问顺序排序
 * 如果按访问顺序排序，最近被访问的元素一定是在List末尾
 * 通过重写removeEldestEntry方法，可以在超出容量时移除最久未被访问的元素。
 */
public class JMLRUCache<K, V> {
    private static final float hashTableLoadFactor = 0.75f;

    int cacheSize;
    private LinkedHashMap<K, V> map;
    private OnLruRemoveListener onLruRemoveListener;


    /**
     * @param cacheSize 缓存列表最大容量
     */
    public JMLRUCache(int cacheSize) {
        this.cacheSize = cacheSize;
        // Sizes the table so that cacheSize entries stay under the load-factor threshold; for
        // example, 100 gives ceil(133.33) + 1 = 135.
        int hashTableCapacity = (int) Math.ceil(cacheSize / hashTableLoadFactor) + 1;
        // The true argument selects access order, so a get also marks a key as recently used.
        map = new LinkedHashMap<K, V>(hashTableCapacity, hashTableLoadFactor, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                // This runs after each insert, and a single put adds at most one entry, so at most
                // the one eldest entry is reported and removed.
                if (size() > JMLRUCache.this.cacheSize) {
                    needRemoveEntry(eldest);
                }
                // If cacheSize is 0, every put removes the entry it just added.
                return size() > JMLRUCache.this.cacheSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int usedEntries() {
        return map.size();
    }

    public synchronized Collection<Map.Entry<K, V>> getAll() {
        // Copies the entries so callers can iterate the list without holding the lock.
        return new ArrayList<>(map.entrySet());
    }

    public void setOnLruRemoveListener(OnLruRemoveListener onLruRemoveListener) {
        this.onLruRemoveListener = onLruRemoveListener;
    }

    /**
     * Called from put while the lock is held, so the listener runs before the entry leaves the
     * map.
     */
    final synchronized Map.Entry<K, V> needRemoveEntry(Map.Entry<K, V> entry) {
        if (onLruRemoveListener != null) {
            onLruRemoveListener.needRemoveEntry(entry);
        }
        return entry;
    }

    public interface OnLruRemoveListener {
        /**
         * 当有元素被移除时的回调
         */
        void needRemoveEntry(Map.Entry entry);
    }

}
