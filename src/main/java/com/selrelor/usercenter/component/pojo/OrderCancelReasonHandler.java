/*
 * Parses order-cancel reasons from the response's data object into two index-aligned lists, one of
 * keys and one of display texts.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class OrderCancelReasonHandler extends BaseJsonData {

    public List<String> mCancelReasonList;
    public List<String> mCancelReasonKeys;
    public HashMap<String,String> mCancelReasonMap;

    /**
     * After super.parse, returns early when json or its data object is missing, leaving the lists
     * as they were. Otherwise both lists are replaced and filled in one pass over data's keys, so
     * entry i of mCancelReasonKeys is the key for entry i of mCancelReasonList. Example: data
     * {"a":"Wrong item","b":"Late"} gives keys [a, b] and texts [Wrong item, Late], in the order
     * keys() yields. optString turns a non-string value into its text.
     */
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json == null) {
            return;
        }
        JSONObject result = json.optJSONObject("data");
        if (result == null) {
            return;
        }

        if (result != null) {
            mCancelReasonList = new ArrayList<>();
            mCancelReasonKeys = new ArrayList<>();
            Iterator<String> iterKeys = result.keys();
            while (iterKeys.hasNext()) {
                String key = iterKeys.next();
                String value = result.optString(key);
                mCancelReasonList.add(value);
                mCancelReasonKeys.add(key);
            }
        }
    }

}
