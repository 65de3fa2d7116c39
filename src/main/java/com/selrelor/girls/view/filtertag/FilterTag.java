/*
 * A tag read from JSON: id and name are copied as strings, and the "default" field decides whether
 * the tag starts selected.
 */
package com.selrelor.girls.view.filtertag;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONObject;

public class FilterTag implements IParser {

    //id
    public String id;

    //描述
    public String name;

    //是否默认选中
    public boolean isSelect;

    @Override
    public void parse(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        // Only the exact string "1" selects the tag; a missing key yields "" from optString, so
        // the tag starts unselected.
        isSelect = TextUtils.equals(jsonObject.optString("default"), "1");
    }
}
