/*
 * Network request and response payload for reporting. Plain fields are copied straight in. The
 * response data, request body and both header sets are parsed into JSON objects when
 * JsonChecker.isJson accepts them, so the serialized output nests them as objects instead of
 * escaped strings. Once all fields are set, the constructor serializes the object with fastjson,
 * keeps the text in json and derives size from it.
 */
package com.jm.android.watcher.report.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.util.JsonChecker;
import com.jm.android.watcher.util.SystemInfo;

import java.io.Serializable;

public class NetworkTrace implements Serializable{
	public NetworkTrace(String watchId, String userId, String type, String requestURLString,
						String requestIPURLString, String startDateString, String endDateString, String netWorkType,
						String requestHTTPMethod, String requestAllHTTPHeaderFields, String requestHTTPBody,
						String responseStatusCode, String responseAllHeaderFields, String receiveJSONData) {
		this.watchId = watchId;
		this.userId = userId;
		this.reportType = type;
		this.requestUrl = requestURLString;
		this.requestIpUrl = requestIPURLString;
		this.startDate = startDateString;
		this.endDate = endDateString;
		this.networkType = netWorkType;
		this.requestMethod = requestHTTPMethod;

		// Example: a response of {"code":0} becomes a JSONObject and serializes as a nested
		// object; plain text or anything isJson rejects is kept as the original string.
		if (JsonChecker.isJson(receiveJSONData)) {
			this.receiveData = JSON.parseObject(receiveJSONData);
		} else {
			this.receiveData = receiveJSONData;
		}

		this.statusCode = responseStatusCode;

		if (JsonChecker.isJson(requestHTTPBody)) {
			this.requestBody = JSON.parseObject(requestHTTPBody);
		} else {
			this.requestBody = requestHTTPBody;
		}

		if (JsonChecker.isJson(requestAllHTTPHeaderFields)) {
			this.requestHeaders = JSON.parseObject(requestAllHTTPHeaderFields);
		} else {
			this.requestHeaders = requestAllHTTPHeaderFields;
		}

		if (JsonChecker.isJson(responseAllHeaderFields)) {
			this.responseHeaders = JSON.parseObject(responseAllHeaderFields);
		} else {
			this.responseHeaders = responseAllHeaderFields;
		}

		// size is a primitive double, so it is still zero here and is written into the cached JSON
		// as that value instead of being omitted.
		json = toString();
		size = SystemInfo.sizeInKb(json);
	}

	@Override
	public String toString() {
		String json = JSON.toJSONString(this);
		return json == null ? "" : json.toString();
	}
	
	@JSONField(name="watchID")
	public String watchId;
	
	/**
	 * Primitive, unlike the Double used in the other report models, so it defaults to zero instead
	 * of null.
	 */
	@JSONField(name="size")
	public double size;
	
	/**
	 * Kept out of both serialization and deserialization, so the cached text never nests inside
	 * itself.
	 */
	@JSONField(deserialize=false, serialize=false)
	public String json;

	@JSONField(name="requestURLString")
	public String requestUrl;

	@JSONField(name="requestIPURLString")
	public String requestIpUrl;

	@JSONField(name="startDateString")
	public String startDate;

	@JSONField(name="endDateString")
	public String endDate;

	@JSONField(name="netWorkType")
	public String networkType;

	@JSONField(name="requestHTTPMethod")
	public String requestMethod;

	/**
	 * Object-typed, like the body and header fields below: it holds either a parsed JSONObject or
	 * the raw string, whichever the constructor chose.
	 */
	@JSONField(name="receiveJSONData")
	public Object receiveData;

	@JSONField(name="responseStatusCode")
	public String statusCode;

	@JSONField(name="requestHTTPBody")
	public Object requestBody;

	@JSONField(name="requestAllHTTPHeaderFields")
	public Object requestHeaders;

	@JSONField(name="responseAllHeaderFields")
	public Object responseHeaders;

	@JSONField(name="type")
	public String reportType;

	@JSONField(name="uid")
	public String userId;
}
