/*
 * Parses a counter-list block into a title and a list of CounterItem; each item gets a
 * RelateProduct marked as a counter and tagged with the counter's title. isSupportCounters reports
 * whether any item was parsed, and the list stays null when "items" is absent, not an array or
 * empty.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Counters {
    public String title;
    public List<CounterItem> counters ;

    public void parse(JSONObject data) {
        JSONArray items;
        if(data!=null){
            // When "title" is absent the field is left unchanged (null on a fresh object) instead
            // of becoming "".
            if(data.has("title")){
                title=data.optString("title");
            }


            if(data.has("items")){
                items = data.optJSONArray("items");
                if(items != null && items.length() > 0) {
                    // The list is created only for a non-empty array, and a repeated call replaces
                    // any earlier list.
                    counters = new ArrayList<>();

                    int length = items.length();
                    JSONObject itemJsonObj;
                    for(int i = 0; i < length; i++){
                        itemJsonObj = items.optJSONObject(i);
                        // Slots that are not objects are skipped, so the list can be shorter than
                        // the array.
                        if(itemJsonObj!=null){
                            CounterItem counterInfo=new CounterItem();

                            counterInfo.tittle= itemJsonObj.optString("title");
                            counterInfo.image= itemJsonObj.optString("image");
                            counterInfo.address= itemJsonObj.optString("address");
                            counterInfo.tel= itemJsonObj.optString("tel");
                            counterInfo.businessHours= itemJsonObj.optString("business_hours");
                            counterInfo.isSelect= itemJsonObj.optString("is_select");

                            RelateProduct product=new RelateProduct();
                            product.itemId=itemJsonObj.optString("item_id");
                            product.type= itemJsonObj.optString("product_type");

                            counterInfo.product=product;

                            // This product carries isCounters=true and the counter's title, unlike
                            // the one DeliveryMethod builds with isCounters=false.
                            product.isCounters=true;
                            product.counter=counterInfo.tittle;

                            counters.add(counterInfo);


                        }

                    }
                }
            }


        }
    }

    /**
     * True only when at least one item was parsed; a null list and an empty list both give false.
     */
    public boolean isSupportCounters() {
        if(counters != null && counters.size() > 0) {
            return true;
        }
        return false;
    }
}
