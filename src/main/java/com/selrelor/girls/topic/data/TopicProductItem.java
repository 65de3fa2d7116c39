/*
 * Fills one product card from a JSON object: plain strings, an image URL chosen by screen width,
 * two string lists and an optional action button. Unlike the list wrappers, it reads fields
 * straight from the object it is given, with no "data" envelope and no base parse.
 */
package com.selrelor.girls.topic.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicProductItem implements IParser {
    public String item_id;
    public String title1;
    public String title2;
    public String title3;
    public String price1;
    public String price2;
    public String scheme;
    public String img;
    public String comment_count;
    public List<String> tags;
    public List<String> marks;
    public String action_icon;
    public String action_scheme;
    /**
     * parse does not set this field.
     */
    public int index;

    @Override
    public void parse(JSONObject json) {
        item_id = json.optString("item_id");
        title1 = json.optString("title1");
        title2 = json.optString("title2");
        title3 = json.optString("title3");
        price1 = json.optString("price1");
        price2 = json.optString("price2");
        scheme = json.optString("scheme");
        JSONObject imgJson = json.optJSONObject("img");
        if (imgJson != null) {
            // The image object holds URLs keyed by size. findClosestSize picks one of them for the
            // current screen width, and the result is turned into a string because JSON keys are
            // strings.
            String sizeKey = String.valueOf(IconSizeUtils.findClosestSize(imgJson, ViewUtils.getScreenWidth()));
            img = imgJson.optString(sizeKey);
        }
        comment_count = json.optString("comment_count");
        JSONArray tagsJson = json.optJSONArray("relation_tags");
        // tags stays null when "relation_tags" is missing or empty. It can end up as an empty list
        // if every entry is an empty string, since those are skipped; marks below follows the same
        // rule.
        if (tagsJson != null && tagsJson.length() > 0) {
            tags = new ArrayList<>();
            String tag;
            for (int i = 0; i < tagsJson.length(); i++) {
                tag = tagsJson.optString(i);
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }
        tagsJson = json.optJSONArray("marks");
        if (tagsJson != null && tagsJson.length() > 0) {
            marks = new ArrayList<>();
            String tag;
            for (int i = 0; i < tagsJson.length(); i++) {
                tag = tagsJson.optString(i);
                if (!TextUtils.isEmpty(tag)) {
                    marks.add(tag);
                }
            }
        }
        // imgJson is reused here for the "action" object, and action_icon and action_scheme stay
        // null when it is absent.
        imgJson = json.optJSONObject("action");
        if (imgJson != null) {
            action_icon = imgJson.optString("icon");
            action_scheme = imgJson.optString("scheme");
        }
    }
}
