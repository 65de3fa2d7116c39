/*
 * Parses the default-counter response for a product into public string fields plus a list of shop
 * promotions. parse first lets NetResponse handle the envelope, then reads everything from the
 * nested "data" object. When that object is absent it returns early and every field, promotions
 * included, stays null.
 */
package com.selrelor.addcart.skudialog.counter;

import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultCounter extends NetResponse {
    public String sku;
    public String type;
    public String product_id;
    public String shipping_system_id;
    public String distance;
    public String price;
    public String item_id;
    public String stock;
    public List<ShoppePromo> promotions;
    public String skip_url;
    public String size_attr_type;
    public String content;

    @Override public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }
        sku = data.optString("sku");
        skip_url = data.optString("skip_url");
        size_attr_type = data.optString("size_attr_type");
        content = data.optString("content");
        product_id = data.optString("product_id");
        shipping_system_id = data.optString("shipping_system_id");
        distance = data.optString("distance");
        price = data.optString("price");
        item_id = data.optString("item_id");
        type = data.optString("type");
        stock = data.optString("stock");

        // A fresh list is made on each parse before the array is checked, so once "data" exists
        // promotions is never null: a missing or empty "shoppe_promotion" array leaves it empty.
        promotions = new ArrayList<>();
        JSONArray shoppePromotions = data.optJSONArray("shoppe_promotion");
        if (shoppePromotions == null || shoppePromotions.length() <= 0) return;
        for (int i = 0; i < shoppePromotions.length(); i++) {
            // Entries that are not JSON objects come back as null here and are skipped, so the
            // list can be shorter than the array; "desc" and "type" map to promo_desc and
            // promo_type.
            JSONObject promoJson = shoppePromotions.optJSONObject(i);
            if (promoJson != null) {
                ShoppePromo item = new ShoppePromo();
                item.promo_desc = promoJson.optString("desc");
                item.promo_type = promoJson.optString("type");
                promotions.add(item);
            }
        }
    }

    public class ShoppePromo {
        public String promo_desc;
        public String promo_type;
    }
}
