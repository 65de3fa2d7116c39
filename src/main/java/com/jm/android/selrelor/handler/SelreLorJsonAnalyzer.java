/*
 * Base parser for responses whose result is the string "1" on success and whose data is an array.
 * parse logs the whole object and records message, error and result. On success it stores the data
 * array and calls analysisData, which subclasses can override to read mDataArray; the base version
 * only warns when the array is missing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析服务器返回的数据封装类。
 */

@NBSInstrumented
public class SelreLorJsonAnalyzer extends BaseJsonData implements JsonParser {

    public static final String JSONDATA_SUCC = "1";

    public static final String JSONKEY_MESSAGE = "message";

    public static final String JSONKEY_RESULT = "result";

    public static final String JSONKEY_ERROR = "error";

    public static final String TAG = "SelreLorJsonAnalyzer";

    public String result = "";

    public String message = "";

    public String error = "";

    protected JSONArray mDataArray = null;

    @Override
    public void parse(JSONArray paramJsonArray) {

    }

    @Override
    public void parse(JSONObject paramJSONObject) {
        // A null input only logs a warning; result, message and error keep their empty defaults or
        // earlier values.
        if (null == paramJSONObject) {
            LogManager.getInstance().logWarn(TAG, "parse error,JSONObject is null!");
        } else {
            // Any exception is printed and swallowed, so fields set before it keep their new
            // values.
            try {
                LogManager.getInstance().logInfo(TAG,  NBSJSONObjectInstrumentation.toString(paramJSONObject));
                message = paramJSONObject.optString(JSONKEY_MESSAGE);

                if ("null".equals(message)) {
                    message = "";
                }

                error = paramJSONObject.optString(JSONKEY_ERROR);
                result = paramJSONObject.optString(JSONKEY_RESULT);
                LogManager.getInstance().logInfo(TAG, "result="+result);
                if (!JSONDATA_SUCC.equals(result)) {

                    LogManager.getInstance().logInfo(TAG, "result fail:result="+result);

                } else {
                    // A data value that is an object rather than an array leaves mDataArray null.
                    this.mDataArray = paramJSONObject.optJSONArray("data");
                    analysisData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 解析数据。
     *
     */
    protected void analysisData() {

        if (!JSONDATA_SUCC.equals(result) || null == mDataArray) {

            LogManager.getInstance().logWarn(TAG, "result != 1 or mDataJsonObj is null!");

        }
    }

    public String getErrorInfo() {

        return error;
    }


    public String getMessageInfo() {
        return message;
    }

    public String getResultInfo() {
        return result;
    }

    public JSONArray getJsonData() {
        return mDataArray;
    }

    /**
     * True only when result is exactly "1"; a numeric 1 in the JSON also reads as "1" through
     * optString.
     */
    public boolean isJsonSucc() {
        return JSONDATA_SUCC.equals(result);
    }
}
