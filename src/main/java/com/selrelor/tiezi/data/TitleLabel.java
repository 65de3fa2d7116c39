/*
 * Holds one label shown on a post title, filled from a JSON object by parse(); a null object
 * leaves all four fields as they were.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

/**
 * 帖子标题上的标签
 */
public class TitleLabel implements IParser {
    public String id;
    public String scheme;
    public String name;
    public String color;

    @Override
    public void parse(JSONObject obj) {
        if (obj != null) {
            id = NetParseHelper.getString(obj, "id");
            scheme = NetParseHelper.getString(obj, "scheme");
            name = NetParseHelper.getString(obj, "name");
            color = NetParseHelper.getString(obj, "color");
        }
    }
}
