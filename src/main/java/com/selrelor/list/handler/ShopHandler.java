/*
 * Parses a paged shop list response. From the "data" object it reads four paging counters, then
 * turns each entry of "item_list" into a ShopItem that holds six text fields. optInt leaves a
 * counter at 0 when its key is missing. shopItems stays null when there is no "item_list" array.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler extends BaseJsonData {

    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;
    /**
     * Null until parse finds an "item_list" array. An empty array yields an empty list, not null.
     */
    public List<ShopItem> shopItems;

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            JSONObject Object = object.optJSONObject("data");
            if (Object != null) {

                item_count = Object.optInt("item_count");
                item_per_page = Object.optInt("item_per_page");
                page = Object.optInt("page");
                page_count = Object.optInt("page_count");

                JSONArray jsonArray = Object.optJSONArray("item_list");
                if (jsonArray != null) {
                    shopItems = new ArrayList<>();
                    int len =  jsonArray.length();
                    for (int i = 0;i<len;i++) {

                        try {
                            ShopItem shopItem = new ShopItem();
                            // getJSONObject throws JSONException when an entry is not a JSON
                            // object. optString then fills each missing key with an empty string.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            shopItem.fav_desc = jsonObject.optString("fav_desc");
                            shopItem.img = jsonObject.optString("img");
                            shopItem.link = jsonObject.optString("link");
                            shopItem.product_desc = jsonObject.optString("product_desc");
                            shopItem.store_name = jsonObject.optString("store_name");
                            shopItem.store_id = jsonObject.optString("store_id");
                            shopItems.add(shopItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The return ends the whole parse, not just this entry. shopItems
                            // keeps only the entries added before the non-object entry, and all
                            // later ones are dropped.
                            return;
                        }
                    }
                }

            }
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ShopHandler.
     */
    public class ShopItem {
        public String fav_desc;
        public String img;
        public String product_desc;
        public String store_name;
        public String store_id;
        public String link;
    }
}
