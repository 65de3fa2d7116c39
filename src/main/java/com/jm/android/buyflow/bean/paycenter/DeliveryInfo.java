/*
 * One delivery option of an order, bound by fastjson. reduction_desc, is_default and
 * order_pay_amount are mapped through @JSONField, and money values arrive as strings.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {

    public String type;
    public String title;
    public String desc;
    public String reduction;
    @JSONField(name = "reduction_desc")
    public String reductionDesc;
    public String fee;
    public String real_fee;
    @JSONField(name = "is_default")
    public int isDefault;
    public int is_show_confirm_delivery_time;

    /**
     * The annotation applies to orderPayAmount despite the blank line between them.
     */
    @JSONField(name = "order_pay_amount")

    public String orderPayAmount;
}
