/*
 * Holds a product's display tag read from JSON. parse sets sku from the top level and the other
 * fields from a nested "outstanding_tag" object; callers can then match the sku and check whether
 * enough content is present.
 */
package com.jm.android.selrelor.detail.views.bannerview;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class OutstandingTag implements Serializable {
    public String sku;
    public String type;
    public String bgImg;

    public String top;
    public String left;
    public String middle;
    public String right;

    public String coreDesc;
    public String corePrice;

    /**
     * optString yields "" for absent keys, so parsed fields are empty rather than null; a null
     * input or missing tag object leaves earlier values untouched.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            sku = jsonObject.optString("sku");
            JSONObject tag = jsonObject.optJSONObject("outstanding_tag");
            if (tag != null) {
                type = tag.optString("type");
                bgImg = tag.optString("bg_img");
                top = tag.optString("top");
                left = tag.optString("left");
                middle = tag.optString("middle");
                right = tag.optString("right");
                coreDesc = tag.optString("core_desc");
                corePrice = tag.optString("core_price");
            }
        }
    }

    public boolean matchesSku(String sku) {
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(this.sku, sku);
    }

    public boolean isIncomplete() {
        // True if type or bgImg is empty, or all four text slots are empty; one non-empty slot
        // suffices.
        return TextUtils.isEmpty(type) || TextUtils.isEmpty(bgImg) ||
                (TextUtils.isEmpty(top) && TextUtils.isEmpty(left) && TextUtils.isEmpty(middle) && TextUtils.isEmpty(right));
    }

    public String getCoreText() {
        // Joins with no separator: desc "From " and price "9.9" give "From 9.9".
        return coreDesc + corePrice;
    }
}
