/*
 * Holds one comment, filled from a single JSON object by parse: author, like state, reply data,
 * images, relation tags and optional begin and end mark tags. commentProduct is not read from
 * JSON; GroupCommentAdapter.notifyProduct attaches it later by comment_id. Two entities are equal
 * when their comment text and comment_id match, and they are ordered by itemType.
 */
package com.selrelor.girls.group.model;

import android.text.TextUtils;

import com.selrelor.girls.comment.data.Comment;
import com.selrelor.girls.comment.data.CommentImage;
import com.selrelor.girls.product.GirlsCommentProduct;
import com.selrelor.girls.view.mark.MarkItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentEntity extends Comment implements Comparable<CommentEntity> {
    public int itemType;
    public String type;
    public String page;// 评论列表来源的页面
    public String sub_screen;//子筛选内容
    public String lv_icon;//等级logo地址
    public String lv_name;//等级名字
    public boolean is_product_loaded;
    public GirlsCommentProduct commentProduct;
    public boolean show_reply_info;
    public String partner_reply;
    public String register_time;
    public String product_name;
    public String reply_num;
    public String product_id;
    public String comment_id;//评论id
    public String comments;//评论内容
    public String detail_url;
    public String face;
    public String is_valuable;
    public String like;
    public boolean likeStatus;
    public String dateline;//评论时间
    public String hash_id;
    public String attribute;//属性
    public String uname;
    public String uid;
    public String user_scheme;
    public String sku_no;
    public String has_tag;

    public List<MarkItem> beginTags;
    public List<MarkItem> endTags;
    /**
     * Starts as an empty list so parse can append to it; parsing the same instance again adds the
     * tags a second time.
     */
    public List<String> relationTags = new ArrayList<>();

    public static final String PAGE_NAME_GIRL_GROUP = "girl_group";
    public static final String PAGE_NAME_TAG_CENTER = "tag_center";
    public static final String PAGE_NAME_PRODUCT_DETAIL = "product_detail";
    public static final String PAGE_NAME_COUTUAN_DETAIL = "coutuan_detail";

    public CommentEntity() {
        super();
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentEntity that = (CommentEntity) o;

        // After parse, comments is never null, because optString returns "" for a missing key.
        // comment_id uses TextUtils.equals, so two null ids also count as equal.
        return (this.comments.equals(that.comments) && TextUtils.equals(this.comment_id, that.comment_id));

    }

    @Override
    public int compareTo(CommentEntity filterComment) {
        // Sorts by ascending itemType; for example itemType 1 compared with 3 gives -2, so the
        // first one comes earlier.
        return this.itemType - filterComment.itemType;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // optString returns "" for missing keys, so every string field set below is non-null after
        // parse.
        comment_id = jsonObject.optString("comment_id");//评论id
        comments = jsonObject.optString("comments");//评论内容
        dateline = jsonObject.optString("dateline");//评论时间
        face = jsonObject.optString("face");
        // The level icon comes from "group_url", and the level name further down comes from
        // "title".
        lv_icon = jsonObject.optString("group_url");//等级logo地址
        // Falls back to "0" both when the key is missing and when it is present but empty, so
        // hash_id is never empty.
        hash_id = jsonObject.optString("hash_id", "0");
        if (TextUtils.isEmpty(hash_id)) {
            hash_id = "0";
        }
        is_valuable = jsonObject.optString("is_valuable");
        like = jsonObject.optString("like");
        // Only a like_status of 1 counts as liked; a missing or other value gives false.
        likeStatus = (jsonObject.optInt("like_status") == 1);//点赞状态 1 点过赞
        reply_num = jsonObject.optString("reply_num");
        product_id = jsonObject.optString("product_id");
        product_name = jsonObject.optString("product_name");
        register_time = jsonObject.optString("register_time");

        detail_url = jsonObject.optString("detail_url");

        lv_name = jsonObject.optString("title");

        uid = jsonObject.optString("uid");
        uname = jsonObject.optString("uname");

        user_scheme = jsonObject.optString("user_scheme");
        partner_reply = jsonObject.optString("partner_reply");
        attribute = jsonObject.optString("attribute");
        sku_no = jsonObject.optString("sku_no");
        // optString turns a numeric 1 into "1", so both the number and the string enable reply
        // info.
        show_reply_info = "1".equals(jsonObject.optString("show_reply_info"));

        JSONArray relationTagArr = jsonObject.optJSONArray("relation_tags");
        if(relationTagArr != null){
            for (int i = 0; i < relationTagArr.length(); i++) {
                relationTags.add(relationTagArr.optString(i));
            }
        }

        JSONArray imgArr = jsonObject.optJSONArray("img_paths");
        // The "img_paths" array, possibly null, is handed to the inherited parseImages, which
        // fills images.
        parseImages(imgArr);

        // Falls back to plain path strings under "img" only when img_paths produced no images.
        // Each path becomes an image with only imageSmall set.
        if(images.isEmpty()){
            JSONArray imgPathArr = jsonObject.optJSONArray("img");
            if (imgPathArr != null) {
                for (int i = 0; i < imgPathArr.length(); i++) {
                    String path = imgPathArr.optString(i);
                    CommentImage image = new CommentImage();
                    image.imageSmall = path;
                    images.add(image);
                }
            }
        }

        JSONObject tagsObj = jsonObject.optJSONObject("tag");
        // When "tag" is missing or empty, beginTags and endTags stay null rather than becoming
        // empty lists.
        if (tagsObj != null && tagsObj.length() > 0) {
            beginTags = parseCommentTags(tagsObj.optJSONArray("begin"));
            endTags = parseCommentTags(tagsObj.optJSONArray("end"));
        }
    }

    /**
     * A null array gives an empty list, so a "tag" object that lacks "begin" or "end" still yields
     * a non-null list.
     */
    private List<MarkItem> parseCommentTags(final JSONArray tagArr) {
        List<MarkItem> commentTags = new ArrayList<>();
        if (tagArr != null) {
            for (int i = 0; i < tagArr.length(); i++) {
                JSONObject markObj = tagArr.optJSONObject(i);
                MarkItem markItem = new MarkItem();
                markItem.parse(markObj);
                // 最后一个标签后添加空格
                if (i == tagArr.length() - 1) {
                    // For tags with descs "A" and "B", the list becomes "A" and "B ".
                    markItem.desc = markItem.desc + " ";
                }
                commentTags.add(markItem);
            }
        }
        return commentTags;
    }

}
