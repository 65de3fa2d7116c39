/*
 * Eagerly created singleton that holds a shared concurrent string cache, a fixed array of path
 * strings, and a list of longs guarded by a read-write lock.
 */
package com.jm.android.jumeisdk.prefetch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PrefetchManager {

    public static final PrefetchManager INSTANCE = new PrefetchManager();

    public static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static final String[] paths = {
            "ad/page",
            "pop/home.json",
            "activity/detail"
    };

    ReadWriteLock rwLock = new ReentrantReadWriteLock();
    Lock readLock = rwLock.readLock();
    Lock writeLock = rwLock.writeLock();

    private List<Long> refreshList = new ArrayList<>();

    public static PrefetchManager getInstance() {
        return PrefetchManager.INSTANCE;
    }

    /**
     * Replaces the list under the write lock only when the new list has elements; a null or empty
     * list keeps the previous contents. The elements are copied into the owned list, so later
     * changes to the caller's list are not seen.
     */
    public void updateRefreshList(List<Long> list){


        try {
            writeLock.lock();
            if ( null != list && list.size()>0) {
                refreshList.clear();

                refreshList.addAll(list);
            }
        } finally {
            writeLock.unlock();
        }
    }



}
