/*
 * A discount section with a title, a description and the DiscountProductInfo goods it lists. It
 * differs from OrderItem.DiscountInfo.
 */
package com.jm.android.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class DiscountInfo implements Serializable{
    public String title;//优惠标题
    public String footer_desc;//优惠描述
    public List<DiscountProductInfo> products;//优惠商品
}
