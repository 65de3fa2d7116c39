/*
 * Reads the banner part of a list-page response: a jump scheme, an image URL and a width-to-height
 * ratio. It sets hasData when the scheme or the image URL is non-empty, so callers can decide
 * whether to show the banner.
 */
package com.selrelor.girls.stay.data;

import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.tools.StringUtils;

import org.json.JSONObject;

/**
 * 老包列表页 banner数据
 */
public class GirlsStayBanner implements IParser {

    public String scheme;//跳转scheme
    public String img_url;//图片地址
    public float img_scale;//图片宽高比

    public boolean hasData;//我们这里的数据可能既取不到banner图片，也取不到scheme，所以我们需要一个变量来判断是否展示

    @Override
    public void parse(JSONObject jsonObj) {
        scheme = jsonObj.optString("banner_scheme");
        img_url = jsonObj.optString("banner_img");
        img_scale = StringUtils.toFloatWithPrecision(jsonObj.optString("banner_img_scale"), 1);
        // Missing keys come back from optString as empty strings, so only a response lacking both
        // scheme and image hides the banner; a scale value alone never counts as data.
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(img_url)) hasData = false;
        else hasData = true;
    }
}
