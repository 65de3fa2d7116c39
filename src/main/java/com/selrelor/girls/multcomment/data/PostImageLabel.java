/*
 * Holds one tag placed on a post image, filled from a JSON object or copied from another tag.
 * parse reads the tag, product, brand and country fields plus the tag's position into the ViewSize
 * that the constructor creates. copy transfers the identity fields and the whole ViewSize onto
 * this instance and returns it for chaining. equals and hashCode use the same nine identity
 * fields, so layout, viewSize and the two URLs never affect equality or hashing.
 */
package com.selrelor.girls.multcomment.data;

import com.jm.android.selrelor.baselib.request.IParser;
import com.jm.android.selrelor.baselib.request.NetParseHelper;
import com.selrelor.uiwidget.lang.ViewSize;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * @Description:UGC标签实体类
 */
public class PostImageLabel implements IParser {
    public int type = -1;
    public String label_id = "";
    public String label_name = "";
    public ViewSize viewSize;
    /**
     * Default is Integer.MAX_VALUE; parse never writes it, so it changes only through copy or
     * direct assignment.
     */
    public int layout = Integer.MAX_VALUE;
    public String product_id = "";
    public String product_name = "";
    public String brand_id = "";
    public String brand_name = "";
    public String country_id = "";    // 国家id
    public String country_name = "";   // 国家
    public String productAddCartUrl; //产品添加购物车的地址
    public String productUrl;//产品跳转的h5地址
    @Override
    public void parse(JSONObject object) {
        type = NetParseHelper.getInt(object, "type");
        label_id = NetParseHelper.getString(object, "label_id");
        label_name = NetParseHelper.getString(object, "label_name");

        product_id = NetParseHelper.getString(object, "product_id");
        product_name = NetParseHelper.getString(object, "product_name");
        productAddCartUrl = NetParseHelper.getString(object, "productAddCartUrl");
        productUrl = NetParseHelper.getString(object, "productUrl");
        brand_id = NetParseHelper.getString(object, "brand_id");
        brand_name = NetParseHelper.getString(object, "brand_name");
        country_id = NetParseHelper.getString(object, "country_id");
        country_name = NetParseHelper.getString(object, "country_name");

        // Only the two percentage values are set here: "left" 0.5 becomes xPercent 0.5f, and x, y,
        // width and height keep their earlier values. This relies on viewSize already existing,
        // which the constructor ensures.
        viewSize.xPercent = (float)NetParseHelper.getDouble(object, "left");
        viewSize.yPercent = (float)NetParseHelper.getDouble(object, "top");
    }

    public PostImageLabel() {
        // Created here so parse and copy can write into viewSize without a null check.
        viewSize = new ViewSize();
    }

    /**
     * Copies layout, type, the eight string identity fields and all six ViewSize values, turning a
     * null source string into "" (a null product_id arrives as ""). productAddCartUrl and
     * productUrl are not transferred. It returns this, so a call like new
     * PostImageLabel().copy(other) yields a detached duplicate in one expression.
     */
    public PostImageLabel copy(PostImageLabel blogLabel) {
        layout = blogLabel.layout;
        product_id = blogLabel.product_id == null ? "":blogLabel.product_id;
        product_name = blogLabel.product_name == null ? "":blogLabel.product_name;
        country_id = blogLabel.country_id == null ? "":blogLabel.country_id;
        country_name = blogLabel.country_name == null ? "":blogLabel.country_name;
        type = blogLabel.type;
        brand_id = blogLabel.brand_id == null ? "":blogLabel.brand_id;
        brand_name = blogLabel.brand_name == null ? "":blogLabel.brand_name;
        label_id = blogLabel.label_id == null ? "":blogLabel.label_id;
        label_name = blogLabel.label_name == null ? "":blogLabel.label_name;
        viewSize.yPercent = blogLabel.viewSize.yPercent;
        viewSize.xPercent = blogLabel.viewSize.xPercent;
        viewSize.x = blogLabel.viewSize.x;
        viewSize.y = blogLabel.viewSize.y;
        viewSize.height = blogLabel.viewSize.height;
        viewSize.width = blogLabel.viewSize.width;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof PostImageLabel) {
            PostImageLabel target = (PostImageLabel) o;
            // Each string field of the other label is dereferenced directly, and the numeric type
            // must match too. Two labels with the same ids and names but different positions or
            // layout are equal.
            if (target.label_id.equals(label_id)
                    && target.label_name.equals(label_name)
                    && target.brand_id.equals(brand_id)
                    && target.brand_name.equals(brand_name)
                    && target.product_id.equals(product_id)
                    && target.product_name.equals(product_name)
                    && target.country_id.equals(country_id)
                    && target.country_name.equals(country_name)
                    && target.type == type) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with type boxed to Integer, so equal labels
        // hash alike.
        return Arrays.hashCode(new Object[]{label_id, label_name, brand_id, brand_name,
                product_id, product_name, country_id, country_name, type});
    }
}
