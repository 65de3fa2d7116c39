/*
 * Reads a shop banner from the response's "data" object into strings and two yes/no flags; it
 * stops early if the input or "data" is missing.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 店铺广告数据处理器
 */
public class ShopADHandler extends BaseJsonData {

    public String tips;//提示
    public String imageUrl;//图片地址
    public String link;//地址
    public String storeName;//商店名称
    public String shopType;//商店类型
    public String shopId;//商店id
    public boolean isAuth;//是否授权
    public boolean isSelfPro;//自营

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        tips = data.optString("tips");
        imageUrl = data.optString("img");
        link = data.optString("link");
        storeName = data.optString("store_name");
        // A flag is true only when the value is exactly "1". Any other value, or a missing key,
        // gives false.
        isAuth = TextUtils.equals(data.optString("is_auth"), "1") ? true : false;
        isSelfPro = TextUtils.equals(data.optString("is_self_pro"), "1") ? true : false;
        shopId = data.optString("shop_id");
        shopType = data.optString("shop_type");
    }

}
