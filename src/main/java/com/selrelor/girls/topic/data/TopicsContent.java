/*
 * Parses a paged comment list. The paging counters come from "data" the same way as for products,
 * and each object in "list" becomes a CommentEntity, with a matching id string collected alongside
 * it.
 */
package com.selrelor.girls.topic.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicsContent extends BaseJsonData {
    public List<CommentEntity> commentItems;
    public List<String> itemIdList;
    public boolean has_more;
    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        json = json.optJSONObject("data");
        if (json != null) {
            page_count = json.optInt("page_count");
            row_count = json.optInt("row_count", 0);
            rows_per_page = json.optInt("rows_per_page");
            page_number = json.optInt("page_number");
            has_more = page_number < page_count;
            JSONArray list = json.optJSONArray("list");
            if (list != null && list.length() > 0) {
                itemIdList = new ArrayList<>();
                commentItems = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject jsonItem = list.optJSONObject(i);
                    if (jsonItem != null) {
                        CommentEntity commentEntity = new CommentEntity();
                        // The page tag is set before parse runs, so every entity built from this
                        // list starts out carrying "tag_center".
                        commentEntity.page = "tag_center";
                        commentEntity.parse(jsonItem);
                        // Joins four fields with commas, e.g. sku_no "S1", hash_id "H", product_id
                        // "P" and comment_id "C" give "S1,H,P,C", and a null field shows as
                        // "null". Both lists grow together, so index i of itemIdList belongs to
                        // index i of commentItems.
                        String itemId = commentEntity.sku_no + "," + commentEntity.hash_id + "," + commentEntity.product_id + "," + commentEntity.comment_id;
                        itemIdList.add(itemId);
                        commentItems.add(commentEntity);
                    }
                }
            }
        }
    }
}
