/*
 * Requests "/Nav/Page" with GET, sending the caller's parameters plus "page". On response, parse
 * maps the whole "data" object into navPage as a CardListBean through fastjson. A parse failure is
 * printed and leaves navPage unchanged.
 */
package com.jm.android.selrelor.home.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.home.bean.CardListBean;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二级页面
 */

public class SpecialNavPageHandler extends BaseJsonData {

    private static final String BASE_URL = "/Nav/Page";

    public CardListBean navPage;

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        // A missing "data" object leaves navPage null on a fresh instance.
        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj != null) {
            try {
                navPage = JSON.parseObject(dataObj.toString(), CardListBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void request(Map<String, String> urlParams, String page, ApiRequest.ApiWithParamListener apiWithParamListener) {
        // The parameters are copied so that adding "page" does not change the caller's map.
        Map<String, String> params = new HashMap<>(urlParams);
        params.put("page", page);
        new ApiBuilder(ServerUrls.apiDefaultUrl, BASE_URL)
            .setMethodType(ApiTool.MethodType.GET)
            .setNetResponse(this)
            .setParams(params)
            .setParamListener(apiWithParamListener)
            .build()
            .signRequest();
    }


}
