/*
 * Holds one cached parsed JSON object together with the time it was wrapped, which JsonDataCache
 * uses to judge its age.
 */
package com.jm.android.jumeisdk.request;

import java.util.Calendar;
import java.util.Date;

public class CacheEntry {
	private Date createdTime = Calendar.getInstance().getTime(); // 创建时间
	private JsonParser data; // 缓存的数据

	public CacheEntry(JsonParser data) {
		this.data = data;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public JsonParser getData() {
		return data;
	}
}
