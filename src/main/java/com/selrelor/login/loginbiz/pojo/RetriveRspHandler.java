/*
 * After the base parse, reads the "data" value as a string and has fastjson build a RetriveRsp
 * from it. getHomeIndexResp returns that object, which is null before parse or after parsing
 * throws.
 */
package com.selrelor.login.loginbiz.pojo;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class RetriveRspHandler extends BaseJsonData {
    private RetriveRsp homeIndexResp = null;

    @Override
    public void parse(JSONObject rspObj) {
        super.parse(rspObj);
        // rspObj must be non-null, as toString is called on it before any check.
        Log.d("test", rspObj.toString());
        String jsonStr = rspObj.optString("data");
        try {
            homeIndexResp = JSON.parseObject(jsonStr, RetriveRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RetriveRsp getHomeIndexResp() {
        return homeIndexResp;
    }
}
