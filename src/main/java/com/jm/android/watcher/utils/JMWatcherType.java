package com.jm.android.watcher.utils;

/**
 * 监控类型
 *
 */
public enum JMWatcherType {
	/**
	 * The strings differ in case, so callers use getValue rather than name().
	 */
	ACTIVITY("activity"),
	FRAGMENT("fragment"),
	CRASHREPORT("CrashReport"),
	NETWORK("NetWork"),
	/** Business messages handed to the watcher (MainPipe.collectBizMsg, customer service). */
	BIZ("biz");
	
	private String name;
	JMWatcherType(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return this.name;
	}
}
