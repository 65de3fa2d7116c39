/*
 * Parses one page of a comment-list response. Paging fields and the title are read from "data",
 * and each entry of "data.list" becomes a CommentEntity marked as coming from the girl-group page.
 * For each comment a product lookup key is also built, so itemIdList and commentEntityList stay in
 * the same order, one key per comment.
 */
package com.selrelor.girls.group.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.girls.group.model.CommentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XNQCommentHandler extends BaseJsonData {
    public int page_count;
    public int row_count;
    public int rows_per_page;
    public int page_number;
    public String title;

    /**
     * Both lists keep what they already hold, so parsing twice into the same instance appends the
     * second page after the first.
     */
    public List<String> itemIdList = new ArrayList<>();
    public List<CommentEntity> commentEntityList = new ArrayList<>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject data = jsonObject.optJSONObject("data");
        if (null != data) {
            page_count = data.optInt("page_count");
            row_count = data.optInt("row_count");
            rows_per_page = data.optInt("rows_per_page");
            page_number = data.optInt("page_number");
            title = data.optString("title");
            JSONArray listArrObj = data.optJSONArray("list");
            if (null != listArrObj) {
                for (int i = 0; i < listArrObj.length(); i++) {
                    JSONObject jsonObject1 = listArrObj.optJSONObject(i);
                    CommentEntity commentEntity = new CommentEntity();
                    // The page is set before parse, and parse never assigns page, so the marker is
                    // kept.
                    commentEntity.page = CommentEntity.PAGE_NAME_GIRL_GROUP;
                    commentEntity.parse(jsonObject1);

                    // Joins four fields with commas; for example sku_no "S1", hash_id "0",
                    // product_id "P9" and comment_id "C5" give "S1,0,P9,C5". Missing string fields
                    // come out as "" from optString, and hash_id falls back to "0".
                    String itemId = commentEntity.sku_no + "," + commentEntity.hash_id + "," + commentEntity.product_id + "," + commentEntity.comment_id;
                    itemIdList.add(itemId);
                    commentEntityList.add(commentEntity);
                }

            }
        }
    }
}
