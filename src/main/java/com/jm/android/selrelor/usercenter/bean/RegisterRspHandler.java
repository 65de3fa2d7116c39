/*
 * Turns an API reply into a RegisterRsp. After the base parse, it logs the raw JSON, reads the
 * "data" member as a string and binds it with fastjson, and getRegisterRsp returns the result.
 */
package com.jm.android.selrelor.usercenter.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.data.ApiData;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RegisterRspHandler extends ApiData {


    /**
     * Null until a parse succeeds.
     */
    private RegisterRsp registerRsp = null;

    @Override
    public void parse(JSONObject dataJson) {

        super.parse(dataJson);
        Log.d("test", dataJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(dataJson) : dataJson.toString());

        String jsonStr = dataJson.optString("data");

        // A binding failure is only printed, so getRegisterRsp keeps returning the earlier value,
        // or null if no parse has succeeded.
        try {
            registerRsp = JSON.parseObject(jsonStr, RegisterRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public RegisterRsp getRegisterRsp() {
        return registerRsp;
    }
}
