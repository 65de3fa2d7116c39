package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 优惠券领取
 */
public class ReceiveConponRsp extends BaseRsp {

    /** 领取按钮文案 */
    @JSONField(name = "button_text") public String  button_text;
    /** 领取按钮状态 */
    @JSONField(name = "button_status") public String  button_status;

}
