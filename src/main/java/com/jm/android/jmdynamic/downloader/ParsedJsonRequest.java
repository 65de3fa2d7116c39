/*
 * Turns a network response into a JSONObject and also parses it into an entity. parseResponse
 * decodes the body, builds the JSONObject, hands it to parseJsonObject, and wraps it as a Volley
 * success with cache headers; any exception along the way becomes a ParseError. parseJsonObject
 * parses into the entity given by setEntity and creates a default one if none was set, so
 * setEntity should be called before the response arrives.
 */
package com.jm.android.jmdynamic.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.jumeisdk.logging.JmLog;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON request whose response body is also parsed into the attached entity.
 */
@NBSInstrumented
public abstract class ParsedJsonRequest extends JMJsonRequest<JSONObject> implements EntityListener {

    /**
     * Set through setEntity before the request is sent; when left null, parseJsonObject creates an
     * empty BaseJsonData.
     */
    public BaseJsonData entity = null;

    public ParsedJsonRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public ParsedJsonRequest(int method, String url, Map<String, String> params,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    /**
     * Overrides must call super so that the entity is stored for parseJsonObject.
     */
    @CallSuper
    @Override
    public void setEntity(BaseJsonData jsonEntityBase) {
        this.entity = jsonEntityBase;
    }

    @NonNull
    public Response<JSONObject> parseResponse(NetworkResponse response) {
        Response<JSONObject> result;
        try {
            // The charset comes from the Content-Type header, and utf-8 is used when the header
            // names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            // Parsing into the entity runs before the success is built, so an exception from
            // entity.parse turns the whole response into an error.
            parseJsonObject(response, jsonObject);
            result = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(response));
        }
        return result;
    }


    public void parseJsonObject(NetworkResponse response, JSONObject jsonObject) {

        JmLog.debug("parserJsonObject called: " + "ThreadName:[ " + Thread.currentThread().getName() + "] parserJsonObject");
        // The default entity is stored in the field, so later calls reuse it.
        if (entity == null) {
            entity = new BaseJsonData() {
            };
        }
        entity.parse(jsonObject);
    }
}
