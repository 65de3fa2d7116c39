/*
 * Parses one page of a store list: the paging counts plus one ShopItem per "item_list" entry, with
 * every field copied as a string. shopItems stays null when the array is absent and is replaced by
 * a new list on each parse.
 */
package com.jm.android.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopHandler extends BaseJsonData {

    /**
     * Paging values are read with optInt, so each one is 0 when absent.
     */
    public int item_count;
    public int item_per_page;
    public int page;
    public int page_count;

    //店铺数据items
    public List<ShopItem> shopItems;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                item_count = dataObj.optInt("item_count");
                item_per_page = dataObj.optInt("item_per_page");
                page = dataObj.optInt("page");
                page_count = dataObj.optInt("page_count");

                JSONArray itemListArray = dataObj.optJSONArray("item_list");
                if (itemListArray != null) {
                    shopItems = new ArrayList<>();
                    int length = itemListArray.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws when an entry is not an object. The loop then stops
                        // and keeps the items already added, so one bad entry drops all the
                        // entries after it.
                        try {
                            ShopItem shopItem = new ShopItem();
                            JSONObject shopJsonObj = itemListArray.getJSONObject(i);
                            shopItem.favDesc = shopJsonObj.optString("fav_desc");
                            shopItem.img = shopJsonObj.optString("img");
                            shopItem.link = shopJsonObj.optString("link");
                            shopItem.productDesc = shopJsonObj.optString("product_desc");
                            shopItem.storeName = shopJsonObj.optString("store_name");
                            shopItem.storeId = shopJsonObj.optString("store_id");
                            shopItems.add(shopItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so each ShopItem holds a reference to the handler that created it.
     */
    public class ShopItem {
        public String favDesc;
        public String img;
        public String link;
        public String productDesc;
        public String storeName;
        public String storeId;
    }
}
