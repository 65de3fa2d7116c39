/*
 * Parses one banner image: its URL, its width and height, and optional tag labels.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.selrelor.uiwidget.lang.ViewSize;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostImage implements IParser {
    public String url;
    public ViewSize viewSize = new ViewSize();
    public List<PostImageLabel> labels;

    @Override
    public void parse(JSONObject object) {
        JSONArray labelArray = NetParseHelper.getJSONArray(object, "labels");
        if (labelArray != null && labelArray.length() > 0) {
            // labels stays null, not empty, when the array is missing or empty, so callers need to
            // null-check it.
            labels = new ArrayList<>();
            for (int i = 0; i < labelArray.length(); i++) {
                JSONObject labelObject = NetParseHelper.getJSONObject(labelArray, i);
                // Entries that are not objects are skipped.
                if (labelObject != null) {
                    PostImageLabel label = new PostImageLabel();
                    label.parse(labelObject);
                    labels.add(label);
                }
            }
        }
        JSONObject imgSize = NetParseHelper.getJSONObject(object, "img_size");
        // Width and height come from the nested img_size object as floats.
        viewSize.width = NetParseHelper.getFloat(imgSize, "width");
        viewSize.height = NetParseHelper.getFloat(imgSize, "height");
        // The URL is read from a nested url object through getStringByDefaultKey rather than from
        // a plain string key.
        url = NetParseHelper.getStringByDefaultKey(NetParseHelper.getJSONObject(object, "url"));
    }
}
