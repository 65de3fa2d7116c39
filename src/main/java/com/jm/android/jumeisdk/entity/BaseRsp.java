/*
 * Base for response models parsed from JSON, with a hook run after parsing and a helper that picks
 * an image URL from a size-keyed JSON map.
 */
package com.jm.android.jumeisdk.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseRsp implements Serializable {

    /**
     * 对象从json解析完后，会调用此方法，用于对象的信息补完
     */
    public void onParsed() {
    }

    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    /**
     * Input that is empty or three characters or fewer gives ""; valid JSON gives the value under
     * the size key DisplayUtils picks ("" if that key is absent); anything unparsable is returned
     * unchanged, so a plain URL passes through.
     */
    public static String parseImageJson(String img) {

        if (TextUtils.isEmpty(img) || img.length() <= 3) {
            return "";
        }

        try {
            JSONObject obj = new JSONObject(img);
            return obj.optString(String.valueOf(DisplayUtils.getClosestIconSize(obj)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return img;
    }
}
