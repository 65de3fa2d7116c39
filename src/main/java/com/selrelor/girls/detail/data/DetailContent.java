/*
 * Parses a detail response: after the base fields, it reads data.filterList and parses it into a
 * Detail. filterList stays null when the input, its data object, or filterList is missing.
 */
package com.selrelor.girls.detail.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class DetailContent extends BaseJsonData {
    public DetailContent() {
    }

    /**
     * The field name for fastjson mapping is given explicitly; the manual parse below reads the
     * same key.
     */
    @JSONField(
            name = "filterList"
    )
    public Detail filterList;

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        if (data != null) {
            JSONObject result = data.optJSONObject("data");
            if (result != null) {
                JSONObject filterList = result.optJSONObject("filterList");
                if (filterList != null) {
                    this.filterList = new Detail();
                    this.filterList.parse(filterList);
                }
            }
        }
    }
}
