/*
 * Requests the top navigation for the shoppe position with a signed GET to /Nav/Top and reads back
 * the card stored under the requested type into the public navTop field.
 */
package com.selrelor.list.shoppe.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.NavTop;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NavTopHandler extends BaseJsonData {
    private static final String BASE_URL = "/Nav/Top";

    /**
     * TYPE is used twice: as the type request parameter and as the key looked up under data.cards
     * in the reply.
     */
    private static final String TYPE = "set_nav";
    private static final String POSITION = "shoppe";

    public NavTop navTop;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        try {
            // If data or cards is missing, optJSONObject returns null and the next call throws
            // NullPointerException; the catch prints it and navTop stays unchanged.
            JSONObject data = jsonObject.optJSONObject("data").optJSONObject("cards").optJSONObject(TYPE);
            if (data != null) {
                navTop = JSON.parseObject(data.toString(), NavTop.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void request(Map<String, String> params, ApiRequest.ApiWithParamListener paramListener) {
        // Works on a copy so the caller's map is untouched; type and position override any entries
        // with the same names.
        Map<String, String> requestParams = new HashMap<String, String>(params);
        requestParams.put("type", TYPE);
        requestParams.put("position", POSITION);
        new ApiBuilder(ServerUrls.apiDefaultUrl, BASE_URL).setMethodType(ApiTool.MethodType.GET)
                .setNetResponse(this)
                .setParams(requestParams)
                .setParamListener(paramListener)
                .build()
                .signRequest();
    }
}
