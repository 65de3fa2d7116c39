/*
 * Short type codes carried in frame headers: the heartbeat uses 15, and the notify requests and
 * their results use 1025 through 1030.
 */
package com.selrelor.notify;

public class ProtocolType {
	public static final String VERSION = "1.0.0";
	public static final short HEARTBEAT_TIME = 15;// 心跳包
	public static final short NotifySubscribe = 1025;// 订阅消息
	public static final short NotifySubscribeResult = 1026;// 订阅消息返回
	public static final short NotifyMsgCount = 1027;// 请求消息数量
	public static final short NotifyMsgCountPush = 1028;// 服务器主动推送消息数量
	public static final short NotifyWhichMyServer = 1029;//谁是谁的服务请求
	public static final short NotifyWhichMyServerResult = 1030;//谁是谁的服务返回
}
