/*
 * Requests one navigation page with a signed GET to /Nav/Page and parses the reply's data object
 * into the public navPage field.
 */
package com.selrelor.list.shoppe.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.NavPage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NavPageHandler extends BaseJsonData {
    private static final String BASE_URL = "/Nav/Page";

    public NavPage navPage;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        // A missing or non-object data leaves navPage unchanged; a fastjson failure is printed and
        // also leaves it as it was.
        if (data != null) {
            try {
                navPage = JSON.parseObject(data.toString(), NavPage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void request(Map<String, String> params, String page, ApiRequest.ApiWithParamListener paramListener) {
        // Copies params so the caller's map is not changed when page is added; a page entry
        // already in params is overwritten. A null params makes the HashMap constructor throw.
        Map<String, String> requestParams = new HashMap<String, String>(params);
        requestParams.put("page", page);
        new ApiBuilder(ServerUrls.apiDefaultUrl, BASE_URL).setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(this)
                .setParams(requestParams)
                .setParamListener(paramListener)
                .build()
                .signRequest();
    }
}
