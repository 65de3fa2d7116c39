/*
 * Holds one notice shown on the product detail page, filled in place from a JSON object by
 * parseNotice. Most fields are copied straight from keys of the same name, but img_url is chosen
 * from a nested object keyed by size. Only text and h5_url take part in equals and hashCode, so
 * two notices with the same text and link are equal even when their image, icon or colour differ.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.tools.BitmapUtils;
import com.jm.android.selrelor.tools.DensityUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Description : notice;
 */
public class NoticeInfo implements Serializable {
    public static final String TYPE_IMG = "img";
    public static final String TYPE_TXT = "txt";
    private String text;
    private String h5_url;
    public String icon_url;
    public String type;
    public String img_url;
    public String aspect_ratio;
    public String font_color;

    /**
     * Returns with no change when data is null or has no keys. Otherwise every field except
     * img_url is overwritten, and optString gives "" for an absent key. img_url keeps its old
     * value when "img_url" is missing or is not a JSON object.
     */
    public void parseNotice(JSONObject data) {
        if (data == null || data.length() <= 0) {
            return;
        }
        setText(data.optString("text"));
        setH5_url(data.optString("h5_url"));
        icon_url = data.optString("icon_url");
        type = data.optString("type");
        // pick the image url whose size key best matches the device density
        JSONObject imageUrl = data.optJSONObject("img_url");
        if (imageUrl != null) {
            int key = BitmapUtils.findClosestSize(imageUrl, DensityUtils.getScreenWidth());
            img_url = imageUrl.optString(String.valueOf(key));
        }
        // aspect_ratio is read from the "img_rate" key, not from a key of its own name.
        aspect_ratio = data.optString("img_rate");
        font_color = data.optString("font_color");
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NoticeInfo that = (NoticeInfo) o;

        // Only text and h5_url take part in equality. Either may be null, and two nulls are
        // treated as equal.
        return (text != null ? text.equals(that.text) : that.text == null)
                && (h5_url != null ? h5_url.equals(that.h5_url) : that.h5_url == null);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counted as 0, so equal notices always get
        // equal hash codes.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (h5_url != null ? h5_url.hashCode() : 0);
        return result;
    }
}
