/*
 * Converts the reply's data with fastjson into the public shoppeVideoDetail field.
 */
package com.selrelor.list.shoppe.handler;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.list.shoppe.model.ShoppeVideoDetail;

import org.json.JSONObject;

public class VideoDetailHandler extends BaseJsonData {
    public ShoppeVideoDetail shoppeVideoDetail;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            // optString gives an empty string when data is absent; any fastjson exception is
            // printed and keeps the old value.
            String data = jsonObject.optString("data");
            try {
                shoppeVideoDetail = JSON.parseObject(data, ShoppeVideoDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
