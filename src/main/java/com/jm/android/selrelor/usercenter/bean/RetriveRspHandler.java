/*
 * Parses a response by running the base parse, logging the raw JSON under the tag "test", and then
 * mapping the data field's string into a RetriveRsp with fastjson. The result is read through
 * getHomeIndexResp.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.pojo.RetriveRsp;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

public class RetriveRspHandler extends BaseJsonData {

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        Log.d("test", (object instanceof JSONObject)? NBSJSONObjectInstrumentation.toString(object):object.toString());
        String second = object.optString("data");
        // A missing data field gives an empty string, and a mapping failure is only printed, so
        // homeIndexResp can stay null and callers must check for it.
        try {
            homeIndexResp = JSON.parseObject(second, RetriveRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RetriveRsp homeIndexResp = null;

    public RetriveRsp getHomeIndexResp() {
        return homeIndexResp;
    }

}
