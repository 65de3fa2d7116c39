/*
 * Groups one row of recommended users. parse reads the row's user_scheme link and turns each
 * element of its list array into a RecommendUserInner. scrollX is never parsed: it starts at 0 and
 * changes only through setScrollX, which lets callers keep a per-row value on the data object.
 */
package com.selrelor.tiezi.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendUserWithScheme implements IParser {
    public List<RecommendUserInner> recommendUserInnerList = new ArrayList<>();
    public String scheme;
    private int scrollX = 0;

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    @Override
    public void parse(JSONObject data) {
        JSONArray inner_item_list = NetParseHelper.getJSONArray(data, "list");
        scheme = NetParseHelper.getString(data, "user_scheme");
        // A missing or empty list array leaves recommendUserInnerList empty, while scheme is still
        // read.
        if (inner_item_list != null && inner_item_list.length() > 0) {
            for (int j = 0; j < inner_item_list.length(); j++) {
                JSONObject innerObject = NetParseHelper.getJSONObject(inner_item_list, j);
                RecommendUserInner innerItem = NetParseHelper.parseBean(innerObject, new RecommendUserInner());
                recommendUserInnerList.add(innerItem);
            }
        }
    }
}
