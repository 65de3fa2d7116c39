/*
 * Serializable record of one failed HTTP exchange, whose JSON key names are fixed by the JSONField
 * annotations.
 */
package com.jm.android.selrelor.baselib.owlstatistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HttpErrorEntity implements Serializable{

    /**
     * These names equal the keys OwlNetworkStatistics puts into its JSONObject, so both produce
     * the same shape.
     */
    @JSONField(name = "url")
    public String url;

    @JSONField(name = "stacktrace")
    public String stacktrace;

    @JSONField(name = "requestHeader")
    public String requestHeader;

    @JSONField(name = "postbody")
    public String postbody;

    @JSONField(name = "responsesCode")
    public int responsesCode;

    @JSONField(name = "responsesHeader")
    public String responsesHeader;

    @JSONField(name = "responsesBody")
    public String responsesBody;

    public HttpErrorEntity(String url,String stacktrace,String requestHeader,String postbody,
                       int responsesCode,String responsesHeader,String responsesBody){
        this.url = url;
        this.stacktrace = stacktrace;
        this.requestHeader = requestHeader;
        this.postbody = postbody;
        this.responsesCode = responsesCode;
        this.responsesHeader = responsesHeader;
        this.responsesBody = responsesBody;
    }

    /**
     * Serializes through fastjson into a JSON object such as {"url":...,"responsesCode":500,...}.
     * A null result or any serialization exception yields an empty string, and the exception is
     * printed.
     */
    @Override
    public String toString() {
        String json = "";
        try {
            Object jsonObject = JSON.toJSON(this);
            json = (jsonObject == null) ? "" : jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
