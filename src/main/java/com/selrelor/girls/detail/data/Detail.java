/*
 * Turns a comment's JSON object into a Detail that the detail screen displays. parse copies the
 * scalar fields, often from keys with different names, and then builds the optional lists:
 * relation tags, the images (via the inherited parseImages), the begin and end marks, and the
 * share entries. Missing keys become empty strings or 0 through optString and optInt. Each
 * optional list stays null unless its JSON array has elements, except shareInfos, which starts as
 * an empty list.
 */
package com.selrelor.girls.detail.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.girls.comment.data.Comment;
import com.selrelor.girls.view.mark.MarkItem;
import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Detail extends Comment {
    public String comment_id;
    public String product_id;
    public String user_scheme;
    public String uid;
    public String user_home;
    public String face;
    public String user_name;
    public String content;
    public String create_time;
    public String level;
    public String pay_time;
    public String signature;
    public String reply_count;
    public int like_count;
    public int like_status;
    public String join_time;
    public String level_icon;
    public String focus_icon;
    public String attribute;
    public String sku_no;
    public List<ShareInfo> shareInfos;
    public ArrayList<MarkItem> begin_marks;
    public ArrayList<MarkItem> end_marks;
    public List<String> relationTags;
    public String hash_id;
    public boolean showMultiCell;

    public Detail() {
        // Starts as an empty list so that callers see a non-null shareInfos even when the JSON has
        // no share_info.
        shareInfos = new ArrayList<>();
    }

    @Override
    public void parse(JSONObject data) {
        comment_id = data.optString("comment_id");
        product_id = data.optString("product_id");
        user_scheme = data.optString("user_scheme");
        uid = data.optString("uid");
        // Several fields read differently named keys: user_home from user_url, user_name from
        // uname, level from title, content from comments, and reply_count from reply_num.
        user_home = data.optString("user_url");
        face = data.optString("face");
        user_name = data.optString("uname");
        level = data.optString("title");
        content = data.optString("comments");
        pay_time = data.optString("paytime");
        signature = data.optString("signature");
        reply_count = data.optString("reply_num");
        like_count = data.optInt("like");
        like_status = data.optInt("like_status");
        join_time = data.optString("register_time");
        create_time = data.optString("dateline");
        level_icon = data.optString("group_url");
        focus_icon = data.optString("is_valuable");
        attribute = data.optString("attribute");
        sku_no = data.optString("sku_no");
        // The default "0" applies only when the key is absent; a present but empty value stays
        // empty.
        hash_id = data.optString("hash_id", "0");
        // True only when imgShowType is exactly "small"; any other value, or a missing key,
        // selects the large-image layout.
        showMultiCell = TextUtils.equals(data.optString("imgShowType"), "small");
        JSONArray relation_tags = data.optJSONArray("relation_tags");

        // Only non-empty strings are kept, so a tags array of ["a", "", "b"] yields ["a", "b"].
        if (relation_tags != null && relation_tags.length() > 0) {
            relationTags = new ArrayList<>();
            for (int i = 0; i < relation_tags.length(); i++) {
                String content = relation_tags.optString(i);
                if (!TextUtils.isEmpty(content)) {
                    relationTags.add(content);
                }
            }
        }

        JSONArray img_paths = data.optJSONArray("img_paths");
        // parseImages comes from Comment and fills the images list that the header holder lays
        // out.
        parseImages(img_paths);
        JSONObject tags = data.optJSONObject("tags");
        if (tags != null) {
            JSONArray begin = tags.optJSONArray("begin");
            // Array entries that are not JSON objects are skipped, so a mark list may be shorter
            // than its source array.
            if (begin != null && begin.length() > 0) {
                begin_marks = new ArrayList<>();
                for (int i = 0; i < begin.length(); i++) {
                    JSONObject jsonObject = begin.optJSONObject(i);
                    if (jsonObject != null) {
                        MarkItem markItem = new MarkItem();
                        markItem.parse(jsonObject);
                        begin_marks.add(markItem);
                    }
                }
            }
            JSONArray end = tags.optJSONArray("end");
            if (end != null && end.length() > 0) {
                end_marks = new ArrayList<>();
                for (int i = 0; i < end.length(); i++) {
                    JSONObject jsonObject = end.optJSONObject(i);
                    if (jsonObject != null) {
                        MarkItem markItem = new MarkItem();
                        markItem.parse(jsonObject);
                        end_marks.add(markItem);
                    }
                }
            }
        }
        JSONArray share_info = data.optJSONArray("share_info");
        if (share_info != null && share_info.length() > 0) {
            // A non-empty share_info array replaces the empty list set in the constructor.
            shareInfos = new ArrayList<>();
            for (int i = 0; i < share_info.length(); i++) {
                JSONObject share = share_info.optJSONObject(i);
                if (share != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.share_link = share.optString("link");
                    shareInfo.share_title = share.optString("title");
                    shareInfo.share_text = share.optString("text");
                    shareInfo.share_platform = share.optString("platform");
                    JSONObject image_src = share.optJSONObject("image_url_set");
                    if (image_src != null) {
                        JSONObject url = image_src.optJSONObject("url");
                        if (url != null) {
                            // findClosestSize picks a size key from the url object against the
                            // screen width, and that key is converted to a string to look up the
                            // image URL.
                            String imgKey = String.valueOf(IconSizeUtils.findClosestSize(url, ViewUtils.getScreenWidth()));
                            shareInfo.share_image_url_set = url.optString(imgKey);
                        }
                    }
                    shareInfos.add(shareInfo);
                }
            }
        }
    }
}
