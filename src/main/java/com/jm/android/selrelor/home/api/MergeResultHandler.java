/*
 * Collects the static and dynamic configuration results on the wrapper's worker looper and, once
 * both have reported, merges them into one JSON object for the owner's parser. Each side sets its
 * done flag on any outcome but keeps its JSON only on a success with a String payload, so a
 * failing side still lets the round finish. The static object is kept, and every key of the
 * dynamic "data" object is copied over the static "data" object. The result is parsed here, and
 * only a success or fail code is posted to the owner's resultHandler.
 */
package com.jm.android.selrelor.home.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.jm.android.jumeisdk.SelrelorLogManager;

@NBSInstrumented
class MergeResultHandler extends Handler {
    /**
     * These flags and strings are touched only from handleMessage and the methods it calls, which
     * run on the looper passed to the constructor.
     */
    private boolean staticDone = false;
    private boolean dynamicDone = false;
    private String staticJson = null;
    private String dynamicJson = null;
    final DynamicApiWrapper owner;

    MergeResultHandler(final DynamicApiWrapper owner, final Looper looper) {
        super(looper);
        this.owner = owner;
    }

    /**
     * Codes 1 to 3 come from StaticApiCallback and 4 to 6 from DynamicApiCallback. Codes 7 to 9
     * are the ones DynamicResultHandler switches on.
     */
    public static final int MSG_STATIC_SUCCESS = 1;
    public static final int MSG_STATIC_FAIL = 2;
    public static final int MSG_STATIC_ERROR = 3;

    public static final int MSG_DYNAMIC_SUCCESS = 4;
    public static final int MSG_DYNAMIC_FAIL = 5;
    public static final int MSG_DYNAMIC_ERROR = 6;

    public static final  int MSG_MERGE_SUCCESS = 7;
    public static final int MSG_MERGE_FAIL = 8;
    public static final int MSG_MERGE_ERROR = 9;

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_STATIC_SUCCESS:
                staticDone = true;
                // A success with a null or non-String payload still counts as done but leaves
                // staticJson null, and mergeJson then returns null, so the round reports fail.
                if (msg.obj != null && msg.obj instanceof String) {
                    staticJson = (String) msg.obj;
                }
                mergeIfReady();
                break;
            case MSG_STATIC_FAIL:
            case MSG_STATIC_ERROR:
                // error and fail are treated the same.
                staticDone = true;
                mergeIfReady();
                break;
            case MSG_DYNAMIC_SUCCESS:
                dynamicDone = true;
                // Without a String payload, dynamicJson stays null and the static JSON is used
                // alone.
                if (msg.obj != null && msg.obj instanceof String) {
                    dynamicJson = (String) msg.obj;
                }
                mergeIfReady();
                break;
            case MSG_DYNAMIC_FAIL:
            case MSG_DYNAMIC_ERROR:
                dynamicDone = true;
                mergeIfReady();
                break;
        }
    }

    /**
     * Runs only after both sides have reported, whatever the outcome. Parsing happens on this
     * worker thread, and only the result code is posted to resultHandler. The flags and JSON are
     * reset after each merge, so the next round waits for both sides again.
     */
    private void mergeIfReady() {
        if (staticDone && dynamicDone) {
            // static和dynamic接口访问完成,将两个接口返回的结果合并到静态中
            // 然后处理得到的再统一处理

            SelrelorLogManager.getInstance().info("DynamicApiWrapper","static和dynamic接口访问完成");

            // The merge must come before the reset below, because mergeJson reads staticJson and
            // dynamicJson.
            JSONObject mergedObject = mergeJson();
            staticDone = false;
            dynamicDone = false;
            staticJson = null;
            dynamicJson = null;
            if (mergedObject != null) {
                SelrelorLogManager.getInstance().info("DynamicApiWrapper", "parse merged dynamic result start,mergedJsonStr="+mergedObject.toString());
                if (owner.parser != null) {
                    owner.parser.parse(mergedObject);
                }
                SelrelorLogManager.getInstance().info("DynamicApiWrapper", "parse merged dynamic result end");

                if (owner.resultHandler != null) {
                    Message message = owner.resultHandler.obtainMessage(MSG_MERGE_SUCCESS);
                    message.sendToTarget();
                }

            } else {
                if (owner.resultHandler != null) {
                    Message message = owner.resultHandler.obtainMessage(MSG_MERGE_FAIL);
                    message.sendToTarget();
                }
            }
        }
    }

    /**
     * Merges the static json and dynamic json. Currently, simply merge them. (with same key candidates replaced)
     * @return merged json. (<code>JSONObject</code>)
     */
    private JSONObject mergeJson() {
        // Static JSON is required: if it is empty the result is null, and the round reports fail
        // even when the dynamic side succeeded.
        if (!TextUtils.isEmpty(staticJson)) {
            if (!TextUtils.isEmpty(dynamicJson)) {
                JSONObject dstObj = null, srcObj = null;

                try {
                    dstObj = NBSJSONObjectInstrumentation.init(staticJson);
                    srcObj = NBSJSONObjectInstrumentation.init(dynamicJson);
                    if (srcObj == null || dstObj == null) {
                        return dstObj;
                    }

                    // Worked case: static data {a:1,b:2} and dynamic data {b:3,c:4} give
                    // {a:1,b:3,c:4}. The dynamic side wins on shared keys, and top-level fields
                    // outside data come only from the static object. If either side lacks a data
                    // object, the static object is returned unmerged.
                    JSONObject dstData = dstObj.optJSONObject("data");
                    JSONObject srcData = srcObj.optJSONObject("data");
                    if (srcData != null && dstData != null) {
                        Iterator<String> keyIt = srcData.keys();
                        if (keyIt != null) {
                            while (keyIt.hasNext()) {
                                String key = keyIt.next();
                                dstData.put(key, srcData.get(key));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException here returns null for the whole merge, so the round reports
                    // fail.
                    e.printStackTrace();
                    return null;
                }

                return dstObj;
            } else {

                try {
                    JSONObject result = NBSJSONObjectInstrumentation.init(staticJson);

                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
