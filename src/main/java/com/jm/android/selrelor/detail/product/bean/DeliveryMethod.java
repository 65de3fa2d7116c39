/*
 * Parses one delivery option: six text fields, an optional linked product, and an optional nested
 * counter list handed to Counters.parse.
 */
package com.jm.android.selrelor.detail.product.bean;

import org.json.JSONObject;

public class DeliveryMethod {

    public String tittle;
    public String isSelect;//是否选中

    public String infoTittle;

    //是否默认选中
    public String isDefault;

    public String type;

    public String iconImg;

    public RelateProduct product;

    public Counters counters;


    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
        tittle=jsonObject.optString("title");
        infoTittle=jsonObject.optString("info_title");
        isDefault=jsonObject.optString("is_default");
        type=jsonObject.optString("type");
        isSelect=jsonObject.optString("is_select");
        iconImg=jsonObject.optString("icon_img");

            // A product is built only when both item_id and product_type are present, otherwise it
            // stays null; isCounters=false marks it as belonging to the method rather than to a
            // counter.
            if(jsonObject.has("item_id")&&jsonObject.has("product_type")){
                product=new RelateProduct();
                product.itemId=jsonObject.optString("item_id");
                product.type= jsonObject.optString("product_type");

                product.isCounters=false;
            }


            // counters stays null unless counters_list holds an object.
            if(jsonObject.has("counters_list")){

                JSONObject countersJsonObj = jsonObject.optJSONObject("counters_list");
                if(countersJsonObj!=null){

                    counters=new Counters();
                    counters.parse(countersJsonObj);
                }

            }

        }

    }
}
