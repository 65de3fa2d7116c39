/*
 * Parses a recommendation response. After the base class handles the common fields, the "data"
 * object, if present, is turned into a RecommendArea.Data with fastjson and stored on
 * recommendArea.
 */
package com.selrelor.list.shoppe.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.RecommendArea;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class RecommendHandler extends BaseJsonData {

    /**
     * Created eagerly so callers always get an object; when the response or its "data" is missing,
     * data stays null and RecommendArea.isNull returns true.
     */
    public RecommendArea recommendArea = new RecommendArea();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if(response != null){
            JSONObject jsonObject = response.optJSONObject("data");
            if(jsonObject != null){
                recommendArea.data = JSON.parseObject(!(jsonObject instanceof JSONObject)?jsonObject.toString(): NBSJSONObjectInstrumentation.toString(jsonObject), RecommendArea.Data.class);
            }
        }
    }
}
