/*
 * Records a class name and method name with start and end dates as fastjson-serialized JSON. The
 * constructor caches that JSON in text and derives size from it.
 */
package com.jm.android.watcher.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.utils.DeviceUtils;

import java.io.Serializable;

public class LifecycleWatcherEntity implements Serializable{

	/**
	 * Serialized under the lowercase key classname, unlike the Java field name.
	 */
	@JSONField(name = "classname")
    public String className;
	@JSONField(name = "methodName")
    public String methodName;
	@JSONField(name = "uid")
    public String uid;
	@JSONField(name = "watchID")
    public String watchID;
	@JSONField(name = "type")
    public String type;
	@JSONField(name = "size")
	public Double size;
	@JSONField(name = "startDateString")
    public String startDateString;
	@JSONField(name = "endDateString")
    public String endDateString;

	/**
	 * Kept out of the JSON so the cached text is not serialized into itself.
	 */
	@JSONField(serialize = false)
    public String text;

	public LifecycleWatcherEntity( String className, String methodName, String uid ,  String watchID, String type, String startDateString, String endDateString) {
		super();
		this.className = className;
		this.methodName = methodName;
		this.uid = uid;
		this.watchID = watchID;
		this.type = type;
		this.startDateString = startDateString;
		this.endDateString = endDateString;
		// text is built before size is assigned, so the cached JSON has no size value, which is
		// still null here.
		text = this.toString();
		size = DeviceUtils.calculateSize(this.text);
	}

	@Override
	public String toString() {
		String jsonString = JSON.toJSONString(this);
		return jsonString == null ? "" : jsonString.toString();
	}

}
