/*
 * Reads a favourite summary (score, count and text) from whatever object it is given. hasData is
 * true when any one of the three is non-empty. parse does not set scheme.
 */
package com.selrelor.girls.multcomment.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import org.json.JSONObject;

public class PostFav implements IParser {
    public String fav_score; //评分
    public String fav_count;
    public String fav_text; //描述
    public String scheme;

    @Override
    public void parse(JSONObject Object) {
        fav_score = NetParseHelper.getString(Object, "fav_score");
        fav_count = NetParseHelper.getString(Object, "fav_count");
        fav_text = NetParseHelper.getString(Object, "fav_text");
    }

    public boolean hasData() {
        // For example, with only fav_count set to "3", the result is true.
        return !TextUtils.isEmpty(fav_score) || !TextUtils.isEmpty(fav_count) || !TextUtils.isEmpty(fav_text);
    }

}
