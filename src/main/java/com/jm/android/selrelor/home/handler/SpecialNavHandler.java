/*
 * Requests "/Nav/Top" with GET and registers itself as the response handler. When the response
 * arrives, parse reads data.cards.set_nav into navTop through fastjson. The request copies the
 * caller's parameters, so the map passed in is not modified.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.bean.SpecialNavBean;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpecialNavHandler extends BaseJsonData {

    private static final String BASE_URL = "/Nav/Top";

    public SpecialNavBean navTop;

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        try {
            // If "data" or "cards" is missing, the next optJSONObject call throws
            // NullPointerException. The catch prints it, and navTop keeps its earlier value, which
            // is null on a fresh instance. A missing "set_nav" gives a null dataObj and is
            // skipped.
            JSONObject dataObj = data.optJSONObject("data").optJSONObject("cards").optJSONObject("set_nav");
            if (dataObj != null) {
                navTop = JSON.parseObject(dataObj.toString(), SpecialNavBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void request(Map<String, String> urlParams, String position, ApiRequest.ApiWithParamListener apiWithParamListener) {
        Map<String, String> params = new HashMap<>(urlParams);
        // The "position" and "type" entries overwrite any keys of the same name in the caller's
        // map.
        params.put("position", position);
        params.put("type", "set_nav");
        new ApiBuilder(ServerUrls.apiDefaultUrl, BASE_URL)
            .setMethodType(ApiTool.MethodType.GET)
            .setNetResponse(this)
            .setParams(params)
            .setParamListener(apiWithParamListener)
            .build()
            .signRequest();
    }


}
