/*
 * Keeps one process-wide list of WatcherInfo records and answers whether one with a given watcher
 * type and watch id exists, scanning the list and skipping null entries.
 */
package com.jm.android.watcher.utils;

import com.jm.android.watcher.model.entity.WatcherInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WatcherEntityStore {

	private List<WatcherInfo> entities = new ArrayList<WatcherInfo>();

	/**
	 * The holder class delays creating the instance until getInstance first runs, and class
	 * initialization makes that creation happen once.
	 */
	private static class InstanceHolder {
		private static WatcherEntityStore INSTANCE = new WatcherEntityStore();
	}

	public static WatcherEntityStore getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private WatcherEntityStore() {
	}

	/**
	 * A null id always returns false.
	 */
	public boolean containsEntity(JMWatcherType watcherType, String watchId) {
		if (watchId == null) {
			return false;
		}
		Iterator<WatcherInfo> iterator = entities.iterator();
		while (iterator.hasNext()) {
			WatcherInfo info = iterator.next();
			if (info == null) {
				continue;
			}
			if (info.watcherType == watcherType) {
				if (watchId.equals(info.watchID)) {
					return true;
				}
			}
		}

		return false;
	}
}
