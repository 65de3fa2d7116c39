/*
 * Model for one counter entry, filled from a JSON object by parse. It holds the name, a list of
 * commission tag strings, and a list of promotions that are each parsed by CounterInfo. The
 * adapter hides the tag and promotion areas when a list is null or empty.
 */
package com.jm.android.selrelor.detail.product.counter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CounterItem2 {

    /**
     * 专柜标签
     */
    public List<String> commissions;

    /**
     * 专柜促销
     */
    public List<CounterInfo> promoSales;

    /**
     * 专柜名称
     */
    public String name;

    public void parse(JSONObject data){
        if(data == null){
            return;
        }
        // optString yields an empty string when the key is missing, so name is not null after
        // parsing a non-null object.
        name = data.optString("counters_name");

        if(data.has("commission_list")){
            JSONArray jsocomlist = data.optJSONArray("commission_list");
            // The list is created only for a non-empty array, so commissions stays null when the
            // key is absent, not an array, or empty.
            if(jsocomlist != null && jsocomlist.length() > 0){
                commissions = new ArrayList<String>();
                int length = jsocomlist.length();
                for(int i = 0; i < length;i++)
                {
                    commissions.add(jsocomlist.optString(i));
                }
            }
        }

        if(data.has("promo_sale_list")){
            JSONArray jsopromosales = data.optJSONArray("promo_sale_list");
            if(jsopromosales != null && jsopromosales.length()>0){
                promoSales = new ArrayList<CounterInfo>();
                int length = jsopromosales.length();
                for(int i = 0; i< length; i++){
                    // optJSONObject returns null for an entry that is not an object; that null is
                    // still passed to CounterInfo.parse and the result added, so the list length
                    // matches the array length.
                    JSONObject jsoprosale = jsopromosales.optJSONObject(i);
                    CounterInfo promoSale = new CounterInfo();
                    promoSale.parse(jsoprosale);
                    promoSales.add(promoSale);
                }
            }
        }
    }
}
