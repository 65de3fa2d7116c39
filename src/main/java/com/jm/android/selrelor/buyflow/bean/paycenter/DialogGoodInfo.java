/*
 * One product line in a dialog's item list.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DialogGoodInfo implements Serializable {
    public String attribute; // 该商品的规格（商品颜色、型号等属性）
    public String attr_desc; // 该商品的属性描述（属性的价格、重量等描述）
    public String size; // 该商品的尺码
    public int quantity; // 商品数量
    /**
     * alternateNames lets fastjson fill this field from either the image_100 key or the image key.
     */
    @JSONField(alternateNames = {"image_100", "image"})
    public String image_100; // 商品图片
    public String item_short_name; // 商品标题
    public int is_main; // 主商品（0：配件，1：主商品）
}
