/*
 * Model whose payload is a top-level JSON array of label entries. parseData turns each element
 * into an AttentionContentItem and appends it to mAttentionContentItemList. Each item copies its
 * label text, icon, jump link and ids, plus four picture URLs keyed by width.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.jm.android.selrelor.baselib.request.NetResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttentionHorizontalContent extends NetResponse {

    public final String TAG = "AttentionContent";

    public final String TAG2 = "#SSL";

    /**
     * 标签列表
     */
    public List<AttentionContentItem> mAttentionContentItemList = new ArrayList<>();


    /**
     * This overload takes the array itself rather than an object. A null or empty array leaves the
     * list empty.
     */
    @Override
    protected void parseData(JSONArray itemList) {
        super.parseData(itemList);

        if (itemList != null && itemList.length() > 0) {
            for (int i = 0; i < itemList.length(); i++) {
                JSONObject commentObj = NetParseHelper.getJSONObject(itemList, i);
                AttentionContentItem item = NetParseHelper.parseBean(commentObj, new AttentionContentItem());
                mAttentionContentItemList.add(item);
            }
        }
    }

    /**
     * One label entry. Its fields are filled only by parse, each taken as whatever
     * NetParseHelper.getString returns for its key.
     */
    public static class AttentionContentItem implements IParser {
        public String label_type;
        public String label_name;
        public String label_icon;
        public String jump_link;
        public String label_id;
        public String room_id;
        public String _1280;
        public String _1080;
        public String _720;
        public String _640;

        @Override
        public void parse(JSONObject data) {
            label_type = NetParseHelper.getString(data, "label_type");
            label_name = NetParseHelper.getString(data, "label_name");
            label_icon = NetParseHelper.getString(data, "label_icon");
            jump_link = NetParseHelper.getString(data, "jump_link");
            label_id = NetParseHelper.getString(data, "label_id");
            room_id = NetParseHelper.getString(data, "room_id");
            // The four picture fields come from the nested label_pic object under the keys "1280",
            // "1080", "720" and "640". The Java fields carry a leading underscore because an
            // identifier cannot begin with a digit.
            JSONObject picObject = NetParseHelper.getJSONObject(data, "label_pic");
            _1280 = NetParseHelper.getString(picObject, "1280");
            _1080 = NetParseHelper.getString(picObject, "1080");
            _720 = NetParseHelper.getString(picObject, "720");
            _640 = NetParseHelper.getString(picObject, "640");
        }
    }
}
