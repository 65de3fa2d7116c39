/*
 * Fetches the common counters configuration with a signed GET to /Counters/Common and converts the
 * reply's data object into a CountersCommon stored in the public common field.
 */
package com.selrelor.list.shoppe.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.CountersCommon;

import java.util.Map;

import org.json.JSONObject;

public class CountersCommonHandler extends BaseJsonData {
    public CountersCommon common;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // If data is absent or not a JSON object, common keeps its previous value; a fastjson
        // failure is printed and also leaves it unchanged.
        if (data != null) {
            try {
                common = JSON.parseObject(data.toString(), CountersCommon.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void request(Map<String, String> params, ApiRequest.ApiWithParamListener paramListener) {
        // params is passed through as given; unlike the Nav handlers, no fixed keys are added
        // here.
        new ApiBuilder(ServerUrls.apiDefaultUrl, "/Counters/Common").setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(this)
                .setParams(params)
                .setParamListener(paramListener)
                .build()
                .signRequest();
    }

}
