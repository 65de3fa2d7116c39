/*
 * Global mutable limits used by MessageList: stored message cap and expiry seconds.
 */
package com.jm.android.jmpush;

public class PushConstants {
	/**
	 * 保存的最大消息条数
	 */
	public static int maxMessageCount = 10;

	/**
	 * 过期多少秒的消息不会再有效，默认24小时
	 */
	public static long expireSeconds = 24 * 60 * 60; // 多久过期
}
