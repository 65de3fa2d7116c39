/*
 * Parses a JSON response by running the BaseJsonData parsing and logging the JSON. It then reads
 * the data key as a string and binds it to a HomeIndexResp with fastjson.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.pojo.HomeIndexResp;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class HomeIndexHandler extends BaseJsonData {
    private HomeIndexResp homeIndexResp = null;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        Log.d("test", json instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json.toString());
        String data = json.optString("data");
        try {
            homeIndexResp = JSON.parseObject(data, HomeIndexResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public HomeIndexResp getHomeIndexResp() {
        return homeIndexResp;
    }
}
