/*
 * Parses a product comment-list response into paging fields, optional filter tags and a list of
 * CommentEntity items. parse hands the envelope to the base class, then reads the data object.
 * isHasLowComment reads the results afterwards and reports when the total row count is positive
 * but no comments came back. parseCommentTags turns a tag array into MarkItem entries.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.view.mark.MarkItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *记录评论的一些信息
 */
public class SmallCommentHandler extends BaseJsonData {
    public String rate_high;//最高评价
    public int page_number;//第几页
    public int rows_per_page;//每页多少行
    public int page_count;//总共有几页
    public String row_count;//总共有几行
    public List<CommentEntity> comments = new ArrayList<CommentEntity>();
    public boolean is_show_checkall;
    public boolean isPop = false;
    public String prodectId = "";
    public ArrayList<CommentTag> tagList;

    public boolean isHasLowComment(){
        // True only when no comments were parsed and row_count, read through
        // ToolsDefault.parseInt, is above 0; for example, row_count "12" with an empty filterList
        // gives true.
        return (comments == null || (comments != null && comments.size() == 0)) && ToolsDefault.parseInt(row_count) > 0;
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            try {
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson != null) {
                    rate_high = dataJson.optString("rate_high");
                    page_number = dataJson.optInt("page_number");
                    rows_per_page = dataJson.optInt("rows_per_page");
                    page_count = dataJson.optInt("page_count");
                    row_count = dataJson.optString("row_count");
                    is_show_checkall = dataJson.optBoolean("is_show_checkall");
                    //商品tag
                    JSONArray tagArray = dataJson.optJSONArray("tag");
                    // tagList is left null when the tag array is missing or empty.
                    if(tagArray!=null && tagArray.length()>0){
                        tagList = new ArrayList<CommentTag>();
                        for(int i=0;i<tagArray.length();i++){
                            JSONObject tagfilterJson = tagArray.optJSONObject(i);
                            if(tagfilterJson != null){
                                CommentTag ct = new CommentTag();
                                ct.tagid = tagfilterJson.optString("tag_id");
                                ct.tagname = tagfilterJson.optString("tag_text");
                                // A tag is preselected only when default is the string "1".
                                ct.isDefaultCheck = "1".equals(tagfilterJson.optString("default"));
                                tagList.add(ct);
                            }
                        }
                    }

                    JSONArray array = dataJson.optJSONArray("filterList");
                    if (array != null) {
                        int length = array.length();
                        if (length != 0) {
                            // Each filterList entry becomes a CommentEntity with itemType 3002.
                            // Results are appended to comments, which is not cleared, so a second
                            // parse on the same object adds to the earlier list.
                            for (int i = 0; i < length; i++) {
                                JSONObject object = array.optJSONObject(i);
                                CommentEntity commentEntity = new CommentEntity();
                                commentEntity.parse(object);
                                commentEntity.itemType = 3002;
                                comments.add(commentEntity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only logged, and the fields already set keep their values.
                LogManager.getInstance().logError("SmallCommentHandler", e.getMessage());
            }
        }
    }

    /**
     * 解析评论标签
     *
     * @param tagArr 对应json中的tag数组
     */
    private List<MarkItem> parseCommentTags(JSONArray tagArr) {
        // Each tag object supplies color, name as desc, and scheme; a null tag array yields an
        // empty list.
        List<MarkItem> commentTags = new ArrayList<MarkItem>();
        if (tagArr != null) {
            for (int j = 0; j < tagArr.length(); j++) {
                MarkItem markItem = new MarkItem();
                JSONObject beginObj = tagArr.optJSONObject(j);
                markItem.color = beginObj.optString("color");
                markItem.desc = beginObj.optString("name");
                markItem.scheme = beginObj.optString("scheme");
                commentTags.add(markItem);
            }
        }
        return commentTags;
    }
}
