/*
 * Explains why a card cannot be used and lists the products involved; the item_details key fills
 * itemDetails.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DisableCardItem implements Serializable{
    public String title;// 标题
    public String footer;// 底部文案
    public String txt; // 不可使用的提示文案
    @JSONField(name = "item_details")
    public List<DisableCardItemDetail> itemDetails;// 商品item信息集合
}
