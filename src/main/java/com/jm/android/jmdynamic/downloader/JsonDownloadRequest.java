/*
 * Volley JSON request that carries a BaseJsonData entity and can turn a raw network response into
 * a JSONObject while also feeding that object to the entity. parseNetworkResponse2 decodes and
 * parses the body, calls parseJsonObject, and wraps the result with cache headers.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.jumeisdk.logging.JmLog;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.Map;

import org.json.JSONObject;

public abstract class JsonDownloadRequest extends JMJsonRequest<JSONObject> implements JsonEntityConsumer{

    public BaseJsonData jsonEntity = null;


    public JsonDownloadRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        super(method,url,requestBody,listener,errorListener);
    }


    public JsonDownloadRequest(int method, String url, Map<String, String> requestMap, Response.Listener<JSONObject> listener,Response.ErrorListener errorListener){
        super(method,url,requestMap,listener,errorListener);
    }

    @Override
    public void setJsonEntity(BaseJsonData jsonEntityBase) {
        jsonEntity = jsonEntityBase;
    }

    /**
     * Uses the charset from the response headers, defaulting to utf-8; any decoding, JSON or
     * entity-parse exception becomes a ParseError.
     */
    public Response<JSONObject> parseNetworkResponse2(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject object = new JSONObject(jsonString);

            parseJsonObject(response,object);

            result = Response.success(object,HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(response));
        }
        return result;
    }

    /**
     * Creates an empty anonymous BaseJsonData when none was set, so parse always has a target; it
     * runs on whatever thread calls it, and that thread's name is logged.
     */
    public void parseJsonObject(NetworkResponse response,JSONObject object) {
        JmLog.debug("parserJsonObject called: ThreadName:[ " + Thread.currentThread().getName() + "] parserJsonObject");

        if (this.jsonEntity == null){
            this.jsonEntity = new BaseJsonData(){};
        }

        this.jsonEntity.parse(object);
    }

}
