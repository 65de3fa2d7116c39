/*
 * A clickable mark read from JSON, holding a color string, display text taken from the "name" key,
 * and a scheme.
 */
package com.selrelor.girls.view.mark;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;

import org.json.JSONObject;

public class MarkItem implements IParser {

    //标签颜色
    public String color;

    //标签描述
    public String desc;

    //标签跳转
    public String scheme;

    public boolean use_product_id;

    @Override
    public void parse(JSONObject jsonObject) {
        color = jsonObject.optString("color");
        desc = jsonObject.optString("name");
        scheme = jsonObject.optString("scheme");
        // True only when "use_product_id" is exactly "0"; any other value, including a missing
        // key, gives false.
        use_product_id = TextUtils.equals(jsonObject.optString("use_product_id"), "0");
    }
}
