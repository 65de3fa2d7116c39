/*
 * Builds a page of wish-list rows from a JSON object. The page counters and server time go into
 * desireEntity, and each entry of the deals array becomes a DesireRowItem passed to a
 * SortedDesireList, whose items then become desireEntity.rows. result is set to "1" whenever the
 * object is non-null, whatever the response says.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.datastruact.DesireRowItem;
import com.jm.android.selrelor.datastruact.SortedDesireList;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDesireListHandler implements JsonParser {
    public String message;
    public String result;
    public String error;
    public DesireEntity desireEntity = new DesireEntity();
    public JSONObject data;
    public JSONArray deals;
    public JSONObject deal;

    /**
     * Created once with the handler; parse adds to it and never empties it, so it carries every
     * row added across calls on the same instance.
     */
    private SortedDesireList rowItemQueue = new SortedDesireList();
    /**
     * Scratch reference for the row being built; after parsing it points at the last deal.
     */
    private DesireRowItem rowItem;

    public MyDesireListHandler() {
    }

    @Override
    public void parse(JSONArray jobj) {
    }

    @Override
    public void parse(JSONObject jobj) {
        // A null object leaves every field untouched, including result.
        if (jobj != null) {
            message = jobj.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            result = "1";
            error = jobj.optString("error");
            data = jobj.optJSONObject("data");

            // Without data the method returns right after the status fields, so desireEntity keeps
            // its earlier page values and rows.
            if (data == null) {
                return;
            } else {
                desireEntity.pageCount = data.optString("pageCount");
                desireEntity.pageNumber = data.optString("pageNumber");
                desireEntity.rowsPerPage = data.optString("rowsPerPage");
                desireEntity.rowCount = data.optString("rowCount");
                desireEntity.serverCurrentTime = data.optString("server_current_time");
                deals = data.optJSONArray("deals");
                // An empty or missing deals array still reaches the assignment of rows below,
                // which then reflects whatever the queue already holds.
                if (deals != null && deals.length() > 0) {
                    for (int i = 0; i < deals.length(); i++) {
                        deal = deals.optJSONObject(i);
                        rowItem = new DesireRowItem();
                        rowItem.second_kill_time = deal.optString("second_kill_time");
                        rowItem.area_currency_symbol_location = deal.optString("area_currency_symbol_location");
                        rowItem.product_id = deal.optString("product_id");
                        rowItem.area_currency_symbol = deal.optString("area_currency_symbol");
                        rowItem.abroad_price_foreign = deal
                                .optString("abroad_price_foreign");
                        rowItem.area_icon = deal.optString("area_icon");
                        rowItem.tag = deal.optString("tag");
                        rowItem.product_name = deal.optString("product_name");
                        rowItem.hash_id = deal.optString("hash_id");
                        rowItem.type = deal.optString("type");
                        rowItem.is_combination = deal.optString("is_combination");
                        // combination_info is read only when is_combination is exactly "1"; for
                        // any other value, combination_id and combination_type stay unset.
                        if(rowItem.is_combination.equals("1")){
                           JSONObject obj = deal.optJSONObject("combination_info");
                           if(obj != null){
                               rowItem.combination_id = obj.optString("combination_id");
                               rowItem.combination_type = obj.optString("combination_type");
                           }
                        }
                        /***
                        * type含global即为跨境商品
                         */
                        rowItem.isGlobal = rowItem.type.contains("global");

                        // The plain image is the default. When image_url_set exists, its
                        // size_100_100 entry replaces it, and that entry is an empty string if the
                        // key is missing.
                        rowItem.img = deal.optString("image");
                        JSONObject image_url_set = deal.optJSONObject("image_url_set");
                        if (image_url_set != null) {
                            // global imageurl
                            rowItem.img = image_url_set.optString("size_100_100");
                        }
                        rowItem.wish_id = deal.optString("wish_id");
                        rowItem.area_name = deal.optString("area_name");
                        rowItem.selrelor_price = deal.optString("selrelor_price");
                        rowItem.selrelor_price_foreign = deal.optString("selrelor_price_foreign");
                        rowItem.is_published_price = deal.optString("is_published_price");
                        rowItem.wish_number = deal.optString("wish_number");
                        rowItem.abroad_price = deal.optString("abroad_price");
                        rowItem.show_category = deal.optString("show_category");
                        rowItem.status = deal.optString("status");
                        rowItem.brand_id = deal.optString("brand_id");
                        rowItem.buyer_number = deal.optString("buyer_number");

                        rowItem.discount = deal.optString("discount");
                        rowItem.setCategory( deal.optString("category"));
                        rowItem.market_price = deal.optString("market_price");
                        rowItem.end_time = deal.optString("end_time");
                        rowItem.sku_name = deal.optString("sku_name");
                        rowItem.item_id = deal.optString("item_id");
                        rowItem.start_time = deal.optString("start_time");
                        rowItem.is_wish_to_buy = deal.optString("is_wish_to_buy");
                        rowItem.sku_no = deal.optString("sku_no");
                        // Each row gets the page-level server time read from data, so every row
                        // carries the same value.
                        rowItem.server_current_time = desireEntity.serverCurrentTime;
                        // Rows go in through addSorted rather than a plain add, so their final
                        // order is decided by SortedDesireList, not by their position in deals.
                        rowItemQueue.addSorted(rowItem);
                    }
                }
                desireEntity.rows = rowItemQueue.getItems();
            }
        }
    }


    /**
     * Page metadata as strings plus the rows; rows starts as an empty list and is replaced by the
     * queue's items when data is present.
     */
    public class DesireEntity extends Entity {
        public String pageNumber;
        public String pageCount;
        public String rowCount;
        public String rowsPerPage;
        public String serverCurrentTime;
        public List<DesireRowItem> rows = new ArrayList<DesireRowItem>();
    }
}
