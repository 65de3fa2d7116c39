/*
 * Carries an event id, label, one param/value pair and a map of extra string pairs, and is
 * Serializable so it can travel inside ShareData and WxShareInfo.
 */
package com.selrelor.share.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DefaultEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, String> mAdditionalMap = new HashMap<String, String>();

	public String event_id = "";
	public String event_label = "";
	public String param = "";
	public String paramValue = "";

	/**
	 * Skips the pair when the key or value is null or empty; a repeated key replaces the earlier
	 * value.
	 */
	public void addMapKV(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			mAdditionalMap.put(key, value);
		}
	}

	/**
	 * Returns the live map, so changes made by callers show up in this event.
	 */
	public Map<String, String> getAdditionalMap() {
		return mAdditionalMap;
	}
}
