/*
 * One delivery option of an order; OrderItem.deliveryInfo holds a list of them. isDefault reads 0
 * when absent, and all amounts are strings.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {
    public String type;// 配送方式
    public String title;// 标题
    public String desc;// 描述信息
    public String fee;// 实付运费，只用于显示
    public String real_fee;// 预估运费
    public String reduction;// 减免额度
    @JSONField(name = "reduction_desc")
    public String reductionDesc;// 减免描述
    @JSONField(name = "is_default")
    public int isDefault;// 是否默认选中（0：未选中，1：已选中）
    @JSONField(name = "order_pay_amount")
    public String orderPayAmount; // 单个订单的总体支付金价格（=商品价格+运费-优惠）
}
