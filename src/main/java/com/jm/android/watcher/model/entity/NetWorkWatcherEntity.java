/*
 * Describes one network request and its response as a fastjson-serialized record. The constructor
 * copies the plain fields and handles the four Object-typed payload arguments. Each becomes a
 * parsed JSON object when JsonChecker accepts it and otherwise keeps its raw string. The
 * constructor then serializes the whole entity into text and derives size from it.
 * requestCachePolicy, requestTimeoutInterval and the response length, MIME type, filename and
 * encoding fields are not set by the constructor and stay null unless assigned afterwards.
 */
package com.jm.android.watcher.model.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.watcher.utils.DeviceUtils;
import com.jm.android.watcher.util.JsonChecker;

import java.io.Serializable;

public class NetWorkWatcherEntity implements Serializable {

    @JSONField(name = "watchID")
    public String watchID;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "type")
    public String type;
    /**
     * Primitive double, so it defaults to 0 rather than null and is always written to the JSON,
     * unlike the Double size of the other entities.
     */
    @JSONField(name = "size")
    public double size;
    @JSONField(name = "requestURLString")
    public String requestURLString;
    @JSONField(name = "requestIPURLString")
    public String requestIPURLString;
    @JSONField(name = "startDateString")
    public String startDateString;
    @JSONField(name = "endDateString")
    public String endDateString;
    @JSONField(name = "netWorkType")
    public String netWorkType;
    @JSONField(name = "requestHTTPMethod")
    public String requestHTTPMethod;
    /**
     * Holds either a parsed JSON object or the original string, depending on whether the
     * constructor recognized the argument as JSON.
     */
    @JSONField(name = "receiveJSONData")
    public Object receiveJSONData;
    @JSONField(name = "responseStatusCode")
    public String responseStatusCode;
    @JSONField(name = "requestHTTPBody")
    public Object requestHTTPBody;
    @JSONField(name = "requestAllHTTPHeaderFields")
    public Object requestAllHTTPHeaderFields;
    @JSONField(name = "requestCachePolicy")
    public String requestCachePolicy;
    @JSONField(name = "requestTimeoutInterval")
    public String requestTimeoutInterval;
    /**
     * Excluded in both directions, so parsing this JSON back never fills text either.
     */
    @JSONField(deserialize = false, serialize = false)
    public String text;
    @JSONField(name = "responseExpectedContentLength")
    public String responseExpectedContentLength;
    @JSONField(name = "responseMIMEType")
    public String responseMIMEType;
    @JSONField(name = "responseSuggestedFilename")
    public String responseSuggestedFilename;
    @JSONField(name = "responseTextEncodingName")
    public String responseTextEncodingName;
    @JSONField(name = "responseAllHeaderFields")
    public Object responseAllHeaderFields;

    public NetWorkWatcherEntity(String watchID, String uid, String type, String requestURLString, String requestIPURLString,
                                String startDateString, String endDateString, String netWorkType, String requestHTTPMethod,
                                String requestAllHTTPHeaderFields, String requestHTTPBody,
                                String responseStatusCode, String responseAllHeaderFields,
                                String receiveJSONData) {
        super();
        this.watchID = watchID;
        this.uid = uid;
        this.type = type;
        this.requestURLString = requestURLString;
        this.requestIPURLString = requestIPURLString;
        this.startDateString = startDateString;
        this.endDateString = endDateString;
        this.netWorkType = netWorkType;
        this.requestHTTPMethod = requestHTTPMethod;
        // JSON payloads are stored as objects so they serialize nested rather than as escaped strings
        if(JsonChecker.isJson(receiveJSONData)) {
        	// Example: if JsonChecker accepts the string {"code":0}, it becomes an object and
        	// serializes nested. A rejected string such as ok is kept and serializes as a quoted
        	// string.
        	this.receiveJSONData = JSON.parseObject(receiveJSONData);
        }else {
        	this.receiveJSONData = receiveJSONData;
        }
        this.responseStatusCode = responseStatusCode;
        if(JsonChecker.isJson(requestHTTPBody)) {
        	this.requestHTTPBody = JSON.parseObject(requestHTTPBody);
        }else {
        	this.requestHTTPBody = requestHTTPBody;
        }
        if(JsonChecker.isJson(requestAllHTTPHeaderFields)) {
        	this.requestAllHTTPHeaderFields = JSON.parseObject(requestAllHTTPHeaderFields);
        }else {
        	this.requestAllHTTPHeaderFields = requestAllHTTPHeaderFields;
        }
        if(JsonChecker.isJson(responseAllHeaderFields)) {
        	this.responseAllHeaderFields = JSON.parseObject(responseAllHeaderFields);
        }else {
        	this.responseAllHeaderFields = responseAllHeaderFields;
        }
        // size is still 0 here, so text records size as 0, and size is then derived from that
        // text.
        text = this.toString();
        size = DeviceUtils.calculateSize(this.text);
    }

    @Override
    public String toString() {
        String jsonString = JSON.toJSONString(this);
        return jsonString == null ? "" : jsonString.toString();
    }

}
