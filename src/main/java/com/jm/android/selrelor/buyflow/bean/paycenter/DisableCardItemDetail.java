package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;

/**
 * One product row under DisableCardItem.itemDetails. Prices are strings.
 */
public class DisableCardItemDetail implements Serializable {
    public String image;// 图片，用 image 显示
    public String item_short_name; // 商品标题
    public String attr_desc;// 商品属性描述
    public String item_price;// 商品原价格
}
