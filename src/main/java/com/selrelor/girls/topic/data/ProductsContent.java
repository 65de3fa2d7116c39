/*
 * Parses a paged product list response. After the base class parses the envelope, the "data"
 * object supplies the paging counters and a "list" array that becomes TopicProductItem entries. If
 * "data" is missing, every field keeps its default.
 */
package com.selrelor.girls.topic.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductsContent extends BaseJsonData {
    public boolean has_more;
    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;
    public List<TopicProductItem> productItems;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        json = json.optJSONObject("data");
        if (json != null) {
            page_count = json.optInt("page_count");
            row_count = json.optInt("row_count", 0);
            rows_per_page = json.optInt("rows_per_page");
            page_number = json.optInt("page_number");
            // More pages exist while the current page is below the total. For example, page 2 of 3
            // gives true and page 3 of 3 gives false; when both are missing, 0 < 0 gives false.
            has_more = page_number < page_count;
            JSONArray list = json.optJSONArray("list");
            // productItems stays null, not empty, when the array is missing or empty, and entries
            // that are not objects are skipped.
            if (list != null && list.length() > 0) {
                productItems = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonItem = list.optJSONObject(i);
                    if (jsonItem != null) {
                        TopicProductItem productItem = new TopicProductItem();
                        productItem.parse(jsonItem);
                        productItems.add(productItem);
                    }
                }
            }
        }
    }
}
