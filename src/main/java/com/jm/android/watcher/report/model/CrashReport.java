/*
 * Crash report payload serialized to JSON with fastjson under the names given in the JSONField
 * annotations. The constructor fills every field, then caches the JSON text in json and derives
 * size from it through SystemInfo.sizeInKb.
 */
package com.jm.android.watcher.report.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.util.SystemInfo;

import java.io.Serializable;

public class CrashReport implements Serializable{
	
	public CrashReport(String watchId, String userId, String type , String crashName, String crashReason, String crashStacks,
					   String startDateString, String endDateString) {
		this.watchId = watchId;
		this.userId = userId;
		this.reportType = type;
		this.crashName = crashName;
		this.crashReason = crashReason;
		this.crashStacks = crashStacks;
		this.startDate = startDateString;
		this.endDate = endDateString;

		// size is still null here, and fastjson skips null fields by default, so the cached JSON
		// has no size entry; json itself is kept out by serialize=false.
		json = toString();
		size = SystemInfo.sizeInKb(json);
	}

	@Override
	public String toString() {
		String json = JSON.toJSONString(this);
		// Turns a null serializer result into an empty string, so json and sizeInKb get text
		// instead of null.
		return json == null ? "" : json.toString();
	}
	
	@JSONField(serialize=false)
	public String json;
	
	@JSONField(name="watchID")
	public String watchId;
	
	@JSONField(name="size")
	public Double size;
	
	@JSONField(name="startDateString")
	public String startDate;
	
	@JSONField(name="endDateString")
	public String endDate;

	@JSONField(name="crashName")
	public String crashName;

	@JSONField(name="crashReason")
	public String crashReason;

	@JSONField(name="crashStacks")
	public String crashStacks;

	@JSONField(name="type")
	public String reportType;

	@JSONField(name="uid")
	public String userId;

}
