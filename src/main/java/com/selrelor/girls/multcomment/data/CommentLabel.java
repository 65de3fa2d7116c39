/*
 * Holds one label from a post's labels array (id, name, scheme and color), each read with
 * optString, which yields an empty string rather than null for a missing key.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONObject;

public class CommentLabel implements IParser {
    public String id;
    public String name;
    public String scheme;
    public String color;

    @Override
    public void parse(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        scheme = jsonObject.optString("scheme");
        color = jsonObject.optString("color");
    }
}
