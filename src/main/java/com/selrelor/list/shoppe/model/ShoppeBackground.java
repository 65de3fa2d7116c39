/*
 * Background images and an icon setting, read by parse from an org.json object. For background_top
 * and for background_bg, the URL is taken under the key IconSizeUtils.findClosestSize returns for
 * that object and the screen width. A missing object leaves its field null, while icon_conf is
 * copied as a plain string.
 */
package com.selrelor.list.shoppe.model;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import org.json.JSONObject;

public class ShoppeBackground {

    public String background_top;
    public String background_bg;

    public String icon_conf;

    public void parse(JSONObject json){
        JSONObject obj = json.optJSONObject("background_top");
        if (obj != null){
            background_top = obj.optString(String.valueOf(IconSizeUtils.findClosestSize(obj, ScreenUtils.getScreenWidth())));
        }
        JSONObject obj2 = json.optJSONObject("background_bg");
        if (obj2 != null){
            background_bg = obj2.optString(String.valueOf(IconSizeUtils.findClosestSize(obj2, ScreenUtils.getScreenWidth())));
        }
        icon_conf = json.optString("icon_conf");
    }
}
