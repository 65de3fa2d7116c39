/*
 * Sends file requests (token query, upload, delete, existence check and task status) to the jmvd
 * host. Most calls go through sendRequest, which builds a GET ApiBuilder request and runs it with
 * execute(true). sendFileQuery uses the same builder but runs it with signRequest.
 * uploadWithContent alone uses the legacy HttpRequest/RequestParam path, dispatched by
 * ApiTaskUtils, so it can carry a JSON body. The JMVDFileHandler parses each reply, and the
 * RspRequestListener receives the callbacks.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.JMVDFileHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jmav.social.RspRequestListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class JmvdFileApi {

    /**
     * The caller's map goes to the "token" endpoint unchanged, and the request is sent with
     * signRequest rather than the execute(true) used by sendRequest.
     */
    public static void sendFileQuery(Context context, RspRequestListener listener, JMVDFileHandler h, Map<String, String> params) {
        new ApiBuilder(ServerUrls.jmvdDefaultUrl2, "token").setParams(params)
                .setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(h)
                .setListener(listener)
                .build().signRequest();
    }

    /**
     * The id passed as uid is sent as the "token" query field of a GET to "upload".
     */
    public static void uploadWithToken(Context context, RspRequestListener listener, JMVDFileHandler h, String uid) {
        String url = "upload";
        Map<String, String> params = new HashMap<>();
        params.put("token", uid);
        sendRequest(listener, h, url, params);
    }

    /**
     * This method changes the caller's map: after it returns, params holds only "configfile". For
     * example, {a:"1", b:"2"} becomes {configfile:"{\"a\":\"1\",\"b\":\"2\"}"}, with key order
     * following the HashMap.
     */
    public static void uploadWithContent(Context context, RspRequestListener listener, JMVDFileHandler h, Map<String, String> params, String body) {
        String url = "upload";
        JSONObject jsonObject = new JSONObject();
        // A null key makes JSONObject.put throw a JSONException, and the loop stops there, so
        // later entries are dropped from the config. A null value removes that key instead of
        // storing it.
        try {
            for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
                jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The original entries are replaced by a single JSON-encoded "configfile" entry
        params.clear();
        params.put("configfile", NBSJSONObjectInstrumentation.toString(jsonObject));

        // Unlike the other calls, this one builds a legacy HttpRequest, passing the literal mode
        // 2, so that the raw body can be attached with setJsonString.
        RequestParam requestParam = new HttpRequest(context, ServerUrls.jmvdDefaultUrl2, url, params, 2);
        requestParam.setJsonString(body);
        requestParam.setDefaultJsonData(h);
        requestParam.SetListener(listener);
        ApiTaskUtils.dispatchTask(context, requestParam);
    }

    /**
     * The ids are sent as one JSON array string, for example ["a","b"] becomes ids=["a","b"]. A
     * null array throws a NullPointerException in the loop, and an empty array sends [].
     */
    public static void deleteFiles(Context context, RspRequestListener listener, JMVDFileHandler h, String[] ids) {
        String url = "del";
        JSONArray jsonArray = new JSONArray();
        for (String s : ids) {
            jsonArray.put(s);
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", NBSJSONArrayInstrumentation.toString(jsonArray));
        sendRequest(listener, h, url, params);
    }

    /**
     * Builds the ids field the same way as deleteFiles but sends it to "exist".
     */
    public static void checkFilesExist(Context context, RspRequestListener listener, JMVDFileHandler h, String[] ids) {
        String url = "exist";
        JSONArray jsonArray = new JSONArray();
        for (String s : ids) {
            jsonArray.put(s);
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", NBSJSONArrayInstrumentation.toString(jsonArray));
        sendRequest(listener, h, url, params);
    }

    /**
     * Every request routed through here is a GET to the jmvd host and is started with
     * execute(true), not signRequest.
     */
    private static void sendRequest(RspRequestListener listener, JMVDFileHandler h, String url, Map<String, String> params) {
        new ApiBuilder(ServerUrls.jmvdDefaultUrl2, url)
                .setParams(params)
                .setNetResponse(h)
                .setMethodType(ApiTool.MethodType.GET)
                .setListener(listener)
                .build().execute(true);
    }

    /**
     * Sends the task id as "taskId" to "trfstatus".
     */
    public static void queryTaskStatus(Context context, RspRequestListener listener, JMVDFileHandler h, String taskId) {
        String url = "trfstatus";
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        sendRequest(listener, h, url, params);
    }
}
