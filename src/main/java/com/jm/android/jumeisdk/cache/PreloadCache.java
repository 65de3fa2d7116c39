/*
 * Keeps preload data shared across the process: a concurrent map of strings, a fixed list of
 * preload paths, and one singleton that owns a lock-guarded list of IDs.
 */
package com.jm.android.jumeisdk.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PreloadCache {
	
	public static final Map<String, String> stringCache =  new ConcurrentHashMap<String, String>();
	public static final PreloadCache instance = new PreloadCache();
	public static final String [] preloadPaths = {
		"ad/page",
		"pop/home.json",
		"activity/detail",
	};
	
	ReadWriteLock rwLock = new ReentrantReadWriteLock();  
	Lock readLock = rwLock.readLock();
	Lock writeLock = rwLock.writeLock();
	
	private List<Long> ids = new ArrayList<Long>();
	
	public static PreloadCache getInstance() {
		return instance;
	}
	
	/**
	 * Replaces the whole ID list under the write lock; a null or empty argument leaves the
	 * previous IDs untouched.
	 */
	public void replaceIds(List<Long> ids) {
		try {
			writeLock.lock();
			if(ids != null && ids.size() > 0) {
				this.ids.clear();
				this.ids.addAll(ids);
				
			}
		} finally {
			writeLock.unlock();
		}
	}
	
}
