/*
 * Builds one store counter entry for the SKU dialog from a JSON object. Strings are copied with
 * optString, so missing keys become empty strings, and parser also derives the stock and
 * default-selection flags and collects the nested promotions. The no-argument constructor leaves
 * every field at its Java default, with an empty promotions list.
 */
package com.selrelor.addcart.skudialog.counter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuCounterItem {
    /**
     * True whenever the "shoppe_promotion_title" key exists, even when its value is empty;
     * hasTitle works the same way for "group_title".
     */
    public boolean hasPromotionTitle;
    public boolean hasTitle;
    /**
     * False only when "stock" is empty or exactly "0"; other text such as "00" or "5" counts as in
     * stock.
     */
    public boolean hasStock;
    public String counter_id;
    public String counter_promotion_title;
    public String is_default;
    /**
     * Set by parser to true only when "is_default" equals "1".
     */
    public boolean isCheck;

    public String title;
    public String item_id;
    public String item_type;
    public String img;
    public String name;
    public String address;
    public String address_code;
    public String distance;

    public String sku;
    public String product_id;
    public String show_distance_text;
    public String price;
    public String service_charge;

    public List<Promotion> promotions=new ArrayList<>();

    public SkuCounterItem() {
        this(null);
    }

    public SkuCounterItem(JSONObject object) {
        if (object!=null){
            // A null object skips parsing, so the instance keeps its defaults.
            parser(object);
        }
    }

    public void parser(JSONObject object){
        hasStock=true;
        hasPromotionTitle = object.has("shoppe_promotion_title");
        hasTitle=object.has("group_title");
        counter_promotion_title = object.optString("shoppe_promotion_title");
        title=object.optString("group_title");
        show_distance_text = object.optString("show_distance_text");
        item_id = object.optString("item_id");
        item_type = object.optString("type");
        img = object.optString("img");
        name = object.optString("name");
        address=object.optString("address");
        address_code=object.optString("address_code");
        distance=object.optString("distance");
        price=object.optString("price");
        service_charge=object.optString("service_charge");
        sku=object.optString("sku_id");
        String stock=object.optString("stock");
        if (TextUtils.isEmpty(stock)||"0".equals(stock)){
            this.hasStock=false;
        }
        // Promotions are appended without clearing the list, so parsing one instance twice keeps
        // the earlier entries; array elements that are not objects come back null from
        // optJSONObject and are skipped.
        JSONArray promotionArray=object.optJSONArray("promotions");
        if(promotionArray!=null&&promotionArray.length()>0){
            for (int j=0;j<promotionArray.length();j++) {
                JSONObject promotionObj=promotionArray.optJSONObject(j);
                if (promotionObj!=null){
                    SkuCounterItem.Promotion promotion=new SkuCounterItem.Promotion();
                    promotion.promo_name=promotionObj.optString("promo_name");
                    promotion.promo_text=promotionObj.optString("promo_text");
                    this.promotions.add(promotion);
                }
            }
        }
        isCheck="1".equals(object.optString("is_default"));
    }


    public class Promotion{
        public String promo_name;
        public String promo_text;
    }

    @Override
    public String toString() {
        return super.toString();
    }


}
