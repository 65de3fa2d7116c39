/*
 * Parses a praise-detail response: it logs the whole response, copies code, message and error,
 * then reads the report fields from "data" when that object is present.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * NBSInstrumented marks the class for the networkbench agent, whose helper produces the log text
 * below.
 */
@NBSInstrumented
public class PraiseDetailsHandler extends BaseJsonData  implements JsonParser{
    public String code;
    public String message;
    public String error;
    private JSONObject dataObj;
    public String report_id;
    public String nickname;
    public String product_short_name;
    public String rating;
    public String title;
    public String content;
    public String is_valuable;

    @Override
    public void parse(JSONArray array) {

    }

    @Override
    public void parse(JSONObject object) {

        // The full response is logged under the tag "aa" on every call, before any field is read.
        LogManager.getInstance().logInfo("aa", object instanceof JSONObject?NBSJSONObjectInstrumentation.toString(object):object.toString());

        // code is kept as a string, unlike the int result codes in the other handlers.
        code = object.optString("code");
        message = object.optString("message");
        message = "null".equals(message) ? "" : message;
        error = object.optString("error");
        // A response without "data" leaves the detail fields unset and
        // keeps code, message and error for the caller.
        dataObj = object.optJSONObject("data");
        if (dataObj == null) {
            return;
        }
        // Each field comes from optString, so keys missing from "data" read as "".
        report_id = dataObj.optString("report_id");
        nickname = dataObj.optString("nickname");
        product_short_name = dataObj.optString("product_short_name");
        rating = dataObj.optString("rating");
        title = dataObj.optString("title");
        content = dataObj.optString("content");
        is_valuable = dataObj.optString("is_valuable");
    }
}
