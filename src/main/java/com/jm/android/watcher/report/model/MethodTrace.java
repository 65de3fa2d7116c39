/*
 * Method-call trace payload: the constructor stores class, method, user, watch id, type and start
 * and end strings, then caches its fastjson serialization in json and a size computed from that
 * text.
 */
package com.jm.android.watcher.report.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.util.SystemInfo;

import java.io.Serializable;

public class MethodTrace implements Serializable{
	@JSONField(name="startDateString")
	public String startDate;

	@JSONField(name="watchID")
	public String watchId;
	
	@JSONField(name="size")
	public Double size;
	
	@JSONField(serialize=false)
	public String json;

	@JSONField(name="classname")
	public String className;

	@JSONField(name="methodName")
	public String methodName;

	@JSONField(name="type")
	public String reportType;

	@JSONField(name="uid")
	public String userId;

	public MethodTrace(String className, String methodName, String userId, String watchId, String type , String startDateString,
			String endDateString) {
		this.className = className;
		this.methodName = methodName;
		this.userId = userId;
		this.watchId = watchId;
		this.reportType = type;
		this.startDate = startDateString;
		this.endDate = endDateString;

		// Runs after every field but size is set; size is still null here, so fastjson's default
		// of omitting nulls leaves it out of the cached JSON.
		json = toString();
		size = SystemInfo.sizeInKb(json);
	}

	@Override
	public String toString() {
		String json = JSON.toJSONString(this);
		return json == null ? "" : json.toString();
	}

	/**
	 * Declared last but assigned in the constructor before serialization, so it appears in the
	 * cached JSON as endDateString.
	 */
	@JSONField(name="endDateString")
	public String endDate;
}
