/*
 * Storage record pairing a watch session's ids and watcher type with a size and the serialized
 * text of a watcher entity, as built by CrashModel for WatcherDbManager.insertLog.
 */
package com.jm.android.watcher.model.entity;

public class WatcherLogEntity {
	public String watchID;
	public String uid;
	public String watcherType;
	public Double size;
	public String watcherLog;

	public WatcherLogEntity(String watchID, String uid, String watcherType, Double size, String watcherLog) {
		super();
		this.watchID = watchID;
		this.uid = uid;
		this.watcherType = watcherType;
		this.size = size;
		this.watcherLog = watcherLog;
	}
	/**
	 * Leaves every field null.
	 */
	public WatcherLogEntity() {
		super();
	}
	
	public String getWatchID() {
		return watchID;
	}
	public String getUid() {
		return uid;
	}
	public String getWatcherType() {
		return watcherType;
	}
	public Double getSize() {
		return size;
	}
	public String getWatcherLog() {
		return watcherLog;
	}

}
