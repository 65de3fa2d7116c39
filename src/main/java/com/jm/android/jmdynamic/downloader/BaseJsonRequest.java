/*
 * Turns a Volley network response into a JSONObject result. The body is decoded with the charset
 * named in the response headers (UTF-8 if none), parsed as JSON, handed to an ApiResponse2 parser,
 * and returned as a success carrying cache headers taken from the response. A parser can be set
 * through setParser before the response arrives; otherwise parseJsonObject installs an empty
 * default one.
 */
package com.jm.android.jmdynamic.downloader;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jm.android.jmconnection.request.BaseRequest;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.logging.JmLog;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseJsonRequest extends BaseRequest<JSONObject> implements ParseTarget {


    /**
     * Shared by setParser and parseJsonObject; null here means the first parse will create and
     * keep a default instance.
     */
    public ApiResponse2 parser = null;

    public BaseJsonRequest(int method, String url, String request, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, request, listener, errorListener);
    }

    public BaseJsonRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    public void setParser(ApiResponse2 parser) {
        this.parser = parser;
    }

    public Response<JSONObject> buildResponse2(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject jsonObject = new JSONObject(jsonString);
            parseJsonObject(response, jsonObject);
            return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from decoding, JSON parsing or the parser's parse call lands here, so
            // the listener gets a ParseError instead of a partial result.
            return Response.error(new ParseError(response));
        }
    }

    public void parseJsonObject(NetworkResponse response, JSONObject jsonObject) {
        JmLog.debug("parserJsonObject called: ThreadName:[ " + Thread.currentThread().getName() + "] parserJsonObject");
        // The default is stored in the field, so later parses on this request reuse it.
        if (parser == null) {
            parser = new ApiResponse2() {
            };
        }
        parser.parse(jsonObject);
    }
}
