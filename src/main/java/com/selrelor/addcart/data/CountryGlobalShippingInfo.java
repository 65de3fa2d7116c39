/*
 * Builds a title and image pair from a JSON object, each "" when missing; the result is null if
 * reading throws, as it does for a null object.
 */
package com.selrelor.addcart.data;

import com.jm.android.jumeisdk.entity.BaseRsp;

import org.json.JSONObject;

public class CountryGlobalShippingInfo extends BaseRsp {
    public String title;
    public String img;

    public static CountryGlobalShippingInfo parseToEntity(JSONObject jo) {
        CountryGlobalShippingInfo info = new CountryGlobalShippingInfo();
        try {
             info.title= jo.optString("title");
            info.img=jo.optString("img");
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
