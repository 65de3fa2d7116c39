/*
 * Callback contract for push events, each delivered with a Context: registration with a push type
 * and id, notifications and their clicks with title, summary, param and extras, and JSON messages.
 */
package com.jm.android.jmpush;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PushListener {

	public void onRegistered(Context context, int pushType, String regId);

	/**
	 * 通知回调
	 */
	public void onNotification(Context context, int type, String title,
			String summary, String param, Map extra);

	/**
	 * 消息推送回调
	 */
	public void onMessage(Context context, int pushType, JSONObject message,
			Map extra);

	/**
	 * 通知点击回调
	 */
	public void onClick(Context context, int type, String title,
			String summary, String param, Map extra);
}
