/*
 * Base class for response entities: parse keeps the raw JSON, runs the base parsing, then reads
 * the data field and passes it to whichever parseData overload, object or array, that subclasses
 * override.
 */
package com.jm.android.selrelor.baselib.request;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进行data解析,给业务类继承使用
 */

public abstract class NetResponse extends BaseJsonData {

    private JSONObject originData;

    @Override
    public void parse(JSONObject response) {
        this.originData = response;

        super.parse(response);
        String datastr = NetParseHelper.getString(response, "data");

        if (!TextUtils.isEmpty(datastr)) {
            // 简单的判断该数据是{} 还是[]
            if (datastr.startsWith("{") && datastr.endsWith("}")) {
                JSONObject dataObj = NetParseHelper.getJSONObject(response, "data");
                // If the typed lookup returns null despite matching brackets, parseData is not
                // called.
                if (dataObj != null) {
                    parseData(dataObj);
                }
            } else if (datastr.startsWith("[") && datastr.endsWith("]")) {
                JSONArray dataArray = NetParseHelper.getJSONArray(response, "data");
                if (dataArray != null) {
                    parseData(dataArray);
                }
            }
        }
    }

    protected void parseData(JSONArray jsonArray) {
    }

    protected void parseData(JSONObject jsonData) {

    }

    /**
     * 返回原始数据
     */
    public JSONObject getOriginData() {
        return originData;
    }
}
