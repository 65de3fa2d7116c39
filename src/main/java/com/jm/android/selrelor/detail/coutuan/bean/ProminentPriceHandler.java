/*
 * Parses the price response. The base class handles the common fields first. Then each object in
 * the "size" array under "data" becomes a ProminentPrice, and "coutuan_enter_info" becomes a
 * CoutuanEnter. Either field stays null when its JSON part is missing, so callers must check both
 * before use.
 */
package com.jm.android.selrelor.detail.coutuan.bean;

import com.jm.android.selrelor.detail.views.bannerview.ProminentPrice;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProminentPriceHandler extends BaseJsonData {
    public List<ProminentPrice> prominentPrices;
    public CoutuanEnter coutuanEnter;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            JSONObject jsonObject = json.optJSONObject("data");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("size");
                // prominentPrices is created only when the array has at least one entry, so a
                // missing or empty array leaves it null rather than empty. Non-object entries are
                // skipped, so the list can be shorter than the array.
                if (jsonArray != null && jsonArray.length() > 0) {
                    prominentPrices = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            ProminentPrice price = new ProminentPrice();
                            price.parse(object);
                            prominentPrices.add(price);
                        }
                    }
                }

                // 解析凑团入口信息
                JSONObject coutuanInfo = jsonObject.optJSONObject("coutuan_enter_info");
                // coutuanEnter stays null unless the object is present; parse is given only a
                // non-null object.
                if (coutuanInfo != null) {
                    coutuanEnter = new CoutuanEnter();
                    coutuanEnter.parse(coutuanInfo);
                }
            }
        }
    }

    /**
     * Holds the strings for the group-buy entry. As a non-static inner class, each instance is
     * tied to the handler that created it.
     */
    public class CoutuanEnter implements Serializable {
        public String groupbuy_title;
        public String groupbuy_notice_text;
        public String groupbuy_goto;
        public String groupbuy_bg_img;
        public String groupbuy_link;
        public String groupbuy_arrow_bg;

        /**
         * optString returns an empty string for a missing key, so every field is non-null after
         * parse. Callers test for emptiness rather than null.
         */
        public void parse(JSONObject jsonObject) {
            groupbuy_title = jsonObject.optString("groupbuy_title");
            groupbuy_notice_text = jsonObject.optString("groupbuy_notice_text");
            groupbuy_goto = jsonObject.optString("groupbuy_goto");
            groupbuy_bg_img = jsonObject.optString("groupbuy_bg_img");
            groupbuy_link = jsonObject.optString("groupbuy_link");
            groupbuy_arrow_bg = jsonObject.optString("groupbuy_arrow_bg");
        }
    }
}
