/*
 * Holds one brand entry that can be filled two ways: fastjson maps the annotated fields from their
 * JSON keys, or parse reads an org.json object field by field. It travels between Android
 * components as a Parcelable, so writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order. isShowFirstWord is kept only in memory and is not parcelled.
 */
package com.selrelor.list.shoppe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

import org.json.JSONObject;

public class BrandItem implements Parcelable {

    @JSONField(name = "brand_id")
    public String brand_id;
    @JMIMG
    @JSONField(name = "image_set")
    public String brand_logo;
    @JSONField(name = "pop_brand_id")
    public String pop_brand_id;

    public boolean isSelect;

    @JSONField(name = "brand_name")
    public String brand_name;

    /**
     * Not set by parse and not written to the parcel, so a copy rebuilt from a Parcel always has
     * it false.
     */
    public transient boolean isShowFirstWord;

    @JSONField(name = "first_word")
    public String first_word;

    public void parse(JSONObject json) {
        // optString yields an empty string rather than null for a missing key, so these string
        // fields are non-null after parse.
        brand_id = json.optString("brand_id");
        pop_brand_id = json.optString("pop_brand_id");
        brand_name = json.optString("brand_name");
        // The logo URL is looked up in image_set under the key that IconSizeUtils.findClosestSize
        // returns for this object and the screen width, turned into a string. Without image_set,
        // brand_logo keeps its previous value.
        JSONObject obj = json.optJSONObject("image_set");
        if (obj != null)
            brand_logo = obj.optString(String.valueOf(IconSizeUtils.findClosestSize(obj, ScreenUtils.getScreenWidth())));
        // optInt gives 0 for a missing key, so only an explicit 1 marks the brand as selected;
        // select 2, or no select at all, gives false.
        int isSelect1 = json.optInt("select");
        isSelect = isSelect1 == 1;

        first_word = json.optString("first_word");

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. isSelect is written as a
        // single byte, 1 or 0.
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_logo);
        dest.writeString(this.pop_brand_id);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.brand_name);
        dest.writeString(this.first_word);
    }

    public BrandItem() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; any non-zero byte counts as
     * selected.
     */
    protected BrandItem(Parcel in) {
        this.brand_id = in.readString();
        this.brand_logo = in.readString();
        this.pop_brand_id = in.readString();
        this.isSelect = in.readByte() != 0;
        this.brand_name = in.readString();
        this.first_word = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild BrandItem objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BrandItem> CREATOR = new Parcelable.Creator<BrandItem>() {
        @Override
        public BrandItem createFromParcel(Parcel source) {
            return new BrandItem(source);
        }

        @Override
        public BrandItem[] newArray(int size) {
            return new BrandItem[size];
        }
    };
}
