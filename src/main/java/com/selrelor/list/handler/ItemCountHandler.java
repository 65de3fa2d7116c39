/*
 * Reads the item count from a response's data object; itemCount keeps its previous value, 0 at
 * first, without data, and becomes 0 when count is absent.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 *  商品数量
 */
public class ItemCountHandler extends BaseJsonData {

    public int itemCount;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (null != jsonObject){
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                itemCount = data.optInt("count");
            }
        }
    }
}
