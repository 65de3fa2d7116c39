/*
 * Reads a store banner response from "data": store text, image, link, ids and two flags. isBanner
 * takes precedence over hasShop, since a shop counts only when no banner URL is set and the link
 * is non-empty.
 */
package com.jm.android.selrelor.list.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

//店铺广告条
public class ShopADHandler extends BaseJsonData {

    public boolean authorization;
    public String tips;
    public String img;
    public String link;
    public String shop_name;
    public String bannerUrl;
    public String bannerLink;

    public boolean self_pro;
    public String shop_id;
    public String shop_type;

    public boolean isBanner() {
        return !TextUtils.isEmpty(bannerUrl);
    }

    public boolean hasShop() {
        return !isBanner() && !TextUtils.isEmpty(link);
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);

        if (json != null) {
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                tips = dataObj.optString("tips");
                img = dataObj.optString("img");
                link = dataObj.optString("link");

                shop_name = dataObj.optString("store_name");
                // Each flag is true only for the exact string "1"; "0", an absent key or any other
                // value gives false.
                authorization = TextUtils.equals("1", dataObj.optString("is_auth"));
                self_pro = TextUtils.equals("1", dataObj.optString("is_self_pro"));
                shop_id = dataObj.optString("shop_id");
                shop_type = dataObj.optString("shop_type");
            }
        }

    }
}
