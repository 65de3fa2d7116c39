/*
 * Home tab entry filled from JSON. parse copies type, title, url and select, and takes the icon
 * from the img_icon object through NetParseHelper's default-key lookup. parse does not set index,
 * so the caller must assign it.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class HomeTab implements IParser {
    public String type;
    public String title;
    public String url;
    public String select;
    public String imageIcon;
    public int index;

    @Override
    public void parse(JSONObject j) {
        type = NetParseHelper.getString(j, "type");
        title = NetParseHelper.getString(j, "title");
        url = NetParseHelper.getString(j, "url");
        select = NetParseHelper.getString(j, "select");
        imageIcon = NetParseHelper.getStringByDefaultKey(NetParseHelper.getJSONObject(j, "img_icon"));
    }
}
