/*
 * Holds a marquee block of user actions read with fastjson: a show flag, an interval as a string,
 * and the list of items.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailMarqueeEntity implements Serializable{

    @JSONField(name = "is_show")
    public String mIsShow;
    @JSONField(name = "interval")
    public String mInterval;
    public List<ProductDetailMarqueeItemEntity> mMarqueeList = new ArrayList<ProductDetailMarqueeItemEntity>();


}
