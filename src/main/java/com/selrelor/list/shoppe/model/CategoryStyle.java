/*
 * Colour settings and a default city, read by parse from an org.json object; each field takes the
 * string under its JSON key, or an empty string when the key is missing.
 */
package com.selrelor.list.shoppe.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class CategoryStyle {

    /**
     * 未选中背景色
     */
    public String bj_color;

    /**
     * 选中背景色
     */
    public String bj_color_select;

    /**
     * 品牌未选字体色  brand default color
     */
    public String font_color;

    /**
     * 品牌选中字体色
     */
    public String font_color_select;
    /**
     * 默认城市
     */
    public String defaultCity;
    /**
     * 下划线颜色
     */
    public String underline_color;

    public void parse(JSONObject json) {
        bj_color = json.optString("bj_color");
        bj_color_select = json.optString("bj_color_select");
        font_color = json.optString("font_color");
        font_color_select = json.optString("font_color_select");
        defaultCity = json.optString("default_city");
        underline_color = json.optString("underline_color");
        // TextUtils.isEmpty also covers null, so the result is never null; surrounding spaces are
        // stripped, so " #333333 " becomes "#333333".
        underline_color = !TextUtils.isEmpty(underline_color) ? underline_color.trim() : ""; //去除头尾空格

    }


}
