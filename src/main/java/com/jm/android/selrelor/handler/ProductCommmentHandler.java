/*
 * Parses a product comment page: paging counters, counts of high, middle and low comments, a tab
 * flag, and a filtered list of comments. parse lets the base class handle the response object
 * first, then reads the data object. A positive low count sets isHasLowComment, which callers read
 * through its getter and can change with the setter. Each object in filterList becomes a
 * FilterComment holding user, product, reply and image data.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.tools.ToolsDefault;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCommmentHandler extends BaseJsonData {

    public String page_number;
    public String rows_per_page;
    /**
     * Derived from low_number during parse: "3" gives true and "0" gives false.
     */
    private boolean isHasLowComment;

    public boolean isHasLowComment() {
        return isHasLowComment;
    }

    public void setHasLowComment(boolean isHasLowComment) {
        this.isHasLowComment = isHasLowComment;
    }

    public String high_number;
    public String low_number;
    public String middle_number;
    public String page_count;
    public String row_count;
    public boolean hide_dsr_tab;


    public ArrayList<FilterComment> comments;

    @Override
    public void parse(JSONObject obj) {
        // Base parsing runs on the whole object before the data fields are read.
        super.parse(obj);
        if (obj != null) {
            try {
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {

                    page_number = data.optString("page_number");
                    rows_per_page = data.optString("rows_per_page");
                    high_number = data.optString("high_number");
                    low_number = data.optString("low_number");
                    // Computed right after low_number is read, converting the string with
                    // ToolsDefault.toInt; only a value above 0 sets the flag.
                    isHasLowComment = ToolsDefault.toInt(low_number)>0;
                    middle_number = data.optString("middle_number");
                    page_count = data.optString("page_count");
                    row_count = data.optString("row_count");
                    // Taken from the popDsr_show_tab key, and false when that key is absent.
                    hide_dsr_tab = data.optBoolean("popDsr_show_tab");

                    JSONArray filterJsonArray = data.optJSONArray("filterList");
                    int length = filterJsonArray != null ? filterJsonArray.length() : 0;

                    // comments stays null when filterList is missing or empty. On a reused
                    // instance, the list from an earlier parse is then left in place.
                    if (filterJsonArray != null && length > 0) {

                        comments = new ArrayList<ProductCommmentHandler.FilterComment>();

                        for (int i = 0; i < length; i++) {
                            JSONObject filterJson = filterJsonArray.optJSONObject(i);
                            // Elements that are not objects are skipped.
                            if (filterJson != null) {

                                FilterComment filterComment = new FilterComment();

                                filterComment.uid = filterJson.optString("uid");
                                filterComment.face = filterJson.optString("face");
                                // Several JSON keys differ from the field names: comments fills
                                // content, uname fills userName, paytime fills payTime, and like
                                // fills likeCount.
                                filterComment.content = filterJson.optString("comments");
                                filterComment.userName = filterJson.optString("uname");
                                filterComment.productId = filterJson.optString("product_id");
                                filterComment.userUrl = filterJson.optString("user_url");
                                filterComment.payTime = filterJson.optString("paytime");
                                filterComment.commentId = filterJson.optString("comment_id");
                                filterComment.title = filterJson.optString("title");
                                filterComment.productName = filterJson.optString("product_name");
                                filterComment.groupUrl = filterJson.optString("group_url");
                                filterComment.partnerReply = filterJson.optString("partner_reply");

                                // Reply and like counts are ints, 0 when absent.
                                filterComment.replyNum = filterJson.optInt("reply_num");
                                filterComment.likeCount = filterJson.optInt("like");
                                filterComment.registerTime = filterJson.optString("register_time");
                                filterComment.replyUrl = filterJson.optString("reply_url");
                                filterComment.detailUrl = filterJson.optString("detail_url");
                                filterComment.size = filterJson.optString("size");
                                filterComment.color = filterJson.optString("color");
                                filterComment.attribute = filterJson.optString("attribute");
                                filterComment.signature = filterJson.optString("signature");
                                JSONArray imgThumbsObj = filterJson.optJSONArray("img_paths");
                                if (imgThumbsObj != null) {
                                    // When img_paths exists, imgPaths always has three slots. Two
                                    // paths give [p1, p2, null], and five keep only the first
                                    // three.
                                    filterComment.imgPaths = new String[3];
                                    int imgThumbsLength = imgThumbsObj.length() > 3 ? 3 : imgThumbsObj.length();
                                    for (int j = 0; j < imgThumbsLength; j++) {
                                        filterComment.imgPaths[j] = imgThumbsObj.getString(j);
                                    }
                                }


                                comments.add(filterComment);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends parsing and leaves the fields and comments filled so far as
                // they are.
                e.printStackTrace();
            }
        }
    }


    public static class FilterComment {
        public String uid; // 用户id
        public String face; // 用户头像
        public String content; // 评论内容
        public String userName; // 用户昵称
        public String productId; // 产品id
        public String userUrl; // 用户页面
        public String payTime; // 购买时间
        public String commentId; // 评论id
        public String title; // 评论title
        public String productName; // 评论 产品名称
        public String groupUrl; // 评论用于分组的URL
        public String[] imgPaths; // 评论的图片URL
        public String partnerReply; // 评论伙伴回复
        public String size;// 尺寸
        public String color;// 颜色
        public int replyNum; // 评论回复数
        public int likeCount; // 被点赞数
        public String registerTime; // 用户注册日期
        public String replyUrl; // 更多回复信息
        public String detailUrl; // 评论详情页URL
        public String attribute; // 属性
        public String signature; // 评论签名
    }

}
