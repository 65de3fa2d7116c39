/*
 * Parses an add-to-cart response: after the base parse, it reads the added item keys and the cart
 * summary's quantity and total amount from the data object.
 */
package com.selrelor.addcart.data;

import com.alibaba.fastjson.JSON;
import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class AddCartHandler extends BaseJsonData {

    public List<String> addItemKeys;
    public int totalAmount;
    public int quantity;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj != null) {
            // A malformed add_item_keys value is swallowed and leaves addItemKeys unchanged, while
            // the summary is still read.
            try {
                addItemKeys = JSON.parseArray(dataObj.optString("add_item_keys"), String.class);
            } catch (Exception e) {

            }
            JSONObject summary = dataObj.optJSONObject("summary");
            if (summary != null) {
                quantity = StringUtils.toInt(summary.optString("quantity"));
                totalAmount = StringUtils.toInt(summary.optString("total_amount"));
            }
        }
    }
}
