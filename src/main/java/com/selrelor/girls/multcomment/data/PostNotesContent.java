/*
 * Parses a notes response into a list of short post summaries plus a fav_text string. parseData
 * first lets NetResponse do its own parsing, then turns each object in "item_list" into a
 * PostNotesContentItemList. Each item then reads its link, title, text, id and cover picture.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 笔记内容
 */
public class PostNotesContent extends NetResponse {
    /**
     * Initialised empty, so callers get an empty list rather than null when "item_list" is missing
     * or has no entries.
     */
    public List<PostNotesContentItemList> mItemLists = new ArrayList<>();
    public String fav_text;
    public String user_scheme;//点击头像跳转个人中心地址

    public PostNotesContent() {
    }

    @Override
    protected void parseData(JSONObject jsonData) {
        // The base class handles its part of the payload before the list is read here.
        super.parseData(jsonData);

        JSONArray itemListArr = NetParseHelper.getJSONArray(jsonData, "item_list");
        if (itemListArr != null && itemListArr.length() > 0) {
            for (int i = 0; i < itemListArr.length(); i ++) {
                JSONObject cObj = NetParseHelper.getJSONObject(itemListArr, i);
                // Elements that do not yield a JSONObject are skipped, so the list can be shorter
                // than the array.
                if (cObj != null) {
                    // A fresh item is handed to NetParseHelper.parseBean for each element, and
                    // whatever it returns is appended.
                    mItemLists.add(NetParseHelper.parseBean(cObj, new PostNotesContentItemList()));
                }
            }
        }
        fav_text = NetParseHelper.getString(jsonData, "fav_text");
    }

    public static class PostNotesContentItemList implements IParser {
        public String post_detail_scheme;//详情页跳转连接
        public String title;//帖子标题
        public String description;//帖子内容
        public String show_id;//帖子id
        public String image;//帖子图片

        public PostNotesContentItemList() {
        }

        @Override
        public void parse(JSONObject obj) {
            post_detail_scheme = NetParseHelper.getString(obj, "post_detail_scheme");
            title = NetParseHelper.getString(obj, "title");
            description = NetParseHelper.getString(obj, "description");
            show_id = NetParseHelper.getString(obj, "show_id");

            // If "cover_pic" is absent, image stays null instead of being overwritten.
            JSONObject coverObj = NetParseHelper.getJSONObject(obj, "cover_pic");
            if (coverObj != null) {
                image = NetParseHelper.getStringByDefaultKey(coverObj);
            }
        }
    }
}
