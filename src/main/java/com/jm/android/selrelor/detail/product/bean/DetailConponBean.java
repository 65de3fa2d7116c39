/*
 * Parses a coupon response by turning the "data" object back into a string and binding it to
 * DetailConpon with fastjson, with the string conversion going through
 * NBSJSONObjectInstrumentation. A binding failure is printed and leaves detailConpon null.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.detail.product.model.DetailConpon;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class DetailConponBean extends BaseJsonData{
    public DetailConpon detailConpon;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        // object must be non-null here, as optJSONObject is called on it without a check.
        JSONObject dataObj = object.optJSONObject("data");
        if(dataObj != null) {
            try {
                detailConpon = JSON.parseObject(NBSJSONObjectInstrumentation.toString(dataObj), DetailConpon.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
