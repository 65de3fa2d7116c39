/*
 * Holds one search-header entry parsed from a JSON response, which may be a banner, a shop card or
 * a user card. The base class parse runs first, and then this parse reads the nested "data" object
 * into the public fields. isBanner, hasShop and hasUser then classify the entry from those fields,
 * and a non-empty banner URL takes precedence over a shop link.
 */
package com.selrelor.list.search.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class ShopADHandler extends BaseJsonData {
    public String icon;
    public String tips;
    public String img;
    public String link;
    public String shop_name;

    public String avatars_id;
    public String signature;
    public String avatars_name;
    public String avatars_img;
    public String fans;


    public boolean authorization;
    public boolean self_pro;
    public String shop_id;
    public String shop_type;

    public String scheme;
    public String is_follow;
    public String type;//user_card 为用户卡片



    public String bannerUrl;
    public String bannerLink;

    /**
     * banner广告
     */
    public boolean isBanner(){
       return !TextUtils.isEmpty(this.bannerUrl);
    }

    /**
     * 是否有shop
     */
    public boolean hasShop() {
    	// A non-empty link counts as a shop only when the entry is not a banner, so an entry with
    	// both a banner URL and a link never reports a shop.
    	return !isBanner() && !TextUtils.isEmpty(this.link);
    }
    
    /**
     * 用户卡片
     */
    public boolean hasUser() {
    	// This is an exact, case-sensitive match; a missing "type" key parses to "" and is not
    	// treated as a user card.
    	return "user_card".equals(this.type);
    }

    @Override
    public void parse(JSONObject data) {
        super.parse(data);
        if (data != null) {
            // Every field below comes from the nested "data" object; when that object or the whole
            // response is absent, the fields keep whatever values they already held.
            JSONObject dataObject = data.optJSONObject("data");
            if (dataObject != null) {
                this.tips = dataObject.optString("tips");
                this.img = dataObject.optString("img");
                this.link = dataObject.optString("link");
                // The JSON key "store_name" fills shop_name.
                this.shop_name = dataObject.optString("store_name");
                // Only the value "1" counts as true, so "0", "" or a missing key give false.
                this.authorization = TextUtils.equals(dataObject.optString("is_auth"), "1");
                this.self_pro = TextUtils.equals(dataObject.optString("is_self_pro"), "1");
                this.shop_id = dataObject.optString("shop_id");
                this.shop_type = dataObject.optString("shop_type");
            	this.type = dataObject.optString("type");
            	this.avatars_img = dataObject.optString("avatars_img");
            	this.icon = dataObject.optString("icon");
            	this.avatars_name = dataObject.optString("avatars_name");
            	this.fans = dataObject.optString("fans");
            	this.signature = dataObject.optString("signature");
            	this.avatars_id = dataObject.optString("avatars_id");
            	this.scheme = dataObject.optString("scheme");
            	this.is_follow = dataObject.optString("is_follow");
            }
        }
    }
}
