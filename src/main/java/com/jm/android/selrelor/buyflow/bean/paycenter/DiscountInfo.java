/*
 * Member-benefit section with a title, footer text and the DiscountProductInfo entries it covers.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import java.io.Serializable;
import java.util.List;

public class DiscountInfo implements Serializable {
    public String title;// 会员权益标题
    public String footer_desc;// 会员权益优惠信息描述
    public List<DiscountProductInfo> products;// 购买商品信息
}
