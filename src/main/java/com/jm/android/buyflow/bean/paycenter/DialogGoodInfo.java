/*
 * One goods row of a dialog, listed under DialogInfo.child_items.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DialogGoodInfo implements Serializable {
    public int quantity;
    public String attr_desc;
    public String attribute;
    public String size;
    public String item_short_name;
    public int is_main;

    /**
     * Accepts either the image_100 key or the image key.
     */
    @JSONField(alternateNames = {"image_100", "image"})
    public String image_100;
}
