/*
 * Holds app and device details as public fields with read-only getters; the no-argument
 * constructor leaves every field null, including the boxed size.
 */
package com.jm.android.watcher.report.model;

public class AppInfo {
	public String version; 	// 版本号
	public String deviceId; // 设备id
	public String osVersion;// 系统版本
	/**
	 * Boxed Double, so it stays null when unset instead of defaulting to zero.
	 */
	public Double size; 	// 大小
	public String channel;  // 渠道号
	
	public AppInfo(String version, String deviceId, String osVersion, Double size, String channel) {
		super();
		this.version = version;
		this.deviceId = deviceId;
		this.osVersion = osVersion;
		this.size = size;
		this.channel = channel;
	}

	public AppInfo() {
		super();
	}

	public String getVersion() {
		return version;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public Double getSize() {
		return size;
	}

	public String getChannel() {
		return channel;
	}
	
}
